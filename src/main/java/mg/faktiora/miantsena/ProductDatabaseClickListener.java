/*
 * Forwards a click to ProductDatabaseFragment and ignores the clicked view. The handler therefore
 * depends only on the fragment and action fixed at construction.
 */
package mg.faktiora.miantsena;

import android.view.View;

/** Forwards clicks to a ProductDatabaseFragment handler chosen by action. */
public final class ProductDatabaseClickListener implements View.OnClickListener {
    /**
     * Values 0 to 9 pick a handler; any other value, including negatives, goes to resetView.
     */
    public final int action;
    public final ProductDatabaseFragment productDatabaseFragment;

    public ProductDatabaseClickListener(ProductDatabaseFragment productDatabaseFragment, int action) {
        this.action = action;
        this.productDatabaseFragment = productDatabaseFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Actions 0, 1 and 6 open the add-product dialog, 4 opens category reordering, and 2, 3,
        // 5, 7, 8 and 9 reset the view just as the default does.
        switch (action) {
            case 0:
                productDatabaseFragment.showAddProductDialog();
                return;
            case 1:
                productDatabaseFragment.showAddProductDialog();
                return;
            case 2:
                productDatabaseFragment.resetView();
                return;
            case 3:
                productDatabaseFragment.resetView();
                return;
            case 4:
                // Action 4 is the only path to the reordering dialog in this listener, so
                // renumbering it would leave that dialog unreachable from here.
                productDatabaseFragment.showCategoryReorderingDialog();
                return;
            case 5:
                productDatabaseFragment.resetView();
                return;
            case 6:
                productDatabaseFragment.showAddProductDialog();
                return;
            case 7:
                productDatabaseFragment.resetView();
                return;
            case 8:
                productDatabaseFragment.resetView();
                return;
            case 9:
                productDatabaseFragment.resetView();
                return;
            default:
                productDatabaseFragment.resetView();
                return;
        }
    }
}
