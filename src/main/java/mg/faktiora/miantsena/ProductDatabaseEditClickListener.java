/*
 * Links an EditText to the product database screen: action 0 filters the list by the field's text,
 * and any other value clears the field.
 */
package mg.faktiora.miantsena;

import android.view.View;
import android.widget.EditText;

public final class ProductDatabaseEditClickListener implements View.OnClickListener {
    public final int action;
    public final ProductDatabaseFragment productDatabaseFragment;
    public final EditText editText;

    public ProductDatabaseEditClickListener(ProductDatabaseFragment productDatabaseFragment, EditText editText, int action) {
        this.action = action;
        this.productDatabaseFragment = productDatabaseFragment;
        this.editText = editText;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // The text is read when the click happens, not at construction. It is paired with
                // the fragment's current category from getNonNullActualCategory.
                productDatabaseFragment.filterList(editText.getText().toString(), productDatabaseFragment.getNonNullActualCategory());
                return;
            default:
                editText.setText("");
                return;
        }
    }
}
