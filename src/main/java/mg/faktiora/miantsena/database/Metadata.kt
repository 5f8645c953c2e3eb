/*
 * A key-value row in the metadata table, where each key is unique as the primary key.
 */
package mg.faktiora.miantsena.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "metadata")
data class Metadata(
    @PrimaryKey val key: String,
    val value: String
)
