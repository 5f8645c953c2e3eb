/*
 * Handles a confirm click on the list detail screen. It passes the activity, two text fields, a
 * string and the clicked view to the barcode companion's saveBarcodeProduct. The constructor used
 * fixes the type, and the type decides which field goes in the autocomplete slot: inputField for
 * type 0, editText for type 1.
 */
package mg.faktiora.miantsena;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

public final class ListDetailTextClickListener implements View.OnClickListener {

    // 0 saves a scanned barcode product, 1 confirms the add-product dialog.
    public final int type;

    public final ListDetailActivity activity;

    public final EditText inputField;

    public final EditText editText;

    public final String text;

    public ListDetailTextClickListener(ListDetailActivity activity, AutoCompleteTextView inputField, EditText editText, String text) {
        this.type = 0;
        this.activity = activity;
        this.inputField = inputField;
        this.editText = editText;
        this.text = text;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // The cast is valid here because the type 0 constructor only accepts an
                // AutoCompleteTextView for inputField.
                ScanProductBarcodeCallback.Companion.saveBarcodeProduct(this.activity, (AutoCompleteTextView) this.inputField, this.editText, this.text, view);
                break;
            default:
                // editText is declared as EditText, so this cast throws ClassCastException unless
                // the caller of the type 1 constructor passed an AutoCompleteTextView as editText.
                ScanProductBarcodeCallback.Companion.saveBarcodeProduct(this.activity, (AutoCompleteTextView) this.editText, this.inputField, this.text, view);
                break;
        }
    }

    /**
     * Here editText comes before inputField, the reverse of the other constructor's field order.
     */
    public ListDetailTextClickListener(ListDetailActivity activity, EditText editText, EditText inputField, String text) {
        this.type = 1;
        this.activity = activity;
        this.editText = editText;
        this.inputField = inputField;
        this.text = text;
    }
}
