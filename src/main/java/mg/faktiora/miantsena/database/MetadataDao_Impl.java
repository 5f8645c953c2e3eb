/*
 * Implements MetadataDao on a key/value table with Room. insert writes through one INSERT OR
 * REPLACE adapter inside a transaction, and getValue binds the key into a pooled query and reads
 * the first column of the first row. Both calls go through CoroutinesRoom.execute, so callers
 * suspend while the statement runs, and the pooled query and cursor are freed in finally blocks.
 */
package mg.faktiora.miantsena.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MetadataDao_Impl implements MetadataDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Metadata> __insertionAdapterOfMetadata;

  public MetadataDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMetadata = new EntityInsertionAdapter<Metadata>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // `key` is quoted in both statements so SQLite reads it as a column name rather than the
        // KEY keyword.
        return "INSERT OR REPLACE INTO `metadata` (`key`,`value`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Metadata entity) {
        // Both fields go through bindString, so key and value must be non-null strings; a null
        // makes bindString throw.
        statement.bindString(1, entity.getKey());
        statement.bindString(2, entity.getValue());
      }
    };
  }

  @Override
  public Object insert(final Metadata metadata, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The row is written only if setTransactionSuccessful runs; a failing insert is rolled
        // back in finally and the exception reaches the caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfMetadata.insert(metadata);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getValue(final String key, final Continuation<? super String> $completion) {
    final String _sql = "SELECT value FROM metadata WHERE `key` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, key);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      @Nullable
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            // Column 0 is value, the only column selected; a stored SQL NULL also comes back as
            // null.
            _result = _cursor.getString(0);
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
