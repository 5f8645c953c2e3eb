/*
 * Adds a typed product to a list. A provisional product is first offered to the ProductAdapter,
 * and a -1 result stops the add as a duplicate. The name is then fuzzy-matched against all stored
 * items to pick an item id and category, or a new user-defined item is created. After a database
 * duplicate check, the product is stored, shown in the attached adapter and passed to saveToCloud.
 */
package mg.faktiora.miantsena

import com.google.android.material.snackbar.Snackbar
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mg.faktiora.miantsena.adapter.GroupedProductAdapter
import mg.faktiora.miantsena.adapter.ProductAdapter
import mg.faktiora.miantsena.model.Item
import mg.faktiora.miantsena.model.Product
import mg.faktiora.miantsena.utils.Constants

internal suspend fun ListDetailActivity.addProductCore(
    listId: Int,
    name: String,
    quantity: Double,
    selectedUnit: String,
    selectedCategory: Ref.ObjectRef<String>
) {
    val newProduct = Product(listId = listId, itemId = -1, name = name, quantity = quantity, unit = selectedUnit)

    val adapter = recyclerView.adapter as? ProductAdapter
    // When the attached adapter is not a ProductAdapter, this comparison is null == -1, which is
    // false, so the add continues.
    if (adapter?.addProduct(newProduct) == -1) {
        showSnackbarWithMargin(rootView, getString(R.string.item_already_in_list), Snackbar.LENGTH_SHORT)
        return
    }

    // This value becomes both the product's stored position and the adapter index touched below.
    val insertPosition    = database.productDao().lastCheckedPosition(listId)
    val normalizedInput = searchKey(name)

    // For query key rice and item keys rice, ricecake and rica, all three pass the filter. Sorting
    // by prefix, then substring, then edit distance puts rice (distance 0) before ricecake
    // (distance 4), and rica comes last because it contains no substring match. An empty query key
    // matches every item.
    val matchedItem = withContext(Dispatchers.IO) {
        database.itemDao().getAllItems()
            .map { it to searchKey(it.name) }
            .filter { (_, key) ->
                // Keep items that contain the query as substring OR are within edit distance 1
                key.contains(normalizedInput) ||
                levenshtein(key, normalizedInput) <= 1
            }
            .sortedWith(
                compareBy(
                    { !it.second.startsWith(normalizedInput) }, // prefix matches first
                    { !it.second.contains(normalizedInput) },   // then substring matches
                    { levenshtein(it.second, normalizedInput) } // then closest by edit distance
                )
            )
            .firstOrNull()
            ?.first
    }

    val itemId = if (matchedItem != null) {
        // The Ref carries the chosen category back to the caller.
        selectedCategory.element = matchedItem.category
        matchedItem.id
    } else {
        selectedCategory.element = Constants.defaultCategoryName
        database.itemDao().insert(
            Item(name = name, category = selectedCategory.element, userDefined = true)
        ).toInt()
    }

    (recyclerView.adapter as? ProductAdapter)?.removeProductAt(insertPosition)

    // A count above zero means the list already holds this item, for instance under a differently
    // spelled name that matched it.
    if (database.productDao().getProductByListAndItemCount(listId, itemId) > 0) {
        (recyclerView.adapter as? ProductAdapter)?.notifyItemRemoved(insertPosition)
        showSnackbarWithMargin(rootView, getString(R.string.item_already_in_list), Snackbar.LENGTH_SHORT)
        return
    }

    val finalProduct = Product(
        listId = listId, itemId = itemId, name = name,
        category = selectedCategory.element, quantity = quantity, unit = selectedUnit,
        isChecked = false, position = insertPosition, originalPosition = products.size
    )
    finalProduct.id = database.productDao().insert(finalProduct).toInt()
    (recyclerView.adapter as? ProductAdapter)?.addProduct(finalProduct, false)
    (recyclerView.adapter as? GroupedProductAdapter)?.addProduct(finalProduct)
    (recyclerView.adapter as? ProductAdapter)?.notifyItemChanged(insertPosition)
    saveToCloud(finalProduct)
}
