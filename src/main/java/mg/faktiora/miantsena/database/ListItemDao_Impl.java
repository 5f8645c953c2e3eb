/*
 * Implements ListItemDao over the list_items table of a RoomDatabase, turning each ListItem into a
 * row of thirteen columns and back. The constructor builds one insertion adapter, one update
 * adapter and four reusable write statements, and each write method runs one of them inside its
 * own begin/success/end transaction through CoroutinesRoom.execute. Read methods acquire a
 * RoomSQLiteQuery, bind their arguments, walk the cursor and map each row into a ListItem with the
 * same column-to-field steps, then release the query. getAllLists instead returns LiveData that
 * re-runs its query when list_items changes, and getListsByRemindRange runs synchronously on the
 * caller's thread.
 */
package mg.faktiora.miantsena.database;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import mg.faktiora.miantsena.model.ListItem;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ListItemDao_Impl implements ListItemDao {
  // Database shared by every adapter, statement and query in this class; all transactions and
  // cursors are opened through it, so each method here works against the same connection pool and
  // invalidation tracker.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by insert and insertAll; its bind step fills the
  // thirteen placeholders of an INSERT OR REPLACE, so inserting a ListItem whose id already exists
  // replaces that row rather than failing.
  private final EntityInsertionAdapter<ListItem> __insertionAdapterOfListItem;

  // Used by update; its statement matches rows by id, so the id carried by the ListItem decides
  // which row is overwritten.
  private final EntityDeletionOrUpdateAdapter<ListItem> __updateAdapterOfListItem;

  // Reusable UPDATE of a single lastEdit value; updateLastEdit acquires it, binds two arguments
  // and releases it so the compiled statement can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfUpdateLastEdit;

  // Reusable single-row DELETE keyed on id, acquired and released by deleteById on each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Reusable DELETE with no arguments that clears recommended lists owning no products; it reads
  // the products table, so its result depends on what is in products when it runs.
  private final SharedSQLiteStatement __preparedStmtOfDeleteRecommendedListsWithoutItems;

  // Reusable UPDATE with no arguments that clears the recommend flag on every recommended row;
  // used by unsetRecommendedLists.
  private final SharedSQLiteStatement __preparedStmtOfUnsetRecommendedLists;

  // Creates all six write helpers up front against the given database; none of them compiles its
  // SQL here, they only supply it through createQuery when first acquired.
  public ListItemDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Adapter whose bind step maps the thirteen ListItem getters to placeholder positions 1 to 13
    // in the same order as the column list in createQuery; adding a column means changing both
    // together.
    this.__insertionAdapterOfListItem = new EntityInsertionAdapter<ListItem>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The first value goes through nullif(?, 0): an id bound as 0 reaches the table as NULL,
        // while any other id, say 7, is stored as 7 and, because of OR REPLACE, replaces an
        // existing row with id 7.
        return "INSERT OR REPLACE INTO `list_items` (`id`,`name`,`icon`,`recommend`,`archived`,`categorized`,`cloudId`,`createTime`,`lastEdit`,`remind`,`remindTime`,`protected`,`owner`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ListItem entity) {
        // Position 1 feeds the nullif(?, 0) above, so an entity with getId() returning 0 is
        // written with a NULL id.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getIcon());
        // Booleans are stored as integers, true as 1 and false as 0; readers below turn them back
        // with != 0, so any nonzero stored value reads as true.
        final int _tmp = entity.getRecommend() ? 1 : 0;
        statement.bindLong(4, _tmp);
        final int _tmp_1 = entity.getArchived() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        final int _tmp_2 = entity.getCategorized() ? 1 : 0;
        statement.bindLong(6, _tmp_2);
        // cloudId is bound with bindString like name and icon, so it is stored as text in position
        // 7.
        statement.bindString(7, entity.getCloudId());
        // createTime, lastEdit and remindTime are bound as 64-bit longs, so they keep their full
        // range when stored.
        statement.bindLong(8, entity.getCreateTime());
        statement.bindLong(9, entity.getLastEdit());
        final int _tmp_3 = entity.getRemind() ? 1 : 0;
        statement.bindLong(10, _tmp_3);
        statement.bindLong(11, entity.getRemindTime());
        final int _tmp_4 = entity.getProtected() ? 1 : 0;
        statement.bindLong(12, _tmp_4);
        final int _tmp_5 = entity.getOwner() ? 1 : 0;
        statement.bindLong(13, _tmp_5);
      }
    };
    // Update adapter sharing the same bind layout as the insertion adapter for positions 1 to 13
    // and adding the id again at position 14 for the WHERE clause.
    this.__updateAdapterOfListItem = new EntityDeletionOrUpdateAdapter<ListItem>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT makes a constraint failure abort this statement and raise an error instead of
        // replacing rows; SET `id` = ? writes the id back, so with the same value at positions 1
        // and 14 the row keeps its key.
        return "UPDATE OR ABORT `list_items` SET `id` = ?,`name` = ?,`icon` = ?,`recommend` = ?,`archived` = ?,`categorized` = ?,`cloudId` = ?,`createTime` = ?,`lastEdit` = ?,`remind` = ?,`remindTime` = ?,`protected` = ?,`owner` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ListItem entity) {
        // Positions 1 to 13 follow the SET list in order; a mismatch here would write a value into
        // the wrong column without any error for columns of compatible type.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getIcon());
        final int _tmp = entity.getRecommend() ? 1 : 0;
        statement.bindLong(4, _tmp);
        final int _tmp_1 = entity.getArchived() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        final int _tmp_2 = entity.getCategorized() ? 1 : 0;
        statement.bindLong(6, _tmp_2);
        statement.bindString(7, entity.getCloudId());
        statement.bindLong(8, entity.getCreateTime());
        statement.bindLong(9, entity.getLastEdit());
        final int _tmp_3 = entity.getRemind() ? 1 : 0;
        statement.bindLong(10, _tmp_3);
        statement.bindLong(11, entity.getRemindTime());
        final int _tmp_4 = entity.getProtected() ? 1 : 0;
        statement.bindLong(12, _tmp_4);
        final int _tmp_5 = entity.getOwner() ? 1 : 0;
        statement.bindLong(13, _tmp_5);
        // Position 14 is the WHERE `id` = ? match; an id that matches no row makes the update
        // change nothing.
        statement.bindLong(14, entity.getId());
      }
    };
    // Placeholder 1 is the new lastEdit value and placeholder 2 the list id, which is why
    // updateLastEdit binds timestamp before listId.
    this.__preparedStmtOfUpdateLastEdit = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE list_items SET lastEdit = ? WHERE id = ?";
        return _query;
      }
    };
    // One placeholder for the id; deleting an id that is absent removes nothing and raises no
    // error.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM list_items WHERE id = ?";
        return _query;
      }
    };
    // Only rows with recommend = 1 are candidates, and a candidate is kept as soon as any products
    // row has its id as listId.
    this.__preparedStmtOfDeleteRecommendedListsWithoutItems = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Example: recommended lists 3 and 5 with products rows holding listId 3 only; the
        // subquery yields {3}, so list 5 is deleted and list 3 stays; a non-recommended list with
        // no products is never touched.
        final String _query = "\n        DELETE FROM list_items\n        WHERE recommend = 1\n        AND id NOT IN (\n            SELECT DISTINCT listId FROM products\n        )\n    ";
        return _query;
      }
    };
    // Turns every recommended list into an ordinary one; afterwards getRecommendLists returns an
    // empty list until some row is set to recommend = 1 again.
    this.__preparedStmtOfUnsetRecommendedLists = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The WHERE clause limits the change to rows still flagged, so rows already at 0 are not
        // rewritten; running it twice leaves the second run with nothing to update.
        final String _query = "\n        UPDATE list_items\n        SET recommend = 0\n        WHERE recommend = 1\n    ";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final ListItem listItem, final Continuation<? super Long> $completion) {
    // The true flag asks CoroutinesRoom to run the block as a transaction, and the block also
    // opens its own transaction so the insert is committed only after it returns without throwing.
    return CoroutinesRoom.execute(__db, true, (Callable<Long>)(Callable<Long>) () -> {
        __db.beginTransaction();
        try {
          // insertAndReturnId returns the rowid of the inserted row, which for a ListItem passed
          // with id 0 is the id the table assigned to it.
          final Long _result = __insertionAdapterOfListItem.insertAndReturnId(listItem);
          // Marks the transaction for commit; if insertAndReturnId throws, this line is skipped
          // and endTransaction rolls the insert back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Runs whether or not the insert succeeded, ending the transaction opened above so the
          // database is not left inside it.
          __db.endTransaction();
        }
      }, $completion);
  }

  @Override
  public Object insertAll(final List<ListItem> items, final Continuation<? super Unit> $completion) {
    // All items are written inside one transaction, so either every item in the list is stored or,
    // if one fails, none of them is; an empty list commits with no change.
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>)(Callable<Unit>) () -> {
        __db.beginTransaction();
        try {
          // Each item goes through the same INSERT OR REPLACE, so two items with the same nonzero
          // id leave only the later one in the table.
          __insertionAdapterOfListItem.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }, $completion);
  }

  @Override
  public Object update(final ListItem listItem, final Continuation<? super Unit> $completion) {
    // Runs the id-keyed update inside a transaction; the returned Unit carries no count, so
    // callers cannot tell whether a row matched.
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>)(Callable<Unit>) () -> {
        __db.beginTransaction();
        try {
          // handle binds the entity and executes the UPDATE OR ABORT; the number of changed rows
          // it reports is not used here.
          __updateAdapterOfListItem.handle(listItem);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }, $completion);
  }

  @Override
  public Object updateLastEdit(final int listId, final long timestamp,
      final Continuation<? super Unit> $completion) {
    // Writes only the lastEdit column of one list; the other twelve columns keep their stored
    // values.
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>)(Callable<Unit>) () -> {
        // acquire hands out the shared compiled statement; it must be paired with release in the
        // outer finally before another caller can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastEdit.acquire();
        // Binding order follows the SQL: timestamp fills lastEdit at position 1, listId fills the
        // WHERE at position 2; for listId 4 and timestamp 1700 the row with id 4 gets lastEdit
        // 1700.
        _stmt.bindLong(1, timestamp);
        _stmt.bindLong(2, listId);
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns how many rows changed; an unknown listId gives 0 and the
            // call still completes normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Releasing in the outer finally returns the statement to the shared holder even when
          // the transaction throws.
          __preparedStmtOfUpdateLastEdit.release(_stmt);
        }
      }, $completion);
  }

  @Override
  public Object deleteById(final int id, final Continuation<? super Unit> $completion) {
    // Removes at most one row, since the match is on id; rows in other tables that refer to this
    // id are not touched by this statement itself.
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>)(Callable<Unit>) () -> {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        _stmt.bindLong(1, id);
        try {
          __db.beginTransaction();
          try {
            // The delete runs inside the transaction and is committed only when
            // setTransactionSuccessful is reached on the next line.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }, $completion);
  }

  @Override
  public Object deleteRecommendedListsWithoutItems(final Continuation<? super Unit> $completion) {
    // Takes no arguments, so nothing is bound between acquire and the transaction; the statement's
    // meaning comes entirely from its SQL and the current products rows.
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>)(Callable<Unit>) () -> {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecommendedListsWithoutItems.acquire();
        try {
          __db.beginTransaction();
          try {
            // Can remove several rows in one execution, all inside the same transaction, so a
            // failure part way leaves every candidate row in place.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteRecommendedListsWithoutItems.release(_stmt);
        }
      }, $completion);
  }

  @Override
  public Object unsetRecommendedLists(final Continuation<? super Unit> $completion) {
    // Call order matters against deleteRecommendedListsWithoutItems: once this has run, no row has
    // recommend = 1, so a delete of empty recommended lists run afterwards removes nothing.
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>)(Callable<Unit>) () -> {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUnsetRecommendedLists.acquire();
        try {
          __db.beginTransaction();
          try {
            // Updates every flagged row in one statement within the transaction; the count of
            // changed rows is not returned.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUnsetRecommendedLists.release(_stmt);
        }
      }, $completion);
  }

  @Override
  public LiveData<List<ListItem>> getAllLists() {
    // No WHERE and no ORDER BY, so archived and recommended lists are included and the row order
    // is whatever the database returns.
    final String _sql = "SELECT * FROM list_items";
    // Zero arguments are declared, so the query is acquired with nothing to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array lists only list_items, so the result is refreshed only when that table
    // changes and edits to products alone do not trigger a refresh. call() can run more than once
    // with the same _statement, which is why _statement.release() is made in finalize and not in call's
    // finally as in the other queries.
    return __db.getInvalidationTracker().createLiveData(new String[]{"list_items"}, new Callable<List<ListItem>>() {
      @Override
      @NonNull
      public List<ListItem> call() {
        // The false argument asks DBUtil.query not to copy the cursor into memory first, so rows
        // are read straight from the live cursor, which this method closes in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once before the loop; getColumnIndexOrThrow
          // fails at once if the table lacks a column instead of letting a row be read from the
          // wrong index.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend");
          final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
          final int _cursorIndexOfCategorized = CursorUtil.getColumnIndexOrThrow(_cursor, "categorized");
          final int _cursorIndexOfCloudId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudId");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfLastEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEdit");
          final int _cursorIndexOfRemind = CursorUtil.getColumnIndexOrThrow(_cursor, "remind");
          final int _cursorIndexOfRemindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remindTime");
          final int _cursorIndexOfProtected = CursorUtil.getColumnIndexOrThrow(_cursor, "protected");
          final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
          // The list is sized to the cursor's row count so it does not grow while filling; with no
          // rows the loop never runs and an empty list is returned.
          final List<ListItem> _result = new ArrayList<ListItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ListItem _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            final boolean _tmpRecommend;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfRecommend);
            // Stored integers are turned back into booleans with != 0, so 1 reads as true and 0 as
            // false, matching how the adapters wrote them.
            _tmpRecommend = _tmp != 0;
            final boolean _tmpArchived;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfArchived);
            _tmpArchived = _tmp_1 != 0;
            final boolean _tmpCategorized;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfCategorized);
            _tmpCategorized = _tmp_2 != 0;
            final String _tmpCloudId;
            _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final long _tmpLastEdit;
            _tmpLastEdit = _cursor.getLong(_cursorIndexOfLastEdit);
            final boolean _tmpRemind;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfRemind);
            _tmpRemind = _tmp_3 != 0;
            final long _tmpRemindTime;
            _tmpRemindTime = _cursor.getLong(_cursorIndexOfRemindTime);
            final boolean _tmpProtected;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfProtected);
            _tmpProtected = _tmp_4 != 0;
            final boolean _tmpOwner;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfOwner);
            _tmpOwner = _tmp_5 != 0;
            // Arguments follow the ListItem constructor order, which must stay in step with it;
            // two values of the same type swapped here would compile and give wrong data.
            _item = new ListItem(_tmpId,_tmpName,_tmpIcon,_tmpRecommend,_tmpArchived,_tmpCategorized,_tmpCloudId,_tmpCreateTime,_tmpLastEdit,_tmpRemind,_tmpRemindTime,_tmpProtected,_tmpOwner);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so a failure while mapping a row does not leave it
          // open; the query itself is released separately in finalize.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getSharedLists(final String excludedCloudId,
      final Continuation<? super List<ListItem>> $completion) {
    // Returns lists that are not archived and whose cloudId differs from the argument; a row whose
    // cloudId is NULL fails the != test and is left out.
    final String _sql = "SELECT * FROM list_items WHERE archived = 0 AND cloudId != ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single argument fills the cloudId comparison; with excludedCloudId "abc", a row with
    // cloudId "abc" is skipped and one with "xyz" is returned if not archived.
    _statement.bindString(_argIndex, excludedCloudId);
    // The signal is handed to CoroutinesRoom.execute, which cancels it if the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The false flag means the read is not wrapped in a transaction; the callable only queries and
    // maps rows.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ListItem>>() {
      @Override
      @NonNull
      public List<ListItem> call() {
        // Reads rows directly from the cursor as in getAllLists; the mapping that follows is the
        // same thirteen-column conversion used by each full-row read in this class.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend");
          final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
          final int _cursorIndexOfCategorized = CursorUtil.getColumnIndexOrThrow(_cursor, "categorized");
          final int _cursorIndexOfCloudId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudId");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfLastEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEdit");
          final int _cursorIndexOfRemind = CursorUtil.getColumnIndexOrThrow(_cursor, "remind");
          final int _cursorIndexOfRemindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remindTime");
          final int _cursorIndexOfProtected = CursorUtil.getColumnIndexOrThrow(_cursor, "protected");
          final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
          // Presized to the number of matching rows; if every list is archived or shares the
          // excluded cloudId, an empty list comes back.
          final List<ListItem> _result = new ArrayList<ListItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ListItem _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            final boolean _tmpRecommend;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfRecommend);
            _tmpRecommend = _tmp != 0;
            final boolean _tmpArchived;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfArchived);
            _tmpArchived = _tmp_1 != 0;
            final boolean _tmpCategorized;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfCategorized);
            _tmpCategorized = _tmp_2 != 0;
            final String _tmpCloudId;
            _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final long _tmpLastEdit;
            _tmpLastEdit = _cursor.getLong(_cursorIndexOfLastEdit);
            final boolean _tmpRemind;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfRemind);
            _tmpRemind = _tmp_3 != 0;
            final long _tmpRemindTime;
            _tmpRemindTime = _cursor.getLong(_cursorIndexOfRemindTime);
            final boolean _tmpProtected;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfProtected);
            _tmpProtected = _tmp_4 != 0;
            final boolean _tmpOwner;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfOwner);
            _tmpOwner = _tmp_5 != 0;
            // Each row becomes a fresh ListItem and is appended in cursor order; no ORDER BY is
            // given, so that order is not defined by the query.
            _item = new ListItem(_tmpId,_tmpName,_tmpIcon,_tmpRecommend,_tmpArchived,_tmpCategorized,_tmpCloudId,_tmpCreateTime,_tmpLastEdit,_tmpRemind,_tmpRemindTime,_tmpProtected,_tmpOwner);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Unlike getAllLists, the query runs only once, so it is released right after the cursor
          // is closed and must not be used again.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getRecommendLists(final Continuation<? super List<ListItem>> $completion) {
    // Combines two filters: not archived and flagged as recommended; the trailing space in the SQL
    // text changes nothing in the result.
    final String _sql = "SELECT * FROM list_items WHERE archived = 0 AND recommend = 1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // Same execute path as getSharedLists; the cursor, mapping and release steps below follow the
    // same shape.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ListItem>>() {
      @Override
      @NonNull
      public List<ListItem> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend");
          final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
          final int _cursorIndexOfCategorized = CursorUtil.getColumnIndexOrThrow(_cursor, "categorized");
          final int _cursorIndexOfCloudId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudId");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfLastEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEdit");
          final int _cursorIndexOfRemind = CursorUtil.getColumnIndexOrThrow(_cursor, "remind");
          final int _cursorIndexOfRemindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remindTime");
          final int _cursorIndexOfProtected = CursorUtil.getColumnIndexOrThrow(_cursor, "protected");
          final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
          // When no unarchived list is flagged, for example right after unsetRecommendedLists,
          // this list stays empty.
          final List<ListItem> _result = new ArrayList<ListItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ListItem _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            final boolean _tmpRecommend;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfRecommend);
            _tmpRecommend = _tmp != 0;
            final boolean _tmpArchived;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfArchived);
            _tmpArchived = _tmp_1 != 0;
            final boolean _tmpCategorized;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfCategorized);
            _tmpCategorized = _tmp_2 != 0;
            final String _tmpCloudId;
            _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final long _tmpLastEdit;
            _tmpLastEdit = _cursor.getLong(_cursorIndexOfLastEdit);
            final boolean _tmpRemind;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfRemind);
            _tmpRemind = _tmp_3 != 0;
            final long _tmpRemindTime;
            _tmpRemindTime = _cursor.getLong(_cursorIndexOfRemindTime);
            final boolean _tmpProtected;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfProtected);
            _tmpProtected = _tmp_4 != 0;
            final boolean _tmpOwner;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfOwner);
            _tmpOwner = _tmp_5 != 0;
            _item = new ListItem(_tmpId,_tmpName,_tmpIcon,_tmpRecommend,_tmpArchived,_tmpCategorized,_tmpCloudId,_tmpCreateTime,_tmpLastEdit,_tmpRemind,_tmpRemindTime,_tmpProtected,_tmpOwner);
            _result.add(_item);
          }
          // Returns the recommended lists whether or not they own products;
          // deleteRecommendedListsWithoutItems is the method that treats empty ones differently.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getActiveLists(final Continuation<? super List<ListItem>> $completion) {
    // The inner query joins each unarchived list with its products, groups per list and sorts into
    // three buckets, then the outer SELECT keeps only the thirteen ListItem columns and drops the
    // two counts. Recommended lists are kept only when at least one product refers to them.
    final String _sql = "SELECT `id`, `name`, `icon`, `recommend`, `archived`, `categorized`, `cloudId`, `createTime`, `lastEdit`, `remind`, `remindTime`, `protected`, `owner` FROM (\n"
            + "        SELECT li.*, \n"
            + "               COUNT(p.id) AS total_items,\n"
            + "               SUM(CASE WHEN p.isChecked = 0 THEN 1 ELSE 0 END) AS remaining_unchecked\n"
            + "        FROM list_items li\n"
            + "        LEFT JOIN products p ON li.id = p.listId\n"
            + "        WHERE li.archived = 0 \n"
            + "          AND (li.recommend = 0 OR (li.recommend = 1 AND EXISTS (\n"
            + "               SELECT 1 FROM products pp WHERE pp.listId = li.id)))\n"
            + "        GROUP BY li.id\n"
            + "        ORDER BY \n"
            + "            CASE \n"
            + "                WHEN COUNT(p.id) = 0 THEN 2\n"
            + "                WHEN SUM(CASE WHEN p.isChecked = 0 THEN 1 ELSE 0 END) > 0 THEN 0\n"
            + "                ELSE 1\n"
            + "            END ASC,\n"
            + "            li.lastEdit DESC,\n"
            + "            li.createTime DESC\n"
            + "    )";
    // The SQL takes no arguments; all filtering and ordering comes from the table contents at the
    // time of the call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ListItem>>() {
      @Override
      @NonNull
      public List<ListItem> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The outer SELECT names each ListItem column explicitly, so these lookups find them
          // even though the inner query also produced total_items and remaining_unchecked.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend");
          final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
          final int _cursorIndexOfCategorized = CursorUtil.getColumnIndexOrThrow(_cursor, "categorized");
          final int _cursorIndexOfCloudId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudId");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfLastEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEdit");
          final int _cursorIndexOfRemind = CursorUtil.getColumnIndexOrThrow(_cursor, "remind");
          final int _cursorIndexOfRemindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remindTime");
          final int _cursorIndexOfProtected = CursorUtil.getColumnIndexOrThrow(_cursor, "protected");
          final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
          // Rows arrive already ordered by the inner ORDER BY. Example: list A with 3 products, 1
          // unchecked, gets COUNT 3 and SUM 1, so bucket 0; list B with 2 products both checked
          // gets SUM 0, bucket 1; list C with none gets COUNT(p.id) 0 through the LEFT JOIN's NULL
          // row, bucket 2. A, B, C is the result, ties broken by newer lastEdit, then newer
          // createTime.
          final List<ListItem> _result = new ArrayList<ListItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ListItem _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            final boolean _tmpRecommend;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfRecommend);
            _tmpRecommend = _tmp != 0;
            final boolean _tmpArchived;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfArchived);
            _tmpArchived = _tmp_1 != 0;
            final boolean _tmpCategorized;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfCategorized);
            _tmpCategorized = _tmp_2 != 0;
            final String _tmpCloudId;
            _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final long _tmpLastEdit;
            _tmpLastEdit = _cursor.getLong(_cursorIndexOfLastEdit);
            final boolean _tmpRemind;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfRemind);
            _tmpRemind = _tmp_3 != 0;
            final long _tmpRemindTime;
            _tmpRemindTime = _cursor.getLong(_cursorIndexOfRemindTime);
            final boolean _tmpProtected;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfProtected);
            _tmpProtected = _tmp_4 != 0;
            final boolean _tmpOwner;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfOwner);
            _tmpOwner = _tmp_5 != 0;
            // Rows are appended as they come, so the bucket ordering computed in SQL is kept in
            // the returned list.
            _item = new ListItem(_tmpId,_tmpName,_tmpIcon,_tmpRecommend,_tmpArchived,_tmpCategorized,_tmpCloudId,_tmpCreateTime,_tmpLastEdit,_tmpRemind,_tmpRemindTime,_tmpProtected,_tmpOwner);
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
  public Object getArchivedLists(final Continuation<? super List<ListItem>> $completion) {
    // Only archived lists, newest lastEdit first; two archived lists with the same lastEdit have
    // no defined order between them.
    final String _sql = "SELECT * FROM list_items WHERE archived = 1 ORDER BY lastEdit DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ListItem>>() {
      @Override
      @NonNull
      public List<ListItem> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend");
          final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
          final int _cursorIndexOfCategorized = CursorUtil.getColumnIndexOrThrow(_cursor, "categorized");
          final int _cursorIndexOfCloudId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudId");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfLastEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEdit");
          final int _cursorIndexOfRemind = CursorUtil.getColumnIndexOrThrow(_cursor, "remind");
          final int _cursorIndexOfRemindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remindTime");
          final int _cursorIndexOfProtected = CursorUtil.getColumnIndexOrThrow(_cursor, "protected");
          final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
          // An empty list comes back when nothing is archived.
          final List<ListItem> _result = new ArrayList<ListItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ListItem _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            final boolean _tmpRecommend;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfRecommend);
            _tmpRecommend = _tmp != 0;
            final boolean _tmpArchived;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfArchived);
            _tmpArchived = _tmp_1 != 0;
            final boolean _tmpCategorized;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfCategorized);
            _tmpCategorized = _tmp_2 != 0;
            final String _tmpCloudId;
            _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final long _tmpLastEdit;
            _tmpLastEdit = _cursor.getLong(_cursorIndexOfLastEdit);
            final boolean _tmpRemind;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfRemind);
            _tmpRemind = _tmp_3 != 0;
            final long _tmpRemindTime;
            _tmpRemindTime = _cursor.getLong(_cursorIndexOfRemindTime);
            final boolean _tmpProtected;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfProtected);
            _tmpProtected = _tmp_4 != 0;
            final boolean _tmpOwner;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfOwner);
            _tmpOwner = _tmp_5 != 0;
            _item = new ListItem(_tmpId,_tmpName,_tmpIcon,_tmpRecommend,_tmpArchived,_tmpCategorized,_tmpCloudId,_tmpCreateTime,_tmpLastEdit,_tmpRemind,_tmpRemindTime,_tmpProtected,_tmpOwner);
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
  public Object getAllListNames(final Continuation<? super List<String>> $completion) {
    // Selects only the name column, so the cursor holds exactly one column and the values are read
    // by position 0 instead of by name.
    final String _sql = "SELECT name FROM list_items";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      @NonNull
      public List<String> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // One entry per row, archived and recommended lists included; equal names appear once
          // per row, so duplicates are kept.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            // Column 0 is name because it is the only selected column; adding columns to the
            // SELECT would change what index 0 refers to.
            _item = _cursor.getString(0);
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
  public Object getListByName(final String listName, final Continuation<? super ListItem> $completion) {
    // Exact match on name with LIMIT 1; if several lists share the name, one of them is returned
    // and which one is not fixed by an ORDER BY.
    final String _sql = "SELECT * FROM list_items WHERE name = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, listName);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The callable's result is nullable, because no match maps to null rather than to an
    // exception.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ListItem>() {
      @Override
      @Nullable
      public ListItem call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend");
          final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
          final int _cursorIndexOfCategorized = CursorUtil.getColumnIndexOrThrow(_cursor, "categorized");
          final int _cursorIndexOfCloudId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudId");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfLastEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEdit");
          final int _cursorIndexOfRemind = CursorUtil.getColumnIndexOrThrow(_cursor, "remind");
          final int _cursorIndexOfRemindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remindTime");
          final int _cursorIndexOfProtected = CursorUtil.getColumnIndexOrThrow(_cursor, "protected");
          final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
          final ListItem _result;
          // moveToFirst is false when the query matched nothing, which sends control to the null
          // branch below.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            final boolean _tmpRecommend;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfRecommend);
            _tmpRecommend = _tmp != 0;
            final boolean _tmpArchived;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfArchived);
            _tmpArchived = _tmp_1 != 0;
            final boolean _tmpCategorized;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfCategorized);
            _tmpCategorized = _tmp_2 != 0;
            final String _tmpCloudId;
            _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final long _tmpLastEdit;
            _tmpLastEdit = _cursor.getLong(_cursorIndexOfLastEdit);
            final boolean _tmpRemind;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfRemind);
            _tmpRemind = _tmp_3 != 0;
            final long _tmpRemindTime;
            _tmpRemindTime = _cursor.getLong(_cursorIndexOfRemindTime);
            final boolean _tmpProtected;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfProtected);
            _tmpProtected = _tmp_4 != 0;
            final boolean _tmpOwner;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfOwner);
            _tmpOwner = _tmp_5 != 0;
            // The single matched row is mapped with the same thirteen-column conversion as the
            // list queries and returned on its own.
            _result = new ListItem(_tmpId,_tmpName,_tmpIcon,_tmpRecommend,_tmpArchived,_tmpCategorized,_tmpCloudId,_tmpCreateTime,_tmpLastEdit,_tmpRemind,_tmpRemindTime,_tmpProtected,_tmpOwner);
          } else {
            // No list with that name: the suspending call completes with null, so callers must
            // check for it.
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
  public Object getListById(final int id, final Continuation<? super ListItem> $completion) {
    // Lookup by primary key; LIMIT 1 caps the result at one row, and a missing id yields null.
    final String _sql = "SELECT * FROM list_items WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened to a long for binding; a value such as 12 binds as 12.
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ListItem>() {
      @Override
      @Nullable
      public ListItem call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend");
          final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
          final int _cursorIndexOfCategorized = CursorUtil.getColumnIndexOrThrow(_cursor, "categorized");
          final int _cursorIndexOfCloudId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudId");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfLastEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEdit");
          final int _cursorIndexOfRemind = CursorUtil.getColumnIndexOrThrow(_cursor, "remind");
          final int _cursorIndexOfRemindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remindTime");
          final int _cursorIndexOfProtected = CursorUtil.getColumnIndexOrThrow(_cursor, "protected");
          final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
          final ListItem _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            final boolean _tmpRecommend;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfRecommend);
            _tmpRecommend = _tmp != 0;
            final boolean _tmpArchived;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfArchived);
            _tmpArchived = _tmp_1 != 0;
            final boolean _tmpCategorized;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfCategorized);
            _tmpCategorized = _tmp_2 != 0;
            final String _tmpCloudId;
            _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final long _tmpLastEdit;
            _tmpLastEdit = _cursor.getLong(_cursorIndexOfLastEdit);
            final boolean _tmpRemind;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfRemind);
            _tmpRemind = _tmp_3 != 0;
            final long _tmpRemindTime;
            _tmpRemindTime = _cursor.getLong(_cursorIndexOfRemindTime);
            final boolean _tmpProtected;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfProtected);
            _tmpProtected = _tmp_4 != 0;
            final boolean _tmpOwner;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfOwner);
            _tmpOwner = _tmp_5 != 0;
            _result = new ListItem(_tmpId,_tmpName,_tmpIcon,_tmpRecommend,_tmpArchived,_tmpCategorized,_tmpCloudId,_tmpCreateTime,_tmpLastEdit,_tmpRemind,_tmpRemindTime,_tmpProtected,_tmpOwner);
          } else {
            // Unknown id: null is returned, the same outcome getListByName gives for an unknown
            // name.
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
  public Object getListByUid(final String uid, final Continuation<? super ListItem> $completion) {
    // Lookup by cloudId with LIMIT 1; if several rows carry the same cloudId only one is returned,
    // and a missing cloudId yields null.
    final String _sql = "SELECT * FROM list_items WHERE cloudId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The uid string is bound as text, so it must equal the stored cloudId exactly for a row to
    // match.
    _statement.bindString(_argIndex, uid);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ListItem>() {
      @Override
      @Nullable
      public ListItem call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend");
          final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
          final int _cursorIndexOfCategorized = CursorUtil.getColumnIndexOrThrow(_cursor, "categorized");
          final int _cursorIndexOfCloudId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudId");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfLastEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEdit");
          final int _cursorIndexOfRemind = CursorUtil.getColumnIndexOrThrow(_cursor, "remind");
          final int _cursorIndexOfRemindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remindTime");
          final int _cursorIndexOfProtected = CursorUtil.getColumnIndexOrThrow(_cursor, "protected");
          final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
          final ListItem _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            final boolean _tmpRecommend;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfRecommend);
            _tmpRecommend = _tmp != 0;
            final boolean _tmpArchived;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfArchived);
            _tmpArchived = _tmp_1 != 0;
            final boolean _tmpCategorized;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfCategorized);
            _tmpCategorized = _tmp_2 != 0;
            final String _tmpCloudId;
            _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final long _tmpLastEdit;
            _tmpLastEdit = _cursor.getLong(_cursorIndexOfLastEdit);
            final boolean _tmpRemind;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfRemind);
            _tmpRemind = _tmp_3 != 0;
            final long _tmpRemindTime;
            _tmpRemindTime = _cursor.getLong(_cursorIndexOfRemindTime);
            final boolean _tmpProtected;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfProtected);
            _tmpProtected = _tmp_4 != 0;
            final boolean _tmpOwner;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfOwner);
            _tmpOwner = _tmp_5 != 0;
            _result = new ListItem(_tmpId,_tmpName,_tmpIcon,_tmpRecommend,_tmpArchived,_tmpCategorized,_tmpCloudId,_tmpCreateTime,_tmpLastEdit,_tmpRemind,_tmpRemindTime,_tmpProtected,_tmpOwner);
          } else {
            // No list with that cloudId: null is returned.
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
  public Object isArchived(final int id, final Continuation<? super Boolean> $completion) {
    // Reads just the archived column of one row by id; the rest of the row is not fetched.
    final String _sql = "SELECT archived FROM list_items WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      @NonNull
      public Boolean call() {
        // The cursor holds at most one row here if id is unique; only the first row is read either
        // way.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          // Two cases: a matching row yields its stored flag, and no matching row falls through to
          // false.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            // Column 0 is the only selected column, archived; a stored 1 becomes true and 0
            // becomes false.
            _result = _tmp != 0;
          } else {
            // An id that does not exist also returns false, so false alone does not tell an
            // unarchived list from a missing one.
            _result = false;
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
  public List<ListItem> getListsByRemindDate(final long date) {
    // Blocking method whose body comes from ListItemDao's DefaultImpls; it receives this DAO so
    // that body can call the other methods of this class, such as getListsByRemindRange.
    return ListItemDao.DefaultImpls.getListsByRemindDate(this, date);
  }

  @Override
  public List<ListItem> getListsByRemindRange(final long start, final long end) {
    // Half-open range on remindTime: start is included and end is excluded, so with start 1000 and
    // end 2000 a row at 1000 is returned and one at 2000 is not; adjacent ranges sharing a
    // boundary never return the same row twice.
    final String _sql = "SELECT * FROM list_items WHERE remindTime >= ? AND remindTime < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    // Position 2 is the exclusive upper bound; passing end equal to start makes the range empty.
    _statement.bindLong(_argIndex, end);
    // Unlike the suspending reads, this method runs on the caller's thread; the assertion stops it
    // from being called while a suspending transaction is active there.
    __db.assertNotSuspendingTransaction();
    // The query runs directly rather than through CoroutinesRoom, so the caller blocks until all
    // rows are read and mapped.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend");
      final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
      final int _cursorIndexOfCategorized = CursorUtil.getColumnIndexOrThrow(_cursor, "categorized");
      final int _cursorIndexOfCloudId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfLastEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEdit");
      final int _cursorIndexOfRemind = CursorUtil.getColumnIndexOrThrow(_cursor, "remind");
      final int _cursorIndexOfRemindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remindTime");
      final int _cursorIndexOfProtected = CursorUtil.getColumnIndexOrThrow(_cursor, "protected");
      final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
      // Presized to the number of rows in the range; a range with no reminders returns an empty
      // list, and remind itself is not checked by the query.
      final List<ListItem> _result = new ArrayList<ListItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ListItem _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        final boolean _tmpRecommend;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRecommend);
        _tmpRecommend = _tmp != 0;
        final boolean _tmpArchived;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfArchived);
        _tmpArchived = _tmp_1 != 0;
        final boolean _tmpCategorized;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfCategorized);
        _tmpCategorized = _tmp_2 != 0;
        final String _tmpCloudId;
        _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpLastEdit;
        _tmpLastEdit = _cursor.getLong(_cursorIndexOfLastEdit);
        final boolean _tmpRemind;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfRemind);
        _tmpRemind = _tmp_3 != 0;
        final long _tmpRemindTime;
        _tmpRemindTime = _cursor.getLong(_cursorIndexOfRemindTime);
        final boolean _tmpProtected;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfProtected);
        _tmpProtected = _tmp_4 != 0;
        final boolean _tmpOwner;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfOwner);
        _tmpOwner = _tmp_5 != 0;
        _item = new ListItem(_tmpId,_tmpName,_tmpIcon,_tmpRecommend,_tmpArchived,_tmpCategorized,_tmpCloudId,_tmpCreateTime,_tmpLastEdit,_tmpRemind,_tmpRemindTime,_tmpProtected,_tmpOwner);
        _result.add(_item);
      }
      // Rows come back in cursor order since the query has no ORDER BY.
      return _result;
    } finally {
      _cursor.close();
      // Released in finally together with the cursor close, so the acquired query is returned even
      // if mapping a row fails.
      _statement.release();
    }
  }

  // Returns an empty list because every column here is read and written with plain integer, long
  // and string calls, so this DAO declares no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
