package mg.faktiora.miantsena.adapter

import mg.faktiora.miantsena.model.Product

/**
 * Corps de la coroutine lancée dans [GroupedProductAdapter.ProductViewHolder.bind] :
 * update + cloud.
 */
internal suspend fun GroupedProductAdapter.saveProductFromBind(product: Product) {
    // No try here: a failing update throws to the caller and skips the cloud save.
    productDao.update(product)
    onSaveToCloud(product, false, "")
}
