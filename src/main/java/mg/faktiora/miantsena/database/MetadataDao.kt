package mg.faktiora.miantsena.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Key/value pairs such as the predefined catalogue version.
 */
@Dao
interface MetadataDao {

    /**
     * Returns null when the key is not stored.
     */
    @Query("SELECT value FROM metadata WHERE `key` = :key")
    suspend fun getValue(key: String): String?

    /**
     * A row with the same key is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(metadata: Metadata)
}
