/*
 * Sends a long press on a row either to the product adapter, whose return value decides whether it
 * is consumed, or to the category adapter's long click callback.
 */
package mg.faktiora.miantsena.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import mg.faktiora.miantsena.model.Product;

public final class AdapterItemLongClickListener implements View.OnLongClickListener {

    // 0 for a product, otherwise a product database category.
    public final int type;

    public final RecyclerView.Adapter<?> adapter;

    public final Object item;

    public AdapterItemLongClickListener(RecyclerView.Adapter<?> adapter, Object item, int type) {
        this.type = type;
        this.adapter = adapter;
        this.item = item;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        switch (this.type) {
            case 0:
                // The product adapter's boolean is returned as is, so false leaves the long press
                // unconsumed.
                return ((ProductAdapter) this.adapter).onItemLongClick((Product) this.item);
            default:
                ((ProductDatabaseCategoryAdapter) this.adapter).getOnLongClick().invoke((String) this.item);
                // Returning true marks the press as handled, whatever the callback did.
                return true;
        }
    }
}
