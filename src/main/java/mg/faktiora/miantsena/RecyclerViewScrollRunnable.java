package mg.faktiora.miantsena;

import androidx.recyclerview.widget.RecyclerView;

import mg.faktiora.miantsena.adapter.GroupedProductAdapter;

/** Runs a scroll of the given list to a position, chosen by action. */
public final class RecyclerViewScrollRunnable implements Runnable {
    public final int action;
    public final RecyclerView recyclerView;
    public final int position;

    /**
     * Position comes before action in the arguments: i is the position, i2 the action.
     */
    public RecyclerViewScrollRunnable(RecyclerView recyclerView, int i, int i2) {
        this.action = i2;
        this.recyclerView = recyclerView;
        this.position = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // 0 and 1 call the fragment's plain and smooth scroll helpers; any other value uses the
        // grouped view holder's helper.
        switch (action) {
            case 0:
                recyclerView.scrollToPosition(position);
                return;
            case 1:
                recyclerView.smoothScrollToPosition(position);
                return;
            default:
                recyclerView.scrollToPosition(position);
                return;
        }
    }
}
