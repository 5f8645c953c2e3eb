package mg.faktiora.miantsena.adapter

import H3.l_2
import android.widget.Toast
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mg.faktiora.miantsena.R
import mg.faktiora.miantsena.model.Product

/**
 * Reads listName.element at call time, so it must be set before this runs.
 */
internal suspend fun GroupedProductAdapter.moveProductToList(
    listName: Ref.ObjectRef<String>,
    dialog: l_2,
    product: Product
) {
    val listItemAlreadyExists = database.listItemDao().getListByName(listName.element)
    if (listItemAlreadyExists == null) {
        withContext(Dispatchers.Main) {
            Toast.makeText(
                context,
                context.getString(R.string.item_already_in_list),
                Toast.LENGTH_SHORT
            ).show()
        }
        dialog.dismiss()
        return
    }
    // The local delete runs before the copy is inserted into the target list.
    withContext(Dispatchers.Main) {
        // 1. Supprimer le produit de la base locale
        deleteProduct(product, true)

        Toast.makeText(
            context,
            context.getString(R.string.product_added, listName.element),
            Toast.LENGTH_SHORT
        ).show()
    }
    dialog.dismiss()
    // 2. Create a copy of the product with a reset id and the new item ID
    val newProduct = product.copy(0, listItemAlreadyExists.id)

    // 3. Add the product to the chosen list
    database.productDao().insert(newProduct)

    if (listItemAlreadyExists.cloudId != "") onSaveToCloud(newProduct, false, listItemAlreadyExists.cloudId)
}
