package mg.faktiora.miantsena;

import androidx.recyclerview.widget.RecyclerView;

import mg.faktiora.miantsena.model.AdResponse;

public final class AdLoadRunnable implements Runnable {
    public final int action;
    public final Object first;
    public final Object second;

    /**
     * The objects change role by action: 0 expects AdResponse then HomeFragment, others
     * ListDetailActivity then RecyclerView.
     */
    public AdLoadRunnable(int i, Object obj, Object obj2) {
        this.action = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (action) {
            case 0:
                HomeFragment$loadHomeAd$1$1.showAd((AdResponse) first, (HomeFragment) second);
                return;
            default:
                ListDetailActivity$onCreate$4.scrollToBottom((ListDetailActivity) first, (RecyclerView) second);
                return;
        }
    }
}
