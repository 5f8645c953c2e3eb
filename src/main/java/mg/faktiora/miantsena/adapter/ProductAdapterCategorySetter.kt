/*
 * Callback that writes the chosen category string into the given category text field.
 */
package mg.faktiora.miantsena.adapter

import android.widget.EditText

internal class ProductAdapterCategorySetter(
    private val productCategory: EditText,
) : (String) -> Unit {
    override fun invoke(selectedCategory: String) {
        productCategory.setText(selectedCategory)
    }
}
