/*
 * Callback that copies the chosen category name into the category text field.
 */
package mg.faktiora.miantsena

import android.widget.EditText

private class ShowAddProductDialogCategoryAdapter(
    private val productCategory: EditText
) : (String) -> Unit {
    override fun invoke(selectedCategory: String) {
        productCategory.setText(selectedCategory)
    }
}
