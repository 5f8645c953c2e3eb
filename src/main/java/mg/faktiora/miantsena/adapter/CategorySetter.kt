package mg.faktiora.miantsena.adapter

import android.widget.EditText

/**
 * Place la catégorie choisie dans le champ de catégorie du dialogue d'édition.
 */
internal class CategorySetter(private val productCategory: EditText) : (String) -> Unit {
    /**
     * Replaces the whole field text with the chosen category.
     */
    override fun invoke(selectedCategory: String) {
        productCategory.setText(selectedCategory)
    }
}
