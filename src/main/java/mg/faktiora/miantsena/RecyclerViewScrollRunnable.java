package mg.faktiora.miantsena;

import androidx.recyclerview.widget.RecyclerView;

import mg.faktiora.miantsena.adapter.GroupedProductAdapter;

/** Runs a scroll of the given list to a position, chosen by action. */
public final class RecyclerViewScrollRunnable implements Runnable {
    public final int action;
    public final RecyclerView recyclerView;
    public final int position;

    /**
     * Position comes before action in the arguments.
     */
    public RecyclerViewScrollRunnable(RecyclerView recyclerView, int position, int action) {
        this.action = action;
        this.recyclerView = recyclerView;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // 1 scrolls smoothly; 0 and any other value jump to the position.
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
