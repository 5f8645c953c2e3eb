/*
 * Room DAO for the list_items table: lookups by id, name or cloud id, several filtered row lists,
 * inserts and updates, and bulk flag changes and deletes. Only getAllLists is observable, and the
 * other reads return once. The two remind-date reads are plain blocking calls, while every other
 * query suspends.
 */
package mg.faktiora.miantsena.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import mg.faktiora.miantsena.model.ListItem

@Dao
interface ListItemDao {

    /** All lists ordered by most recently edited first */
    @Query("SELECT * FROM list_items WHERE archived = 0 ORDER BY lastEdit DESC")
    fun getAllLists(): LiveData<List<ListItem>>

    @Query("SELECT * FROM list_items WHERE id = :id")
    suspend fun getListById(id: Int): ListItem?

    @Query("SELECT * FROM list_items WHERE name = :name LIMIT 1")
    suspend fun getListByName(name: String): ListItem?

    @Query("SELECT * FROM list_items WHERE cloudId = :uid LIMIT 1")
    suspend fun getListByUid(uid: String): ListItem?

    @Query("SELECT id FROM list_items WHERE id = :id AND archived = 1")
    suspend fun isArchived(id: Int): Boolean

    @Query("SELECT * FROM list_items ORDER BY lastEdit DESC")
    suspend fun getActiveLists(): List<ListItem>

    @Query("Select * from list_items where archived = 1")
    suspend fun getArchivedLists(): List<ListItem>

    @Query("Select * from list_items where owner = 1")
    suspend fun getSharedLists(owner: String = ""): List<ListItem>

    @Query("Select * from list_items where archived = 0 order by lastEdit desc")
    suspend fun getRecommendLists(): List<ListItem>

    @Query("select name from list_items order by lastEdit desc")
    suspend fun getAllListNames(): List<String>

    @Query("""
        SELECT * FROM list_items 
        WHERE remindTime BETWEEN :startOfDay AND :endOfDay 
        AND remind = 1
    """)
    fun getListsByRemindRange(startOfDay: Long, endOfDay: Long): List<ListItem>

    /**
     * A default method built on getListsByRemindRange. BETWEEN includes both ends, so date = 0
     * matches remindTime from 0 through 86400000, and a reminder at exactly the next midnight also
     * matches the next day's call. Rows must also have remind = 1.
     */
    fun getListsByRemindDate(date: Long): List<ListItem> {
        return getListsByRemindRange(date, date + 86400000) // 1 jour en millisecondes
    }

    /**
     * With REPLACE, a row whose primary key already exists is deleted and the new one is inserted.
     * The returned Long is the row id of the inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(list: ListItem): Long

    @Update
    suspend fun update(list: ListItem)

    @Query("DELETE FROM list_items WHERE id = :id")
    suspend fun deleteById(id: Int)

    /**
     * Setting lastEdit moves the list to the top of getAllLists and the other lastEdit DESC
     * queries.
     */
    @Query("UPDATE list_items SET lastEdit = :time WHERE id = :id")
    suspend fun updateLastEdit(id: Int, time: Long)

    @Query("UPDATE list_items SET recommend = 0 WHERE recommend = 1")
    suspend fun unsetRecommendedLists()

    // Supprime uniquement les listes recommandées qui n'ont pas d'articles
    @Query("DELETE FROM list_items WHERE recommend = 1 AND id NOT IN (SELECT DISTINCT listId FROM products)")
    suspend fun deleteRecommendedListsWithoutItems()

    /**
     * Each conflicting row is replaced as in insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(list: List<ListItem>)
}
