/*
 * Room data-access interface for rows in the products table. Each row points to a list by lid and
 * to an item by iid. Raw queries read, count, insert, update and delete these rows. The default
 * methods at the end wrap several of those writes so that the matching shopping_items row also
 * gets its edit_time set to the current clock. Reads through getProductsByListId return LiveData,
 * which Room emits again whenever the products table changes.
 */
package mg.faktiora.miantsena.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import mg.faktiora.miantsena.model.Product

@Dao
interface ProductDao {
    /**
     * Stamps edit_time on the shopping_items row whose lid matches; the wrapper methods call it
     * after each product change.
     */
    @Query("UPDATE shopping_items SET edit_time = :time WHERE lid = :listId")
    suspend fun updateListEditTime(listId: Int, time: Long)

    // Used to find the list whose edit time must change when a product is removed
    @Query("SELECT lid FROM products WHERE id = :productId")
    suspend fun getListIdByProductId(productId: Int): Int?

    // Every list containing the item, so all their edit times can be updated
    @Query("SELECT DISTINCT lid FROM products WHERE iid = :itemId")
    suspend fun getListIdsByItemId(itemId: Int): List<Int>

    /**
     * Checked rows come first, then higher product_position first within each group; for example,
     * checked positions 2 and 5 and unchecked 7 come out as 5, 2, 7.
     */
    @Query("SELECT * FROM products WHERE lid = :listId ORDER BY checked DESC, product_position DESC")
    fun getProductsByListId(listId: Long): LiveData<List<Product>>

    @Query("SELECT * FROM products WHERE lid = :listId AND checked = 0")
    fun getUncheckedProducts(listId: Int): List<Product>

    @Query("SELECT COUNT(*) FROM products WHERE lid = :listId AND checked = 0")
    suspend fun getListCountUncheckedItem(listId: Int): Int

    @Query("SELECT COUNT(*) FROM products WHERE lid = :listId AND checked = 1")
    suspend fun getListCountCheckedItem(listId: Int): Int

    @Query("SELECT * FROM products WHERE lid = :listId")
    suspend fun getProductsForList(listId: Int): List<Product>

    @Query("SELECT * FROM products WHERE lid = :listId AND iid = :itemId LIMIT 1")
    suspend fun getByListIdAndItemId(listId: Int, itemId: Int): Product?

    @Query(
        "SELECT COALESCE(COUNT(*), -1) " +
                "FROM products WHERE lid = :listId"
    )
    /**
     * Counts the list's product rows; a list with no products gives 0.
     */
    suspend fun getListCountItem(listId: Int): Int

    @Query("SELECT * FROM products WHERE lid = :listId AND iid = :itemId LIMIT 1")
    suspend fun getProductByListAndItemCount(listId: Int, itemId: Int): Int

    @Query("SELECT MAX(product_position) FROM products WHERE lid = :listId")
    suspend fun lastCheckedPosition(listId: Int): Int

    @Query("SELECT COUNT(*) FROM products")
    suspend fun getTotalProductCount(): Int

    /**
     * Matches by iid, so every product made from this item is renamed in every list, without
     * stamping any edit time.
     */
    @Query("UPDATE products SET category = :category WHERE iid = :itemId")
    fun updateCategories(itemId: Int, category: String)

    /**
     * Has no WHERE clause, so every product row in the table gets this category.
     */
    @Query("UPDATE products SET category = :category")
    suspend fun updateAllCategories(category: String)

    @Query("UPDATE products SET name = :name WHERE iid = :itemId")
    fun updateNames(itemId: Int, name: String)

    /**
     * Moves the product to another list; listId holds the target list's id as text.
     */
    @Query("UPDATE products SET listId = :listId WHERE id = :productId")
    suspend fun updateProductListId(productId: Int, listId: String)

    /**
     * Matches by name, so every product row with this name gets the details.
     */
    @Query("UPDATE products SET details = :details WHERE name = :name")
    suspend fun updateProductDetails(name: String, details: String)

    /**
     * Leaves edit_time unchanged; deleteById wraps it and stamps the owning list.
     */
    @Query("DELETE FROM products WHERE id = :productId")
    suspend fun deleteByIdRaw(productId: Int)

    @Query("DELETE FROM products WHERE lid = :listId")
    suspend fun deleteAllProductsForListRaw(listId: Int)

    @Query("DELETE FROM products WHERE lid = :listId AND checked = 1")
    suspend fun deleteCheckedItems(listId: Int)

    /**
     * With REPLACE, a row whose primary key already exists is removed and the new one is written
     * in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertProducts(products: List<Product>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRaw(product: Product): Long

    @Delete
    suspend fun deleteProducts(products: List<Product>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateProducts(products: List<Product>)

    @Query("DELETE FROM products WHERE iid = :itemId")
    suspend fun deleteProductsByItemIdRaw(itemId: Int)

    /**
     * Returns how many rows were deleted, so 0 means no row matched the product's key.
     */
    @Delete
    suspend fun deleteRaw(product: Product): Int

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateRaw(product: Product): Int

    /*
    Methods that also refresh the edit time of the affected lists
    */
    suspend fun update(product: Product): Int {
        // Stamps product.listId even when result is 0, so the list's edit time moves even if no
        // row changed.
        val result = updateRaw(product)
        updateListEditTime(product.listId, System.currentTimeMillis())
        return result
    }

    suspend fun delete(product: Product): Int {
        val result = deleteRaw(product)
        updateListEditTime(product.listId, System.currentTimeMillis())
        return result
    }
    /**
     * Returns the row id of the inserted product, then stamps the product's list.
     */
    suspend fun insert(product: Product): Long {
        val result = insertRaw(product)
        updateListEditTime(product.listId, System.currentTimeMillis())
        return result
    }
    suspend fun deleteAllProductsForList(listId: Int) {
        deleteAllProductsForListRaw(listId)
        updateListEditTime(listId, System.currentTimeMillis())
    }
    suspend fun deleteById(productId: Int) {
        // Reads the list id before the delete, since the row is gone afterwards; a null id means
        // no such product existed, and no edit time is set.
        val lid = getListIdByProductId(productId)
        deleteByIdRaw(productId)
        lid?.let { updateListEditTime(it, System.currentTimeMillis()) }
    }
    suspend fun deleteProductsByItemId(itemId: Int) {
        // DISTINCT ids are read before deleting, so each affected list is stamped once; an item
        // used in no list stamps nothing.
        val listIds = getListIdsByItemId(itemId)
        deleteProductsByItemIdRaw(itemId)
        // Each list gets its own currentTimeMillis call, so stamps for different lists can differ
        // by a few milliseconds.
        listIds.forEach { lid ->
            updateListEditTime(lid, System.currentTimeMillis())
        }
    }

}
