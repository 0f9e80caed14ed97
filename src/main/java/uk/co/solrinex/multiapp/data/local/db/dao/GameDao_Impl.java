/*
 * Implements GameDao over Room. insert pushes one GameEntity through a prepared INSERT OR REPLACE
 * inside a transaction. get wraps a query of row 1 in LiveData that Room runs again whenever the
 * games table changes. Both use the database handle passed to the constructor.
 */
package uk.co.solrinex.multiapp.data.local.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import uk.co.solrinex.multiapp.data.local.db.entities.GameEntity;

/**
 * Room DAO for the games table. get() observes the row with id 1, the id every game is stored under.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GameDao_Impl implements GameDao {
  private final RoomDatabase __db;

  // Built once per DAO and reused by every insert.
  private final EntityInsertionAdapter __insertionAdapterOfGameEntity;

  public GameDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGameEntity = new EntityInsertionAdapter<GameEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `games`(`hello_id`,`mode`,`label`,`url`,`id`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GameEntity value) {
        // Indexes are 1-based and follow the column list in the query, so adding a column means
        // shifting these; label and url go through bindString, which does not accept null.
        stmt.bindLong(1, value.getHelloId());
        stmt.bindLong(2, value.getMode());
        stmt.bindString(3, value.getLabel());
        stmt.bindString(4, value.getUrl());
        stmt.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public long insert(final GameEntity game) {
    // An exception before setTransactionSuccessful leaves the transaction unmarked, so
    // endTransaction in finally rolls the write back and the exception reaches the caller.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfGameEntity.insertAndReturnId(game);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<GameEntity> get() {
    // Acquired once for the life of the LiveData and reused on every re-run; finalize below hands
    // it back to Room's pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM games WHERE id = 1", 0);
    // Yields null while no game is stored.
    return __db.getInvalidationTracker().createLiveData(new String[]{"games"}, new Callable<GameEntity>() {
      @Override
      public GameEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Columns are found by name, so the order SELECT * returns them in does not matter; a
          // missing column throws.
          final int _cursorIndexOfHelloId = CursorUtil.getColumnIndexOrThrow(_cursor, "hello_id");
          final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          if (_cursor.moveToFirst()) {
            return new GameEntity(_cursor.getLong(_cursorIndexOfHelloId), _cursor.getInt(_cursorIndexOfMode),
                _cursor.getString(_cursorIndexOfLabel), _cursor.getString(_cursorIndexOfUrl), _cursor.getInt(_cursorIndexOfId));
          }
          return null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
