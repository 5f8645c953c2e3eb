/*
 * Asks the adapter to write all its products to the database, passing false.
 */
package mg.faktiora.miantsena.adapter

internal suspend fun updateAllProductsFromBind(adapter: ProductAdapter) {
    adapter.updateAllProductsInDatabase(false)
}
