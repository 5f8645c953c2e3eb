package mg.faktiora.miantsena.adapter

import android.widget.Toast

import kotlin.jvm.internal.Ref

import mg.faktiora.miantsena.R
import mg.faktiora.miantsena.model.Product

/**
 * Drops the product from this adapter and from this list's cloud copy, then toasts the target list
 * name.
 */
internal fun addMovedProduct(
    adapter: ProductAdapter,
    product: Product,
    listName: Ref.ObjectRef<String>,
) {
    adapter.deleteProduct(product, sync = true)
    Toast.makeText(
        adapter.context,
        adapter.context.getString(R.string.product_added, listName.element),
        Toast.LENGTH_SHORT
    ).show()
}
