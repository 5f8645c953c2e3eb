/*
 * Defers one of two UI steps as a Runnable, and action decides how the two untyped values are
 * read. Action 0 treats first as an AdResponse and second as a HomeFragment. Any other value
 * treats first as a ListDetailActivity and second as a RecyclerView. A mismatch throws
 * ClassCastException only when run executes.
 */
package mg.faktiora.miantsena;

import androidx.recyclerview.widget.RecyclerView;

import mg.faktiora.miantsena.model.AdResponse;

public final class AdLoadRunnable implements Runnable {
    public final int action;
    public final Object first;
    public final Object second;

    public AdLoadRunnable(int action, Object first, Object second) {
        this.action = action;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (action) {
            case 0:
                AdCallbackKt.handleAdResponse((HomeFragment) second, (AdResponse) first);
                return;
            // The target index is read from the activity when run executes, not when the runnable
            // is built.
            default:
                ((RecyclerView) second).smoothScrollToPosition(((ListDetailActivity) first).getLastHiddenItem());
                return;
        }
    }
}
