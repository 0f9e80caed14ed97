/*
 * Keeps rows of the `updates` table, each holding a can-continue flag, a url and an id, and
 * exposes the row with id 1 as observable LiveData. The constructor prepares four statement
 * adapters that bind those three fields in column order, and each write method runs one adapter in
 * its own transaction. get registers its query with the database's invalidation tracker for the
 * `updates` table. Because of that, a change to the table makes an observed LiveData re-run the
 * query and deliver the current row, or null when row 1 is absent.
 */
package uk.co.solrinex.multiapp.data.local.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import uk.co.solrinex.multiapp.data.local.db.entities.UpdateEntity;

public final class UpdateDao_Impl implements UpdateDao {
  private final RoomDatabase __db;

  /**
   * The single insert replaces a conflicting row, so inserting row 1 again overwrites it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUpdateEntity;

  /**
   * The varargs insert aborts on a conflict and the transaction is rolled back, so none of that
   * call's rows are stored.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUpdateEntity_1;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUpdateEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUpdateEntity;

  public UpdateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUpdateEntity = new EntityInsertionAdapter<UpdateEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `updates`(`can_continue`,`url`,`id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateEntity value) {
        final int _tmp;
        // true is stored as 1 and false as 0; get reads any non-zero value as true.
        _tmp = value.getCanContinue() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        // A null url is bound as SQL NULL, and get reads it back as null.
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        stmt.bindLong(3, value.getId());
      }
    };
    this.__insertionAdapterOfUpdateEntity_1 = new EntityInsertionAdapter<UpdateEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `updates`(`can_continue`,`url`,`id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateEntity value) {
        final int _tmp_1;
        _tmp_1 = value.getCanContinue() ? 1 : 0;
        stmt.bindLong(1, _tmp_1);
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        stmt.bindLong(3, value.getId());
      }
    };
    this.__deletionAdapterOfUpdateEntity = new EntityDeletionOrUpdateAdapter<UpdateEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `updates` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfUpdateEntity = new EntityDeletionOrUpdateAdapter<UpdateEntity>(__db) {
      @Override
      public String createQuery() {
        // The id is set and also used as the WHERE key, both bound from the same getter, so an
        // update never moves a row to another id.
        return "UPDATE OR ABORT `updates` SET `can_continue` = ?,`url` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateEntity value) {
        final int _tmp_2;
        _tmp_2 = value.getCanContinue() ? 1 : 0;
        stmt.bindLong(1, _tmp_2);
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        stmt.bindLong(3, value.getId());
        // The fourth parameter is the WHERE key.
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public long insert(final UpdateEntity update) {
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the inserted or replacing row.
      long _result = __insertionAdapterOfUpdateEntity.insertAndReturnId(update);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final UpdateEntity... update) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfUpdateEntity_1.insert(update);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final UpdateEntity update) {
    __db.beginTransaction();
    try {
      // Removes the row matching the entity's id; the other fields play no part.
      __deletionAdapterOfUpdateEntity.handle(update);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final UpdateEntity update) {
    __db.beginTransaction();
    try {
      __updateAdapterOfUpdateEntity.handle(update);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<UpdateEntity> get() {
    // Always reads the fixed id 1, so rows stored under any other id are never seen through get.
    final String _sql = "SELECT can_continue, url, id FROM updates where id = 1";
    // The statement has no parameters; it is created once and reused by every re-run of the query
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list tells the tracker which changes should make the LiveData query again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"updates"}, new Callable<UpdateEntity>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public UpdateEntity call() throws Exception {
        // Runs when the LiveData becomes active and again after changes to the table, not when get
        // itself is called; the cursor is closed after every run while the statement is kept.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfCanContinue = CursorUtil.getColumnIndexOrThrow(_cursor, "can_continue");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final UpdateEntity _result;
          // When there is no row with id 1, the LiveData emits null.
          if(_cursor.moveToFirst()) {
            final boolean _tmpCanContinue;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfCanContinue);
            _tmpCanContinue = _tmp_3 != 0;
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result = new UpdateEntity(_tmpCanContinue,_tmpUrl,_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }
}
