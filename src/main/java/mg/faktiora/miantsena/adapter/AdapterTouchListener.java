/*
 * Routes each touch event on a row to the category reorder adapter or to a product view holder,
 * depending on type.
 */
package mg.faktiora.miantsena.adapter;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AdapterTouchListener implements View.OnTouchListener {

    // 0 handles category drag, otherwise product drag.
    public final int type;

    public final RecyclerView.Adapter<?> adapter;

    /**
     * Must be a CategoryViewHolder for type 0 and a ProductAdapter.ProductViewHolder for any other
     * type; otherwise the cast throws.
     */
    public final RecyclerView.ViewHolder holder;

    public AdapterTouchListener(RecyclerView.Adapter<?> adapter, RecyclerView.ViewHolder holder, int type) {
        this.type = type;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Both branches return the handler's result. True tells the view the event was consumed.
        // The default branch ignores the adapter field.
        switch (this.type) {
            case 0:
                return ((CategoryReorderAdapter) this.adapter).handleDragTouch((CategoryReorderAdapter.CategoryViewHolder) this.holder, motionEvent);
            default:
                return ((ProductAdapter.ProductViewHolder) this.holder).onDragTouch(view, motionEvent);
        }
    }
}
