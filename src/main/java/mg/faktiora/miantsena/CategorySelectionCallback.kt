/*
 * Builds a callback that writes a chosen category into the given field.
 */
package mg.faktiora.miantsena

import android.widget.EditText

fun categorySelectionCallback(
    productCategory: EditText
): (String) -> Unit = { selectedCategory ->
    productCategory.setText(selectedCategory)
}
