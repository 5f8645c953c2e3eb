package mg.faktiora.miantsena;

import android.view.View;

/** Forwards clicks to a ProductDatabaseFragment handler chosen by action. */
public final class ProductDatabaseClickListener implements View.OnClickListener {
    /**
     * Values 0 to 9 pick a handler; any other value, including negatives, goes to onCloseClick.
     */
    public final int action;
    public final ProductDatabaseFragment productDatabaseFragment;

    /**
     * Action is fixed at construction, so each button needs its own instance.
     */
    public ProductDatabaseClickListener(ProductDatabaseFragment productDatabaseFragment, int i) {
        this.action = i;
        this.productDatabaseFragment = productDatabaseFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ProductDatabaseFragment.onAddProductClick(view, productDatabaseFragment);
                return;
            case 1:
                ProductDatabaseFragment.onScanBarcodeClick(view, productDatabaseFragment);
                return;
            case 2:
                ProductDatabaseFragment.onSearchClick(view, productDatabaseFragment);
                return;
            case 3:
                ProductDatabaseFragment.onClearSearchClick(view, productDatabaseFragment);
                return;
            case 4:
                ProductDatabaseFragment.onSortClick(view, productDatabaseFragment);
                return;
            case 5:
                ProductDatabaseFragment.onFilterClick(view, productDatabaseFragment);
                return;
            case 6:
                ProductDatabaseFragment.onImportClick(view, productDatabaseFragment);
                return;
            case 7:
                ProductDatabaseFragment.onExportClick(view, productDatabaseFragment);
                return;
            case 8:
                ProductDatabaseFragment.onSelectAllClick(view, productDatabaseFragment);
                return;
            case 9:
                ProductDatabaseFragment.onDeleteSelectedClick(view, productDatabaseFragment);
                return;
            default:
                ProductDatabaseFragment.onCloseClick(view, productDatabaseFragment);
                return;
        }
    }
}
