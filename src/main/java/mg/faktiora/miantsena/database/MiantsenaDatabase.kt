/*
 * Declares the Room database with four entity tables and their DAOs, and builds it once per
 * process. getInstance uses double-checked locking on the companion object. While the db_prefs
 * flag first_run is missing or true, it deletes any existing database file before Room opens it. A
 * version change with no migration drops and recreates the tables.
 */
package mg.faktiora.miantsena.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import mg.faktiora.miantsena.model.Item
import mg.faktiora.miantsena.model.ListItem
import mg.faktiora.miantsena.model.Product

/**
 * Single source of truth for the local SQLite database.
 */
@Database(
    entities = [
        ListItem::class,
        Product::class,
        Item::class,
        Metadata::class
    ],
    version = 1,
    exportSchema = false
)
abstract class MiantsenaDatabase : RoomDatabase() {

    abstract fun listItemDao(): ListItemDao
    abstract fun productDao(): ProductDao
    abstract fun itemDao(): ItemDao
    abstract fun metadataDao(): MetadataDao

    companion object {
        /**
         * Volatile makes the assignment below visible to threads that read INSTANCE outside the
         * lock.
         */
        @Volatile private var INSTANCE: MiantsenaDatabase? = null

        fun getInstance(context: Context): MiantsenaDatabase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE?.let { return it } // built by another thread while this one waited

                // Vérification si c'est le premier lancement pour un effacement propre
                val prefs = context.getSharedPreferences("db_prefs", Context.MODE_PRIVATE)
                // The flag defaults to true, so the file is deleted only until the flag has been
                // saved as false.
                if (prefs.getBoolean("first_run", true)) {
                    // Supprime l'ancienne base et réinitialise
                    context.deleteDatabase("miantsena_database")
                    prefs.edit().putBoolean("first_run", false).apply()
                }

                // Passing the application context keeps the singleton from holding on to a
                // shorter-lived context.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    MiantsenaDatabase::class.java,
                    "miantsena_database"
                )
                    .fallbackToDestructiveMigration()
                    .build()

                INSTANCE = instance
                instance
            }
        }
    }
}
