/*
 * Delegates a long press on a grouped product row to its view holder, along with the product bound
 * at construction.
 */
package mg.faktiora.miantsena.adapter;

import android.view.View;

import mg.faktiora.miantsena.model.Product;

public final class GroupedProductLongClickListener implements View.OnLongClickListener {

    public final GroupedProductAdapter.ProductViewHolder holder;

    public final GroupedProductAdapter adapter;

    /**
     * Fixed at construction, so a rebound row reports the old product unless a new listener is
     * set.
     */
    public final Product product;

    public GroupedProductLongClickListener(GroupedProductAdapter.ProductViewHolder holder, GroupedProductAdapter adapter, Product product) {
        this.holder = holder;
        this.adapter = adapter;
        this.product = product;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // The holder's boolean decides whether the long press counts as consumed.
        return this.holder.onItemLongClick(this.product);
    }
}
