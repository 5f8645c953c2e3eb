/*
 * Builds a callback that writes each chosen category into the given product category field.
 */
package mg.faktiora.miantsena

import android.widget.EditText

internal fun ListDetailActivity.categorySelectionHandler(productCategory: EditText): (String) -> Unit {
    return { selectedCategory ->
        productCategory.setText(selectedCategory)
    }
}
