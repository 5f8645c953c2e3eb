package mg.faktiora.miantsena.model

import mg.faktiora.miantsena.utils.Constants

/**
 * A row of the products table: one item placed in one list. itemId -1 means no catalogue item.
 */
data class Product(
    var id: Int = 0,
    val listId: Int,
    val itemId: Int = -1,
    var name: String,
    var details: String = "",
    var category: String = Constants.defaultCategoryName,
    var quantity: Double?,
    var unit: String,
    var isChecked: Boolean = false,
    var position: Int = 0,
    var originalPosition: Int = 0,
    val lastEditBy: String = "",
)
