/*
 * Forwards a click on a row to a view holder's check toggle or to a category adapter's click
 * callback, depending on type.
 */
package mg.faktiora.miantsena.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AdapterItemClickListener implements View.OnClickListener {

    // Selects which adapter handles the click.
    public final int type;

    public final RecyclerView.Adapter<?> adapter;

    /**
     * Holds a view holder for types 0 and 1, and a String for any other type.
     */
    public final Object item;

    public AdapterItemClickListener(RecyclerView.Adapter<?> adapter, Object item, int type) {
        this.type = type;
        this.adapter = adapter;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Types 0 and 1 use only item and ignore adapter; the default uses both. A type that
        // doesn't match the runtime classes throws ClassCastException.
        switch (this.type) {
            case 0:
                ((GroupedProductAdapter.ProductViewHolder) this.item).onToggleCheckClick();
                break;
            case 1:
                ((ProductAdapter.ProductViewHolder) this.item).toggleCheckOnClick();
                break;
            default:
                ((ProductDatabaseCategoryAdapter) this.adapter).getOnClick().invoke((String) this.item);
                break;
        }
    }
}
