/*
 * Reports a checkbox state change for one product to the view holder of whichever adapter built
 * the listener. The constructor chosen fixes type: the grouped adapter constructor sets 0 and the
 * plain product adapter constructor sets 1. onCheckedChanged then casts holder back to the class
 * matching that type.
 */
package mg.faktiora.miantsena.adapter;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import mg.faktiora.miantsena.model.Product;

public final class ProductCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    // 0 for the grouped adapter, 1 for the plain product adapter.
    public final int type;

    /**
     * Stored as the common ViewHolder base so one field serves both adapters; only the type says
     * which subclass cast is valid.
     */
    public final RecyclerView.ViewHolder holder;

    public final RecyclerView.Adapter<?> adapter;

    public final Product product;

    public ProductCheckedChangeListener(GroupedProductAdapter.ProductViewHolder holder, GroupedProductAdapter adapter, Product product) {
        this.type = 0;
        this.adapter = adapter;
        this.product = product;
        this.holder = holder;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.type) {
            case 0:
                ((GroupedProductAdapter.ProductViewHolder) this.holder).onCheckedChanged(this.product, isChecked);
                break;
            default:
                ((ProductAdapter.ProductViewHolder) this.holder).onCheckedChanged(this.product, isChecked);
                break;
        }
    }

    /**
     * Takes adapter, holder, product in that order, unlike the grouped constructor's holder,
     * adapter, product.
     */
    public ProductCheckedChangeListener(ProductAdapter adapter, ProductAdapter.ProductViewHolder holder, Product product) {
        this.type = 1;
        this.adapter = adapter;
        this.holder = holder;
        this.product = product;
    }
}
