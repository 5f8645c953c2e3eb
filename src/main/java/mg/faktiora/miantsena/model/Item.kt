/*
 * Holds a mutable item record whose id is fixed while its name, category, barcode and flags can
 * change.
 */
package mg.faktiora.miantsena.model

import mg.faktiora.miantsena.utils.Constants

data class Item (
    val id: Int = 0,
    var name: String,
    var category: String = Constants.defaultCategoryName,
    var barcode: String? = null,
    var userDefined: Boolean = true,
    var favorite: Boolean = false,
)
