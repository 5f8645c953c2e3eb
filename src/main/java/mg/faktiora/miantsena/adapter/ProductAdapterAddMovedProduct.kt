package mg.faktiora.miantsena.adapter

import android.widget.Toast

import kotlin.jvm.internal.Ref

import mg.faktiora.miantsena.AppResources
import mg.faktiora.miantsena.model.Product

/**
 * Drops the product from this adapter with cloud removal skipped, then toasts the target list
 * name.
 */
internal fun addMovedProduct(
    adapter: ProductAdapter,
    product: Product,
    listName: Ref.ObjectRef<String>,
) {
    adapter.deleteProduct(product, skipCloudRemoval = true)
    Toast.makeText(
        adapter.context,
        adapter.context.getString(AppResources.string.product_added, listName.element),
        Toast.LENGTH_SHORT
    ).show()
}
