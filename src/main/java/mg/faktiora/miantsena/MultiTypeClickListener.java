/*
 * Serves several screens and adapters with one click listener whose three untyped values are read
 * differently per action. Nothing is checked at construction, and types are enforced only by the
 * casts in the branch that runs.
 */
package mg.faktiora.miantsena;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import mg.faktiora.miantsena.adapter.CategoryIconAdapter;
import mg.faktiora.miantsena.adapter.GroupedProductAdapter;
import mg.faktiora.miantsena.adapter.ListIconAdapter;
import mg.faktiora.miantsena.adapter.ProductAdapter;
import mg.faktiora.miantsena.model.ListItem;
import mg.faktiora.miantsena.model.Product;

/** Forwards clicks to a handler chosen by action; the meaning of the three values depends on it. */
public final class MultiTypeClickListener implements View.OnClickListener {
    public final int action;
    public final Object owner;
    public final Object target;
    public final Object extra;

    public MultiTypeClickListener(Object owner, Object target, Object extra, int action) {
        this.action = action;
        this.owner = owner;
        this.target = target;
        this.extra = extra;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (action) {
            // The button is passed before the web view, the reverse of their field order.
            case 0:
                {
                    WebView extra = (WebView) this.extra;
                    ((WebViewActivity) owner).showMenu((ImageButton) this.target, extra);
                    return;
                }
            case 1:
                {
                    // The position is read from the holder when the click happens, so it follows
                    // any move made since the listener was attached.
                    CategoryIconAdapter.CategoryViewHolder target = (CategoryIconAdapter.CategoryViewHolder) this.target;
                    ((CategoryIconAdapter) owner).selectItem(target.getAdapterPosition());
                    return;
                }
            case 2:
                {
                    // Here the dialog is target and the adapter is extra, the reverse of the
                    // default branch, and the clicked view is not passed.
                    BottomSheetDialog target = (BottomSheetDialog) this.target;
                    GroupedProductAdapter extra = (GroupedProductAdapter) this.extra;
                    extra.clearNote((Product) owner, target);
                    return;
                }
            case 3:
                {
                    ListIconAdapter.ListIconViewHolder target = (ListIconAdapter.ListIconViewHolder) this.target;
                    ListItem extra = (ListItem) this.extra;
                    ((ListIconAdapter) owner).selectItem(target.getAdapterPosition());
                    return;
                }
            // Any value above 3 or below 0 lands here, with the adapter as target and the dialog
            // as extra. This is the only branch that passes the clicked view on.
            default:
                {
                    ProductAdapter target = (ProductAdapter) this.target;
                    BottomSheetDialog extra = (BottomSheetDialog) this.extra;
                    target.clearNote((Product) owner, extra, view);
                    return;
                }
        }
    }
}
