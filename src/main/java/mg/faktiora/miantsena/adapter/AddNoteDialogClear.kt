/*
 * Writes a product whose note was cleared back to the database, stamps its list's last-edit time
 * with the current clock, then passes the product to the adapter's cloud save.
 */
package mg.faktiora.miantsena.adapter

import mg.faktiora.miantsena.model.Product

internal suspend fun saveClearedNote(adapter: ProductAdapter, product: Product) {
    val productDao = adapter.productDao
    productDao.update(product)

    val listDao = adapter.listItemDao
    val listId = product.listId
    val time = System.currentTimeMillis()

    listDao.updateLastEdit(listId, time)
    adapter.onSaveToCloud(product, false, "")
}
