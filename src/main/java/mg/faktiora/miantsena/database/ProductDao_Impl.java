/*
 * Maps Product objects to rows of the products table in SQLite through Room, and offers the reads
 * and writes as suspend calls, LiveData or blocking calls. The constructor builds three
 * whole-entity adapters (insert, delete, update) and a set of reusable single-statement objects
 * for bulk deletes and column updates, all tied to one RoomDatabase. Every write runs between
 * beginTransaction, setTransactionSuccessful and endTransaction, and each reused statement is
 * acquired, bound, executed and released in that order. Six methods (delete,
 * deleteAllProductsForList, deleteById, deleteProductsByItemId, insert, update) only open a Room
 * transaction and run the interface's own default body inside it. Reads bind a RoomSQLiteQuery,
 * map each cursor row to a Product column by column, and close the cursor when done.
 */
package mg.faktiora.miantsena.database;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import mg.faktiora.miantsena.model.Product;

import androidx.room.RoomDatabaseKt;

/**
 * The only state is the database handle plus the adapters and statements created in the
 * constructor; none of these fields are reassigned after construction, so every method works
 * against the same objects.
 */
public final class ProductDao_Impl implements ProductDao {
  /**
   * The database that every adapter, statement and query in this class is bound to; each
   * transaction begun below is begun on it.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole Product rows with INSERT OR REPLACE; insertProducts and insertRaw go through it.
   */
  private final EntityInsertionAdapter<Product> __insertionAdapterOfProduct;

  /**
   * Deletes by primary key only, ignoring every other Product field; deleteProducts and deleteRaw
   * go through it.
   */
  private final EntityDeletionOrUpdateAdapter<Product> __deletionAdapterOfProduct;

  /**
   * Overwrites all twelve columns of the row whose id matches; updateProducts and updateRaw go
   * through it.
   */
  private final EntityDeletionOrUpdateAdapter<Product> __updateAdapterOfProduct;

  /**
   * Each SharedSQLiteStatement below compiles its SQL once and hands that same statement back from
   * acquire while no one else holds it. Every acquire is therefore paired with release in a
   * finally block; a statement left unreleased makes later callers compile a fresh one instead of
   * sharing it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByIdRaw;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProductsByItemIdRaw;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllProductsForListRaw;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCheckedItems;

  /**
   * Unlike its neighbours, this statement writes the lastEdit column of the list_items table, not
   * the products table.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateListEditTime;

  private final SharedSQLiteStatement __preparedStmtOfUpdateNames;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCategories;

  /**
   * Has no WHERE clause, so it rewrites the category of every product in every list.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateAllCategories;

  private final SharedSQLiteStatement __preparedStmtOfUpdateProductListId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateProductDetails;

  public ProductDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProduct = new EntityInsertionAdapter<Product>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new Product carrying id 0 is inserted
        // without an explicit id and the database picks one. A non-zero id that conflicts with a
        // stored row replaces that row because of OR REPLACE. Example: id 0 is bound as NULL and
        // yields a new row; id 7 replaces the stored row 7.
        return "INSERT OR REPLACE INTO `products` (`id`,`listId`,`itemId`,`name`,`details`,`category`,`quantity`,`unit`,`isChecked`,`position`,`originalPosition`,`lastEditBy`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Product value) {
        // Placeholders 1 to 12 follow the column list of the INSERT in order; changing the SQL or
        // this bind order without the other puts values into the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getListId());
        stmt.bindLong(3, value.getItemId());
        stmt.bindString(4, value.getName());
        stmt.bindString(5, value.getDetails());
        stmt.bindString(6, value.getCategory());
        // quantity is the only value bound with a null branch: a null Double becomes SQL NULL, and
        // the read methods turn NULL back into null, so an unset quantity survives a round trip
        // instead of turning into a number.
        if (value.getQuantity() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getQuantity());
        }
        stmt.bindString(8, value.getUnit());
        // The boolean is stored as the integer 1 or 0; the counting and deleting queries filter on
        // isChecked = 1 and isChecked = 0, so they depend on these two exact values.
        final int _tmp = value.isChecked() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        stmt.bindLong(10, value.getPosition());
        stmt.bindLong(11, value.getOriginalPosition());
        stmt.bindString(12, value.getLastEditBy());
      }
    };
    this.__deletionAdapterOfProduct = new EntityDeletionOrUpdateAdapter<Product>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so a Product whose other fields differ from the stored row still
        // deletes it, and a Product whose id matches no row deletes nothing.
        return "DELETE FROM `products` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Product value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfProduct = new EntityDeletionOrUpdateAdapter<Product>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and undo its change, rather
        // than replace or skip rows. The SET list also writes id, but with the same value the
        // WHERE uses, so the key of the row stays the same.
        return "UPDATE OR ABORT `products` SET `id` = ?,`listId` = ?,`itemId` = ?,`name` = ?,`details` = ?,`category` = ?,`quantity` = ?,`unit` = ?,`isChecked` = ?,`position` = ?,`originalPosition` = ?,`lastEditBy` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Product value) {
        // Placeholders 1 to 12 fill the SET list in column order; placeholder 13 is the WHERE id
        // below.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getListId());
        stmt.bindLong(3, value.getItemId());
        stmt.bindString(4, value.getName());
        stmt.bindString(5, value.getDetails());
        stmt.bindString(6, value.getCategory());
        if (value.getQuantity() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getQuantity());
        }
        stmt.bindString(8, value.getUnit());
        final int _tmp = value.isChecked() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        stmt.bindLong(10, value.getPosition());
        stmt.bindLong(11, value.getOriginalPosition());
        stmt.bindString(12, value.getLastEditBy());
        // Same id as placeholder 1; it selects the row to overwrite, and the update touches
        // nothing when no row has this id.
        stmt.bindLong(13, value.getId());
      }
    };
    this.__preparedStmtOfDeleteByIdRaw = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM products WHERE id = ?";
      }
    };
    this.__preparedStmtOfDeleteProductsByItemIdRaw = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM products WHERE itemId = ?";
      }
    };
    this.__preparedStmtOfDeleteAllProductsForListRaw = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM products WHERE listId = ?";
      }
    };
    this.__preparedStmtOfDeleteCheckedItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only the checked rows of one list; unchecked rows and the rows of other lists
        // stay.
        return "DELETE FROM products WHERE listId = ? AND isChecked = 1";
      }
    };
    this.__preparedStmtOfUpdateListEditTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE list_items SET lastEdit = ? WHERE id = ?";
      }
    };
    this.__preparedStmtOfUpdateNames = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE products SET name = ? WHERE itemId = ?";
      }
    };
    this.__preparedStmtOfUpdateCategories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Like the name update above it, this changes the category of every product row sharing
        // the itemId, in all lists at once.
        return "UPDATE products SET category = ? WHERE itemId = ?";
      }
    };
    this.__preparedStmtOfUpdateAllCategories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE products SET category = ?";
      }
    };
    this.__preparedStmtOfUpdateProductListId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE products SET listId = ? WHERE id = ?";
      }
    };
    this.__preparedStmtOfUpdateProductDetails = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on name rather than id, so every product with exactly this name, in any list,
        // receives the same details text.
        return "UPDATE products SET details = ? WHERE name = ?";
      }
    };
  }

  @Override
  public Object delete(final Product product, final Continuation<? super Integer> $completion) {
    // withTransaction opens a Room transaction and runs the interface's default delete body inside
    // it; database calls that body makes through this DAO on the same coroutine join that
    // transaction, so they commit or roll back together. The Integer result is whatever that body
    // returns.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ProductDao.DefaultImpls.delete(ProductDao_Impl.this, product, __cont), $completion);
  }

  @Override
  public Object deleteAllProductsForList(final int listId,
      final Continuation<? super Unit> $completion) {
    // Same transaction wrapper as delete, around the default deleteAllProductsForList body.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ProductDao.DefaultImpls.deleteAllProductsForList(ProductDao_Impl.this, listId, __cont), $completion);
  }

  @Override
  public Object deleteAllProductsForListRaw(final int listId,
      final Continuation<? super Unit> $completion) {
    // true runs the Callable on Room's transaction executor. Inside, endTransaction without a
    // prior setTransactionSuccessful rolls back, so a throwing executeUpdateDelete leaves the
    // table as it was.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // release sits in the outer finally, after endTransaction, so the shared statement goes
        // back to its slot whether the delete commits or throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllProductsForListRaw.acquire();
        _stmt.bindLong(1, listId);
        try {
          __db.beginTransaction();
          try {
            // Deletes every product of the list; a list with no products deletes zero rows and
            // still commits normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllProductsForListRaw.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteById(final int id, final Continuation<? super Unit> $completion) {
    // Same transaction wrapper as delete, around the default deleteById body.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ProductDao.DefaultImpls.deleteById(ProductDao_Impl.this, id, __cont), $completion);
  }

  @Override
  public Object deleteByIdRaw(final int id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Same acquire, bind, transaction and release sequence as deleteAllProductsForListRaw,
        // keyed on the product id; an id that matches no row is not an error.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByIdRaw.acquire();
        _stmt.bindLong(1, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteByIdRaw.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteCheckedItems(final int listId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Same sequence again; once it commits, getListCountCheckedItem for this list returns 0
        // until a product is checked again.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCheckedItems.acquire();
        _stmt.bindLong(1, listId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteCheckedItems.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteProducts(final List<Product> products,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the id-only delete once per product inside this single
          // transaction, so a failure partway leaves none of them deleted; an empty list commits
          // an empty transaction.
          __deletionAdapterOfProduct.handleMultiple(products);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteProductsByItemId(final int itemId, final Continuation<? super Unit> $completion) {
    // Same transaction wrapper as delete, around the default deleteProductsByItemId body.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ProductDao.DefaultImpls.deleteProductsByItemId(ProductDao_Impl.this, itemId, __cont), $completion);
  }

  @Override
  public Object deleteProductsByItemIdRaw(final int itemId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Same sequence as the other raw deletes, keyed on itemId, so it removes the matching rows
        // from every list at once.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProductsByItemIdRaw.acquire();
        _stmt.bindLong(1, itemId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteProductsByItemIdRaw.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteRaw(final Product product, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows removed: 1 when the id exists, 0 when it does not.
          // That count becomes the Integer result.
          final int _result = __deletionAdapterOfProduct.handle(product);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getByListIdAndItemId(final int listId, final int itemId,
      final Continuation<? super Product> $completion) {
    // The itemId != -1 condition means an itemId of -1 never matches, so getByListIdAndItemId(5,
    // -1) returns null even when list 5 holds rows with itemId -1. LIMIT 1 keeps at most one
    // matching row.
    final String _sql = "SELECT * FROM products WHERE listId = ? AND itemId = ? AND itemId != -1 LIMIT 1";
    // Two bind slots are reserved for the two placeholders and filled here on the calling thread,
    // so the Callable only runs the query and reads its cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, listId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, itemId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Product>() {
      @Override
      public Product call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query rather than once per row;
          // getColumnIndexOrThrow throws when a name is absent from the result, so a renamed
          // column fails here instead of reading wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "listId");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfOriginalPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPosition");
          final int _cursorIndexOfLastEditBy = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEditBy");
          final Product _result;
          // moveToFirst is false when no row matched, and the method then returns null rather than
          // a Product.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpListId;
            _tmpListId = _cursor.getInt(_cursorIndexOfListId);
            final int _tmpItemId;
            _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpDetails;
            _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final Double _tmpQuantity;
            // Checking isNull first keeps a stored NULL quantity as null instead of leaving its
            // meaning to getDouble.
            if (_cursor.isNull(_cursorIndexOfQuantity)) {
              _tmpQuantity = null;
            } else {
              _tmpQuantity = _cursor.getDouble(_cursorIndexOfQuantity);
            }
            final String _tmpUnit;
            _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            final boolean _tmpIsChecked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsChecked);
            // Any non-zero stored value reads as checked: 1 gives true, 0 gives false.
            _tmpIsChecked = _tmp != 0;
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            final int _tmpOriginalPosition;
            _tmpOriginalPosition = _cursor.getInt(_cursorIndexOfOriginalPosition);
            final String _tmpLastEditBy;
            _tmpLastEditBy = _cursor.getString(_cursorIndexOfLastEditBy);
            // Arguments are positional and follow the Product constructor; swapping two of the
            // String values would still compile but mix up the fields.
            _result = new Product(_tmpId,_tmpListId,_tmpItemId,_tmpName,_tmpDetails,_tmpCategory,_tmpQuantity,_tmpUnit,_tmpIsChecked,_tmpPosition,_tmpOriginalPosition,_tmpLastEditBy);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the query run even when mapping throws, which returns
          // the query object to Room's pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getListCountCheckedItem(final int listId,
      final Continuation<? super Integer> $completion) {
    // COUNT(*) always yields exactly one row, so the 0 fallback below only covers a cursor that
    // comes back without any row.
    final String _sql = "SELECT COUNT(*) FROM products WHERE listId = ? AND isChecked = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, listId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getListCountItem(final int listId, final Continuation<? super Integer> $completion) {
    // Counts every product of the list regardless of isChecked. When isChecked holds only 0 or 1,
    // as the adapters here write it, this equals the checked count plus the unchecked count: 3
    // checked and 4 unchecked give 7.
    final String _sql = "SELECT COUNT(*) FROM products WHERE listId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, listId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getListCountUncheckedItem(final int listId,
      final Continuation<? super Integer> $completion) {
    // Same count as the two above, restricted to rows whose isChecked is 0.
    final String _sql = "SELECT COUNT(*) FROM products WHERE listId = ? AND isChecked = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, listId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getListIdByProductId(final int id, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT listId FROM products WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // Returns null both when no product has this id and when that product's listId column is
          // NULL; a found row gives its listId as an Integer.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getListIdsByItemId(final int itemId,
      final Continuation<? super List<Integer>> $completion) {
    // DISTINCT collapses repeated lists: rows (list 2, item 9), (list 2, item 9) and (list 4, item
    // 9) give 2 and 4 once each, in no set order. When nothing matches, the result is an empty
    // list, not null.
    final String _sql = "SELECT DISTINCT listId FROM products WHERE itemId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final int _item;
            _item = _cursor.getInt(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getProductByListAndItemCount(final int listId, final int itemId,
      final Continuation<? super Integer> $completion) {
    // Unlike getByListIdAndItemId, there is no itemId != -1 filter here, so pairs whose itemId is
    // -1 are counted too.
    final String _sql = "SELECT COUNT(*) FROM products WHERE listId = ? AND itemId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, listId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, itemId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public LiveData<List<Product>> getProductsByListId(final long listId) {
    final String _sql = "SELECT * FROM products WHERE listId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, listId);
    // The LiveData runs the Callable again each time the invalidation tracker reports a change to
    // the products table while it has observers, so writes through this DAO refresh the list;
    // changes to other tables, list_items among them, do not trigger a rerun.
    return __db.getInvalidationTracker().createLiveData(new String[] {"products"}, new Callable<List<Product>>() {
      @Override
      public List<Product> call() throws Exception {
        // The cursor is closed after each run, but the query object stays bound with the same
        // listId because later invalidations reuse this Callable.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "listId");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfOriginalPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPosition");
          final int _cursorIndexOfLastEditBy = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEditBy");
          final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Product _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpListId;
            _tmpListId = _cursor.getInt(_cursorIndexOfListId);
            final int _tmpItemId;
            _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpDetails;
            _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final Double _tmpQuantity;
            if (_cursor.isNull(_cursorIndexOfQuantity)) {
              _tmpQuantity = null;
            } else {
              _tmpQuantity = _cursor.getDouble(_cursorIndexOfQuantity);
            }
            final String _tmpUnit;
            _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            final boolean _tmpIsChecked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsChecked);
            _tmpIsChecked = _tmp != 0;
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            final int _tmpOriginalPosition;
            _tmpOriginalPosition = _cursor.getInt(_cursorIndexOfOriginalPosition);
            final String _tmpLastEditBy;
            _tmpLastEditBy = _cursor.getString(_cursorIndexOfLastEditBy);
            _item = new Product(_tmpId,_tmpListId,_tmpItemId,_tmpName,_tmpDetails,_tmpCategory,_tmpQuantity,_tmpUnit,_tmpIsChecked,_tmpPosition,_tmpOriginalPosition,_tmpLastEditBy);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The shared query is released only when this Callable is finalized, after the LiveData
        // holding it is no longer reachable, since every rerun needs it.
        _statement.release();
      }
    });
  }

  @Override
  public Object getProductsForList(final int listId,
      final Continuation<? super List<Product>> $completion) {
    // Unchecked rows (0) come before checked rows (1), each group in ascending position. Example:
    // (checked, position 0), (unchecked, position 2) and (unchecked, position 1) come back as
    // position 1, position 2, then the checked row.
    final String _sql = "SELECT * FROM products WHERE listId = ? ORDER BY isChecked ASC, position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, listId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Product>>() {
      @Override
      public List<Product> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "listId");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfOriginalPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPosition");
          final int _cursorIndexOfLastEditBy = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEditBy");
          final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Product _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpListId;
            _tmpListId = _cursor.getInt(_cursorIndexOfListId);
            final int _tmpItemId;
            _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpDetails;
            _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final Double _tmpQuantity;
            if (_cursor.isNull(_cursorIndexOfQuantity)) {
              _tmpQuantity = null;
            } else {
              _tmpQuantity = _cursor.getDouble(_cursorIndexOfQuantity);
            }
            final String _tmpUnit;
            _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            final boolean _tmpIsChecked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsChecked);
            _tmpIsChecked = _tmp != 0;
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            final int _tmpOriginalPosition;
            _tmpOriginalPosition = _cursor.getInt(_cursorIndexOfOriginalPosition);
            final String _tmpLastEditBy;
            _tmpLastEditBy = _cursor.getString(_cursorIndexOfLastEditBy);
            _item = new Product(_tmpId,_tmpListId,_tmpItemId,_tmpName,_tmpDetails,_tmpCategory,_tmpQuantity,_tmpUnit,_tmpIsChecked,_tmpPosition,_tmpOriginalPosition,_tmpLastEditBy);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getTotalProductCount(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM products";
    // No bind slots because the query has no placeholders; it counts products across every list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public List<Product> getUncheckedProducts(final int listId) {
    final String _sql = "SELECT * FROM products WHERE listId = ? AND isChecked = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, listId);
    // Room throws here when this blocking call is made from inside a suspending transaction
    // context, which blocking DAO calls may not join.
    __db.assertNotSuspendingTransaction();
    // No Callable or executor is used: the query runs and rows are mapped on the calling thread,
    // and the returned list is a snapshot that does not update later.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "listId");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfOriginalPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPosition");
      final int _cursorIndexOfLastEditBy = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEditBy");
      final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Product _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpListId;
        _tmpListId = _cursor.getInt(_cursorIndexOfListId);
        final int _tmpItemId;
        _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final Double _tmpQuantity;
        if (_cursor.isNull(_cursorIndexOfQuantity)) {
          _tmpQuantity = null;
        } else {
          _tmpQuantity = _cursor.getDouble(_cursorIndexOfQuantity);
        }
        final String _tmpUnit;
        _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        final boolean _tmpIsChecked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsChecked);
        _tmpIsChecked = _tmp != 0;
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final int _tmpOriginalPosition;
        _tmpOriginalPosition = _cursor.getInt(_cursorIndexOfOriginalPosition);
        final String _tmpLastEditBy;
        _tmpLastEditBy = _cursor.getString(_cursorIndexOfLastEditBy);
        _item = new Product(_tmpId,_tmpListId,_tmpItemId,_tmpName,_tmpDetails,_tmpCategory,_tmpQuantity,_tmpUnit,_tmpIsChecked,_tmpPosition,_tmpOriginalPosition,_tmpLastEditBy);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object insert(final Product product, final Continuation<? super Long> $completion) {
    // Same transaction wrapper as delete, around the default insert body; the Long comes from that
    // body.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ProductDao.DefaultImpls.insert(ProductDao_Impl.this, product, __cont), $completion);
  }

  @Override
  public Object insertProducts(final List<Product> products,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // insert with a list binds and runs the INSERT OR REPLACE once per product inside one
          // transaction; the assigned ids are not returned, so callers that need an id use
          // insertRaw.
          __insertionAdapterOfProduct.insert(products);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertRaw(final Product product, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId returns the row id of the written row; for a product with id 0, that
          // is the id the database picked.
          final Long _result = __insertionAdapterOfProduct.insertAndReturnId(product);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object lastCheckedPosition(final int listId, final Continuation<? super Integer> $completion) {
    // Counts unchecked rows with the same SQL as getListCountUncheckedItem. Under the isChecked
    // ASC, position ASC order of getProductsForList the unchecked rows come first, so this count
    // is the index of the first checked row: 4 unchecked rows put the first checked product at
    // index 4, and a list without checked rows gives its own size.
    final String _sql = "SELECT COUNT(*) FROM products WHERE listId = ? AND isChecked = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, listId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final Product product, final Continuation<? super Integer> $completion) {
    // Same transaction wrapper as delete, around the default update body; the Integer comes from
    // that body.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ProductDao.DefaultImpls.update(ProductDao_Impl.this, product, __cont), $completion);
  }

  @Override
  public Object updateAllCategories(final String category,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAllCategories.acquire();
        int _argIndex = 1;
        // The category is bound once and applied to every row, because the statement has no WHERE;
        // an empty products table updates nothing and still commits.
        _stmt.bindString(_argIndex, category);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateAllCategories.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public void updateCategories(final int itemId, final String category) {
    // Blocking variant on the caller's thread, guarded the same way as getUncheckedProducts; it
    // still runs its own transaction and releases the shared statement in a finally.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCategories.acquire();
    int _argIndex = 1;
    // Placeholder 1 is the new category and 2 the itemId, matching SET category = ? WHERE itemId =
    // ?; the order of these two binds must follow the SQL.
    _stmt.bindString(_argIndex, category);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, itemId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateCategories.release(_stmt);
    }
  }

  @Override
  public Object updateListEditTime(final int listId, final long timestamp,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateListEditTime.acquire();
        int _argIndex = 1;
        // timestamp goes into lastEdit and listId selects the list_items row by its id column; no
        // products row changes here.
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, listId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateListEditTime.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public void updateNames(final int itemId, final String name) {
    // Blocking like updateCategories; renames every product row that shares this itemId, in every
    // list, within one transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNames.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, name);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, itemId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateNames.release(_stmt);
    }
  }

  @Override
  public Object updateProductListId(final int productId, final String listId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProductListId.acquire();
        _stmt.bindString(1, listId);
        _stmt.bindLong(2, productId);
        try {
          __db.beginTransaction();
          try {
            // Rewrites the listId of the product with this id; an unknown productId matches no row
            // and the call still returns normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateProductListId.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateProductDetails(final String name, final String details,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProductDetails.acquire();
        // details fills the SET placeholder and name the WHERE placeholder, in that order.
        _stmt.bindString(1, details);
        _stmt.bindString(2, name);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateProductDetails.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateProducts(final List<Product> products,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each product is overwritten by id within one transaction; products whose id matches no
          // row are skipped without error, and the per-row counts are not returned.
          __updateAdapterOfProduct.handleMultiple(products);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateRaw(final Product product, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows updated: 1 when the id exists, 0 otherwise, and that
          // becomes the Integer result.
          final int _result = __updateAdapterOfProduct.handle(product);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Returns an empty list: no column here goes through a type converter, since every Product field
   * is bound and read directly as an integer, real or text value.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
