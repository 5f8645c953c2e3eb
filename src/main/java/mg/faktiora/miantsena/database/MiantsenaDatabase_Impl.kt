/*
 * Room's implementation of MiantsenaDatabase. It creates the four entity tables, checks on open
 * that their on-disk shape matches the entities, and hands out one DAO implementation per DAO
 * type. createOpenHelper wraps a RoomOpenHelper delegate whose callbacks run when the file is
 * created, opened, migrated or dropped. onOpen stores the connection and starts the invalidation
 * tracker that createInvalidationTracker set up over the same four tables. clearAllTables empties
 * every table in one transaction and then compacts the file.
 */
package mg.faktiora.miantsena.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class MiantsenaDatabase_Impl : MiantsenaDatabase() {
  /**
   * Each DAO implementation is built on first access and then reused. Kotlin's lazy initializes
   * under a lock by default, so concurrent first calls still get a single instance.
   */
  private val _listItemDao: Lazy<ListItemDao> = lazy {
    ListItemDao_Impl(this)
  }

  private val _productDao: Lazy<ProductDao> = lazy {
    ProductDao_Impl(this)
  }

  private val _itemDao: Lazy<ItemDao> = lazy {
    ItemDao_Impl(this)
  }

  private val _metadataDao: Lazy<MetadataDao> = lazy {
    MetadataDao_Impl(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Delegate(1) carries schema version 1, which must equal the version in the @Database
    // annotation. RoomOpenHelper compares it with the file's stored version to decide whether to
    // create, migrate or simply open.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
      public override fun createAllTables(connection: SupportSQLiteDatabase) {
        // The column lists mirror the entity fields. NOT NULL marks a non-nullable property, while
        // quantity in products and barcode in items are left nullable.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `list_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `icon` TEXT NOT NULL, `recommend` INTEGER NOT NULL, `archived` INTEGER NOT NULL, `categorized` INTEGER NOT NULL, `cloudId` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `lastEdit` INTEGER NOT NULL, `remind` INTEGER NOT NULL, `remindTime` INTEGER NOT NULL, `protected` INTEGER NOT NULL, `owner` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `products` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `listId` INTEGER NOT NULL, `itemId` INTEGER NOT NULL, `name` TEXT NOT NULL, `details` TEXT NOT NULL, `category` TEXT NOT NULL, `quantity` REAL, `unit` TEXT NOT NULL, `isChecked` INTEGER NOT NULL, `position` INTEGER NOT NULL, `originalPosition` INTEGER NOT NULL, `lastEditBy` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `category` TEXT NOT NULL, `barcode` TEXT, `userDefined` INTEGER NOT NULL, `favorite` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `metadata` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))")
        // room_master_table keeps one row at id 42 holding this schema's identity hash. On later
        // opens RoomOpenHelper reads it back and compares it with the hash passed to its
        // constructor, so a schema change without a version bump is detected.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '445616d75fd030959a2adb9d21959805')")
      }

      // Runs when the destructive fallback set in getInstance discards an old schema. The tables
      // are dropped first, then each registered callback gets onDestructiveMigration, and the
      // tables are created again afterwards.
      public override fun dropAllTables(connection: SupportSQLiteDatabase) {
        connection.execSQL("DROP TABLE IF EXISTS `list_items`")
        connection.execSQL("DROP TABLE IF EXISTS `products`")
        connection.execSQL("DROP TABLE IF EXISTS `items`")
        connection.execSQL("DROP TABLE IF EXISTS `metadata`")
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onDestructiveMigration(connection)
          }
        }
      }

      // Only notifies callbacks. On a fresh file the tables already exist here because
      // createAllTables runs before this.
      public override fun onCreate(connection: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(connection)
          }
        }
      }

      public override fun onOpen(connection: SupportSQLiteDatabase) {
        // The connection is stored and the invalidation tracker is initialized on it before user
        // onOpen callbacks run, so those callbacks see a fully wired database.
        mDatabase = connection
        internalInitInvalidationTracker(connection)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(connection)
          }
        }
      }

      // Removes any FTS sync triggers before a migration changes the tables.
      public override fun onPreMigrate(connection: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SupportSQLiteDatabase) {
      }

      // Builds the expected TableInfo for each table and compares it with TableInfo.read on the
      // real file. It returns at the first mismatch with an Expected/Found message, and reports
      // valid only when all four tables match. Column arguments are name, SQL type, not-null,
      // primary-key position (1 for id, 0 otherwise), default value and created-from.
      public override fun onValidateSchema(connection: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsListItems: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(13)
        _columnsListItems.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsListItems.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsListItems.put("icon", TableInfo.Column("icon", "TEXT", true, 0, null, 1))
        _columnsListItems.put("recommend", TableInfo.Column("recommend", "INTEGER", true, 0,
            null, 1))
        _columnsListItems.put("archived", TableInfo.Column("archived", "INTEGER", true, 0, null, 1))
        _columnsListItems.put("categorized", TableInfo.Column("categorized", "INTEGER", true, 0,
            null, 1))
        _columnsListItems.put("cloudId", TableInfo.Column("cloudId", "TEXT", true, 0, null, 1))
        _columnsListItems.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0,
            null, 1))
        _columnsListItems.put("lastEdit", TableInfo.Column("lastEdit", "INTEGER", true, 0, null, 1))
        _columnsListItems.put("remind", TableInfo.Column("remind", "INTEGER", true, 0, null, 1))
        _columnsListItems.put("remindTime", TableInfo.Column("remindTime", "INTEGER", true, 0,
            null, 1))
        _columnsListItems.put("protected", TableInfo.Column("protected", "INTEGER", true, 0,
            null, 1))
        _columnsListItems.put("owner", TableInfo.Column("owner", "INTEGER", true, 0, null, 1))
        // No foreign keys or indices are declared, so both expected sets are empty.
        val _foreignKeysListItems: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesListItems: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoListItems: TableInfo = TableInfo("list_items", _columnsListItems, _foreignKeysListItems, _indicesListItems)
        val _existingListItems: TableInfo = TableInfo.read(connection, "list_items")
        if (!_infoListItems.equals(_existingListItems)) {
          return RoomOpenHelper.ValidationResult(false, """
              |list_items(mg.faktiora.miantsena.model.ListItem).
              | Expected:
              |""".trimMargin() + _infoListItems + """
              |
              | Found:
              |""".trimMargin() + _existingListItems)
        }
        val _columnsProducts: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(12)
        _columnsProducts.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsProducts.put("listId", TableInfo.Column("listId", "INTEGER", true, 0, null, 1))
        _columnsProducts.put("itemId", TableInfo.Column("itemId", "INTEGER", true, 0, null, 1))
        _columnsProducts.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsProducts.put("details", TableInfo.Column("details", "TEXT", true, 0, null, 1))
        _columnsProducts.put("category", TableInfo.Column("category", "TEXT", true, 0, null, 1))
        // quantity is the only column in products with not-null false, matching the nullable REAL
        // in the CREATE statement.
        _columnsProducts.put("quantity", TableInfo.Column("quantity", "REAL", false, 0, null, 1))
        _columnsProducts.put("unit", TableInfo.Column("unit", "TEXT", true, 0, null, 1))
        _columnsProducts.put("isChecked", TableInfo.Column("isChecked", "INTEGER", true, 0,
            null, 1))
        _columnsProducts.put("position", TableInfo.Column("position", "INTEGER", true, 0, null, 1))
        _columnsProducts.put("originalPosition", TableInfo.Column("originalPosition", "INTEGER",
            true, 0, null, 1))
        _columnsProducts.put("lastEditBy", TableInfo.Column("lastEditBy", "TEXT", true, 0, null, 1))
        val _foreignKeysProducts: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesProducts: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoProducts: TableInfo = TableInfo("products", _columnsProducts, _foreignKeysProducts,
            _indicesProducts)
        val _existingProducts: TableInfo = TableInfo.read(connection, "products")
        if (!_infoProducts.equals(_existingProducts)) {
          return RoomOpenHelper.ValidationResult(false, """
              |products(mg.faktiora.miantsena.model.Product).
              | Expected:
              |""".trimMargin() + _infoProducts + """
              |
              | Found:
              |""".trimMargin() + _existingProducts)
        }
        val _columnsItems: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
        _columnsItems.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsItems.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsItems.put("category", TableInfo.Column("category", "TEXT", true, 0, null, 1))
        // barcode is the one nullable column in items.
        _columnsItems.put("barcode", TableInfo.Column("barcode", "TEXT", false, 0, null, 1))
        _columnsItems.put("userDefined", TableInfo.Column("userDefined", "INTEGER", true, 0,
            null, 1))
        _columnsItems.put("favorite", TableInfo.Column("favorite", "INTEGER", true, 0, null, 1))
        val _foreignKeysItems: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesItems: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoItems: TableInfo = TableInfo("items", _columnsItems, _foreignKeysItems, _indicesItems)
        val _existingItems: TableInfo = TableInfo.read(connection, "items")
        if (!_infoItems.equals(_existingItems)) {
          return RoomOpenHelper.ValidationResult(false, """
              |items(mg.faktiora.miantsena.model.Item).
              | Expected:
              |""".trimMargin() + _infoItems + """
              |
              | Found:
              |""".trimMargin() + _existingItems)
        }
        val _columnsMetadata: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
        _columnsMetadata.put("key", TableInfo.Column("key", "TEXT", true, 1, null, 1))
        _columnsMetadata.put("value", TableInfo.Column("value", "TEXT", true, 0, null, 1))
        val _foreignKeysMetadata: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesMetadata: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoMetadata: TableInfo = TableInfo("metadata", _columnsMetadata, _foreignKeysMetadata, _indicesMetadata)
        val _existingMetadata: TableInfo = TableInfo.read(connection, "metadata")
        if (!_infoMetadata.equals(_existingMetadata)) {
          return RoomOpenHelper.ValidationResult(false, """
              |metadata(mg.faktiora.miantsena.database.Metadata).
              | Expected:
              |""".trimMargin() + _infoMetadata + """
              |
              | Found:
              |""".trimMargin() + _existingMetadata)
        }
        // Reached only after all four tables compared equal.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "445616d75fd030959a2adb9d21959805", "2b55f463cbfa5550e1cdfd2f2d4f4e1a")
    // The helper takes its file name from the builder in getInstance and its SQLite implementation
    // from the configured factory.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _db: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _db
  }

  /**
   * Watches the four entity tables so that observable queries such as getAllLists re-run after
   * writes. No FTS shadow tables or views exist, so both maps are empty.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "list_items", "products", "items",
        "metadata")
  }

  public override fun clearAllTables() {
    // Throws if called on the main thread, because the deletes and VACUUM below block.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    // All four deletes share one transaction, so either every table is emptied or none is.
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `list_items`")
      _db.execSQL("DELETE FROM `products`")
      _db.execSQL("DELETE FROM `items`")
      _db.execSQL("DELETE FROM `metadata`")
      super.setTransactionSuccessful()
    } finally {
      // The finally block always closes the transaction first. A full WAL checkpoint then writes
      // pending pages back into the main file before VACUUM shrinks it.
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite rejects VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports needing, so Room
   * can check that they were supplied when the database is built.
   */
  public override fun getRequiredTypeConverters(): Map<Class<out Any>, List<Class<out Any>>> {
    val _typeConvertersMap: HashMap<Class<out Any>, List<Class<out Any>>> = HashMap<Class<out Any>, List<Class<out Any>>>()
    _typeConvertersMap.put(ListItemDao::class.java, ListItemDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ProductDao::class.java, ProductDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ItemDao::class.java, ItemDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MetadataDao::class.java, MetadataDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs are required.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * No auto-migrations exist, so a version change relies on migrations added to the builder or on
   * the destructive fallback set in getInstance.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each accessor returns the same lazily created DAO on every call.
   */
  public override fun listItemDao(): ListItemDao = _listItemDao.value

  public override fun productDao(): ProductDao = _productDao.value

  public override fun itemDao(): ItemDao = _itemDao.value

  public override fun metadataDao(): MetadataDao = _metadataDao.value
}
