/*
 * Runs deferred work against the stored ListDetailActivity. Action 0 refreshes the progress bar
 * with the activity's lifecycle scope. Actions 1, 2 and 3, and any other value, load the banner,
 * so only action 0 behaves differently. The activity stays referenced by the final field for as
 * long as the runnable is held.
 */
package mg.faktiora.miantsena;

public final class ListDetailRunnable implements Runnable {
    public final int action;
    public final ListDetailActivity listDetailActivity;

    public ListDetailRunnable(ListDetailActivity listDetailActivity, int action) {
        this.action = action;
        this.listDetailActivity = listDetailActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (action) {
            case 0:
                listDetailActivity.updateProgressBar(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(listDetailActivity));
                return;
            case 1:
                listDetailActivity.loadAdMobBanner();
                return;
            case 2:
                listDetailActivity.loadAdMobBanner();
                return;
            case 3:
                listDetailActivity.loadAdMobBanner();
                return;
            default:
                listDetailActivity.loadAdMobBanner();
                return;
        }
    }
}
