/*
 * Passes an item and its position, both fixed at construction, to a product database handler when
 * clicked.
 */
package mg.faktiora.miantsena;

import android.view.View;

import mg.faktiora.miantsena.adapter.ProductDatabaseAdapter;
import mg.faktiora.miantsena.model.Item;

/** Forwards item clicks either to the fragment or to the adapter, chosen by action. */
public final class ProductItemClickListener implements View.OnClickListener {
    public final int action;
    public final Object owner;
    public final Item item;
    /**
     * Fixed when the listener is built, so if the list shifts before the click, the handlers still
     * receive the old index.
     */
    public final int position;

    public ProductItemClickListener(Object owner, Item item, int position, int action) {
        this.action = action;
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Actions 0 and 1 cast owner to the fragment, for editing and for delete confirmation. Any
        // other value needs a ProductDatabaseAdapter and calls the function returned by its
        // getOnClick with the same item and position.
        switch (action) {
            case 0:
                {
                    ((ProductDatabaseFragment) owner).showEditProductDialog(item, position);
                    return;
                }
            case 1:
                {
                    ((ProductDatabaseFragment) owner).confirmDeleteItem(item, position);
                    return;
                }
            default:
                {
                    ((ProductDatabaseAdapter) owner).getOnClick().invoke(item, position);
                    return;
                }
        }
    }
}
