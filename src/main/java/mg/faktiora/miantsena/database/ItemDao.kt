package mg.faktiora.miantsena.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import mg.faktiora.miantsena.model.Item

/**
 * The product catalogue (table items). Every call suspends, so none runs on the main thread.
 */
@Dao
interface ItemDao {

    @Query("SELECT * FROM items ORDER BY name COLLATE NOCASE")
    suspend fun getAllItems(): List<Item>

    @Query("SELECT * FROM items WHERE name = :name LIMIT 1")
    suspend fun getItemByName(name: String): Item?

    @Query("SELECT * FROM items WHERE barcode = :barcode LIMIT 1")
    suspend fun getItemByBarcode(barcode: String): Item?

    @Query("SELECT * FROM items WHERE id = :id")
    suspend fun getItemById(id: Int): Item?

    /**
     * Returns the row id of the inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: Item): Long

    @Update
    suspend fun update(item: Item)

    @Delete
    suspend fun delete(item: Item)

    @Query("UPDATE items SET category = :category WHERE id = :itemId")
    suspend fun updateCategory(itemId: Int, category: String)

    /**
     * Removes the predefined items; the user's own items stay.
     */
    @Query("DELETE FROM items WHERE userDefined = 0")
    suspend fun clearAllItems()

    @Query("UPDATE items SET category = :category")
    suspend fun updateAllCategories(category: String)
}
