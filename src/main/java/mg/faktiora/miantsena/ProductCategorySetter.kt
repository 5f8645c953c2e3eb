/*
 * A function object that writes the chosen category into the given EditText, usable wherever a
 * (String) -> Unit callback is expected.
 */
package mg.faktiora.miantsena

import android.widget.EditText

class ProductCategorySetter(private val productCategory: EditText) : (String) -> Unit {
    override fun invoke(selectedCategory: String) {
        productCategory.setText(selectedCategory)
    }
}
