/*
 * Handles the save click of a product edit bottom sheet. It hands the sheet's views, the product
 * and the dialog to the adapter that built the listener. Type 0 calls the grouped adapter's
 * onSaveEditClick. Any other type calls the plain adapter's onEditConfirm. Both receive the same
 * six arguments in the same order.
 */
package mg.faktiora.miantsena.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import mg.faktiora.miantsena.model.Product;

public final class ProductEditClickListener implements View.OnClickListener {

    // 0 for the grouped adapter, otherwise the plain product adapter.
    public final int type;

    /**
     * Both handlers take firstInput, textView, spinner and secondInput positionally, so this order
     * must match what each handler expects.
     */
    public final EditText firstInput;

    public final TextView textView;

    public final Spinner spinner;

    public final EditText secondInput;

    public final Product product;

    public final RecyclerView.Adapter<?> adapter;

    public final BottomSheetDialog dialog;

    public ProductEditClickListener(EditText firstInput, TextView textView, Spinner spinner, EditText secondInput, Product product, RecyclerView.Adapter<?> adapter, BottomSheetDialog dialog, int type) {
        this.type = type;
        this.firstInput = firstInput;
        this.textView = textView;
        this.spinner = spinner;
        this.secondInput = secondInput;
        this.product = product;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The views themselves are passed, not their contents, so the handler reads whatever is in
        // them at click time. The adapter must match the type, or the cast throws
        // ClassCastException.
        switch (this.type) {
            case 0:
                ((GroupedProductAdapter) this.adapter).onSaveEditClick(this.firstInput, this.textView, this.spinner, this.secondInput, this.product, this.dialog);
                break;
            default:
                ((ProductAdapter) this.adapter).onEditConfirm(this.firstInput, this.textView, this.spinner, this.secondInput, this.product, this.dialog);
                break;
        }
    }
}
