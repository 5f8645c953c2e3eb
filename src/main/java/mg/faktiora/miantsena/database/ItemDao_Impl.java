/*
 * Implements ItemDao on the items table with Room. The constructor builds one statement object per
 * write: entity adapters for insert, update and delete, and shared statements for the three fixed
 * UPDATE/DELETE queries, all bound to the same RoomDatabase. Every method wraps its work in a
 * Callable handed to CoroutinesRoom.execute, which suspends the caller; writes open a transaction
 * and commit only after the statement succeeds, while reads bind a pooled RoomSQLiteQuery and map
 * each cursor row to an Item through one converter. Pooled queries and shared statements are
 * released in finally blocks, so they return for reuse even when a call throws.
 */
package mg.faktiora.miantsena.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import mg.faktiora.miantsena.model.Item;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ItemDao_Impl implements ItemDao {
  // The database every statement and query here runs against, and the owner of the transactions
  // each write opens.
  private final RoomDatabase __db;

  // Writes a whole Item row; its column order and its bind order must stay in step.
  private final EntityInsertionAdapter<Item> __insertionAdapterOfItem;

  // Delete and update both select the row by id, so an Item whose id matches no row changes
  // nothing.
  private final EntityDeletionOrUpdateAdapter<Item> __deletionAdapterOfItem;

  private final EntityDeletionOrUpdateAdapter<Item> __updateAdapterOfItem;

  // Shared statements are compiled once and handed out by acquire; release gives them back, so
  // each use must pair the two.
  private final SharedSQLiteStatement __preparedStmtOfUpdateCategory;

  private final SharedSQLiteStatement __preparedStmtOfClearAllItems;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAllCategories;

  public ItemDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfItem = new EntityInsertionAdapter<Item>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a fresh row id: an Item with id 0
        // is added as a new row, while one with id 5 replaces row 5 through OR REPLACE.
        return "INSERT OR REPLACE INTO `items` (`id`,`name`,`category`,`barcode`,`userDefined`,`favorite`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Item entity) {
        // Placeholders are 1-based and follow the column list: id 1, name 2, category 3, barcode
        // 4, userDefined 5, favorite 6.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getCategory());
        // A null barcode is stored as SQL NULL, which the equality test in getItemByBarcode never
        // matches.
        if (entity.getBarcode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getBarcode());
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0; clearAllItems selects
        // rows by that 0.
        final int _tmp = entity.getUserDefined() ? 1 : 0;
        statement.bindLong(5, _tmp);
        final int _tmp_1 = entity.getFavorite() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
      }
    };
    this.__deletionAdapterOfItem = new EntityDeletionOrUpdateAdapter<Item>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `items` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Item entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfItem = new EntityDeletionOrUpdateAdapter<Item>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT makes a constraint failure undo this statement and throw, instead of replacing
        // the conflicting row as insert does.
        return "UPDATE OR ABORT `items` SET `id` = ?,`name` = ?,`category` = ?,`barcode` = ?,`userDefined` = ?,`favorite` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Item entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getCategory());
        if (entity.getBarcode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getBarcode());
        }
        final int _tmp = entity.getUserDefined() ? 1 : 0;
        statement.bindLong(5, _tmp);
        final int _tmp_1 = entity.getFavorite() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        // The id is bound twice: position 7 picks the row in the WHERE clause and position 1
        // writes the same value back, so an update never moves a row to another id.
        statement.bindLong(7, entity.getId());
      }
    };
    this.__preparedStmtOfUpdateCategory = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE items SET category = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAllItems = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM items WHERE userDefined = 0";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAllCategories = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause: every row in items, predefined or user-defined, gets the same category.
        final String _query = "UPDATE items SET category = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final Item item, final Continuation<? super Long> $completion) {
    // execute suspends the caller and runs the Callable on a Room executor; true marks a write,
    // which Room runs on its transaction executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // Commit happens only if setTransactionSuccessful is reached; when the insert throws,
        // endTransaction in finally rolls it back and the exception reaches the caller.
        __db.beginTransaction();
        try {
          // The row id SQLite reports for the insert, handed back to the suspended caller as a
          // Long.
          final Long _result = __insertionAdapterOfItem.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final Item item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the Item and runs the UPDATE once; an id with no row updates nothing and
          // raises no error.
          __updateAdapterOfItem.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final Item item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfItem.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateCategory(final int itemId, final String category,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is acquired and bound before the transaction opens; the outer
        // finally releases it whether the update commits or throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCategory.acquire();
        // Bind order follows the placeholders: category first, then the id.
        _stmt.bindString(1, category);
        _stmt.bindLong(2, itemId);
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
          __preparedStmtOfUpdateCategory.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object clearAllItems(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllItems.acquire();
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
          __preparedStmtOfClearAllItems.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateAllCategories(final String category,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAllCategories.acquire();
        _stmt.bindString(1, category);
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
  public Object getAllItems(final Continuation<? super List<Item>> $completion) {
    // NOCASE folds case only for ASCII letters, so "apple" and "Banana" sort alphabetically while
    // accented letters still sort by their bytes.
    final String _sql = "SELECT * FROM items ORDER BY name COLLATE NOCASE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancelling the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Item>>() {
      @Override
      @NonNull
      public List<Item> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized to the row count so the list is not regrown; an empty table yields an empty
          // list, never null.
          final List<Item> _result = new ArrayList<Item>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_item(_cursor));
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query in finally returns both even when
          // mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getItemByName(final String name, final Continuation<? super Item> $completion) {
    final String _sql = "SELECT * FROM items WHERE name = ? LIMIT 1";
    // One bind argument: the name fills the single placeholder, and LIMIT 1 keeps one row when
    // several share it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, name);
    return __querySingle(_statement, $completion);
  }

  @Override
  public Object getItemByBarcode(final String barcode,
      final Continuation<? super Item> $completion) {
    final String _sql = "SELECT * FROM items WHERE barcode = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, barcode);
    return __querySingle(_statement, $completion);
  }

  @Override
  public Object getItemById(final int id, final Continuation<? super Item> $completion) {
    final String _sql = "SELECT * FROM items WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Without a LIMIT, several matching rows would still give only the first, since __querySingle
    // reads one row.
    _statement.bindLong(1, id);
    return __querySingle(_statement, $completion);
  }

  // The first row as an Item, or null when no row matches.
  private Object __querySingle(final RoomSQLiteQuery _statement,
      final Continuation<? super Item> $completion) {
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Item>() {
      @Override
      @Nullable
      public Item call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Item _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_item(_cursor);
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

  private static Item __entityCursorConverter_item(@NonNull final Cursor _cursor) {
    // Columns are found by name, so SELECT * may return them in any order; a missing column throws
    // IllegalArgumentException.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
    final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
    final int _cursorIndexOfUserDefined = CursorUtil.getColumnIndexOrThrow(_cursor, "userDefined");
    final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
    final int _tmpId = _cursor.getInt(_cursorIndexOfId);
    final String _tmpName = _cursor.getString(_cursorIndexOfName);
    final String _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
    final String _tmpBarcode;
    // A NULL barcode becomes null; every other column is read without a null check.
    if (_cursor.isNull(_cursorIndexOfBarcode)) {
      _tmpBarcode = null;
    } else {
      _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
    }
    // Any non-zero integer reads as true, the reverse of the 1/0 the adapters write.
    final boolean _tmpUserDefined = _cursor.getInt(_cursorIndexOfUserDefined) != 0;
    final boolean _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
    // Positional arguments id, name, category, barcode, userDefined, favorite, so this list must
    // follow Item's constructor order.
    return new Item(_tmpId,_tmpName,_tmpCategory,_tmpBarcode,_tmpUserDefined,_tmpFavorite);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty: no column needs a type converter.
    return Collections.emptyList();
  }
}
