package mg.faktiora.miantsena

import android.view.View
import com.google.android.material.snackbar.Snackbar
import kotlin.jvm.internal.Ref
import mg.faktiora.miantsena.adapter.GroupedProductAdapter
import mg.faktiora.miantsena.adapter.ProductAdapter
import mg.faktiora.miantsena.model.Item
import mg.faktiora.miantsena.model.Product

internal suspend fun ListDetailActivity.addProductFromDialog(
    listId: Int,
    name: String,
    selectedCategory: Ref.ObjectRef<String>,
    quantity: Double,
    selectedUnit: String
) {
    val lastChecked = database.productDao().lastCheckedPosition(listId)
    val formattedName = capitalizeFirstLetter(name.trim())

    // Picks the item whose search key is fewest Levenshtein edits from the name. With no items it
    // returns null and Int.MAX_VALUE, which forces a new item.
    fun getBestMatchingItem(name: String, items: List<Item>): Pair<Item?, Int> {
        val nameKey = searchKey(name)
        val bestMatch = items.minByOrNull { item ->
            levenshtein(searchKey(item.name), nameKey)
        }
        // minByOrNull returns only the element, so the winning distance is computed again here.
        val minDistance = bestMatch?.let { levenshtein(searchKey(it.name), nameKey) } ?: Int.MAX_VALUE
        return bestMatch to minDistance
    }

    suspend fun resolveItemId(bestMatch: Item?, distance: Int, name: String, selectedCategory: String): Int {
        val maxDistanceThreshold = 1
        // A distance of 0 or 1 reuses the existing item id. Anything further inserts a new item
        // and uses the row id returned by insert.
        return if (bestMatch != null && distance <= maxDistanceThreshold) {
            bestMatch.id
        } else {
            val newItem = Item(0, name, selectedCategory, null, true)
            database.itemDao().insert(newItem).toInt()
        }
    }

    // Rechercher l’élément existant le plus proche du nom saisi
    val allItems = database.itemDao().getAllItems()
    val (bestMatch, distance) = getBestMatchingItem(formattedName, allItems)
    val itemId = resolveItemId(bestMatch, distance, formattedName, selectedCategory.element)

    // Vérifier si le produit existe déjà dans la liste
    val existingProductCount = database.productDao().getProductByListAndItemCount(listId, itemId)
    // Duplicates are detected by item id, so a name one edit away from a listed product also
    // counts as already present.
    if (existingProductCount > 0) {
        // Afficher un message d'erreur si le produit existe déjà
        val message = getString(R.string.item_already_in_list)
        // Utilisation de la méthode showSnackbarWithMargin pour afficher le Snackbar
        showSnackbarWithMargin(rootView, message, duration=Snackbar.LENGTH_SHORT)
        // The dialog is closed on both the duplicate path and the success path.
        dialog.dismiss()
        return // Ne pas ajouter l'élément s'il existe déjà
    }

    // Montrer le RecyclerView et masquer la vue de liste vide
    recyclerView.visibility = View.VISIBLE
    emptyListView.visibility = View.GONE

    // Ajouter le produit si l’élément n’est pas déjà dans la liste
    val newProduct = Product(
        listId = listId,
        itemId = itemId,
        name = formattedName,
        category = selectedCategory.element,
        quantity = quantity,
        unit = selectedUnit,
        isChecked = false,
        position = lastChecked,
        originalPosition = products.size
    )

    val id = database.productDao().insert(newProduct).toInt()
    // The generated row id must be set before the adapter and the cloud save receive the product.
    newProduct.id = id

    if (!isCategorized) {
        (recyclerView.adapter as? ProductAdapter)?.addProduct(newProduct)
    } else {
        (recyclerView.adapter as? GroupedProductAdapter)?.addProduct(newProduct)
    }
    saveToCloud(newProduct)

    dialog.dismiss() // Fermer le dialog après l'ajout
}
