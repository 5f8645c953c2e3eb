/*
 * Passes the option picked in a dialog, together with the product bound at construction, to the
 * grouped product view holder.
 */
package mg.faktiora.miantsena.adapter;

import android.content.DialogInterface;

import mg.faktiora.miantsena.model.Product;

public final class GroupedProductDialogClickListener implements DialogInterface.OnClickListener {

    public final GroupedProductAdapter.ProductViewHolder holder;

    public final Product product;

    public final GroupedProductAdapter adapter;

    public GroupedProductDialogClickListener(GroupedProductAdapter.ProductViewHolder holder, GroupedProductAdapter adapter, Product product) {
        this.holder = holder;
        this.product = product;
        this.adapter = adapter;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // which is the index of the chosen list item, or a DialogInterface button constant such as
        // BUTTON_POSITIVE for button clicks. The holder receives it unchanged.
        this.holder.onOptionSelected(this.product, which);
    }
}
