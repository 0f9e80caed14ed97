/*
 * Keeps resynchronisation flags in the resynchronizes table and reads back the single row with id
 * 1. The constructor prepares insert, delete and update adapters. Each write method runs one
 * adapter in its own transaction, which is rolled back if the adapter throws. Booleans are written
 * as 1 or 0 and read back as non-zero. get returns an RxJava Single that runs its query only when
 * subscribed and reports a missing row as an error.
 */
package uk.co.solrinex.multiapp.data.local.db.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.concurrent.Callable;

import uk.co.solrinex.multiapp.data.local.db.entities.ResynchronizeEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ResynchronizeDao_Impl implements ResynchronizeDao {
  private final RoomDatabase __db;

  // Single insert adapter. OR REPLACE lets writing id 1 again overwrite the existing row, which
  // suits the one-row layout get reads from.
  private final EntityInsertionAdapter __insertionAdapterOfResynchronizeEntity;

  // Batch insert adapter. OR ABORT throws on a key clash, and the transaction then undoes the
  // batch.
  private final EntityInsertionAdapter __insertionAdapterOfResynchronizeEntity_1;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfResynchronizeEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfResynchronizeEntity;

  public ResynchronizeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfResynchronizeEntity = new EntityInsertionAdapter<ResynchronizeEntity>(__db) {
      @Override
      public String createQuery() {
        // This insert has no nullif, so the id is written exactly as given, including 0. To be
        // found by get, a row must be written with id 1.
        return "INSERT OR REPLACE INTO `resynchronizes`(`hello_id`,`configuration`,`results`,`id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResynchronizeEntity value) {
        stmt.bindLong(1, value.getHelloId());
        final int _tmp;
        // The configuration flag is stored as an integer: true is 1, false is 0. get turns it back
        // into a boolean.
        _tmp = value.getConfiguration() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getResults() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        stmt.bindLong(4, value.getId());
      }
    };
    this.__insertionAdapterOfResynchronizeEntity_1 = new EntityInsertionAdapter<ResynchronizeEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `resynchronizes`(`hello_id`,`configuration`,`results`,`id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResynchronizeEntity value) {
        stmt.bindLong(1, value.getHelloId());
        final int _tmp;
        _tmp = value.getConfiguration() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getResults() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        stmt.bindLong(4, value.getId());
      }
    };
    this.__deletionAdapterOfResynchronizeEntity = new EntityDeletionOrUpdateAdapter<ResynchronizeEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `resynchronizes` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResynchronizeEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfResynchronizeEntity = new EntityDeletionOrUpdateAdapter<ResynchronizeEntity>(__db) {
      @Override
      public String createQuery() {
        // SET and WHERE both use the entity's id, so an update only changes the flags and hello_id
        // of the row with that id and never its key.
        return "UPDATE OR ABORT `resynchronizes` SET `hello_id` = ?,`configuration` = ?,`results` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResynchronizeEntity value) {
        stmt.bindLong(1, value.getHelloId());
        final int _tmp;
        _tmp = value.getConfiguration() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getResults() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        stmt.bindLong(4, value.getId());
        stmt.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public long insert(ResynchronizeEntity entity) {
    __db.beginTransaction();
    try {
      // Returns the rowid written; with OR REPLACE it is the given id even when an older row was
      // replaced.
      long _result = __insertionAdapterOfResynchronizeEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(ResynchronizeEntity... entities) {
    __db.beginTransaction();
    try {
      // All entities share one transaction, so a failure on any of them leaves none inserted.
      __insertionAdapterOfResynchronizeEntity_1.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ResynchronizeEntity entity) {
    __db.beginTransaction();
    try {
      // Removes the row with the entity's id. If there is no such row, nothing happens and no
      // error is raised.
      __deletionAdapterOfResynchronizeEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ResynchronizeEntity entity) {
    __db.beginTransaction();
    try {
      __updateAdapterOfResynchronizeEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<ResynchronizeEntity> get() {
    // The row with id 1 is the only one read. Rows with other ids never affect the result.
    final String _sql = "SELECT * from resynchronizes WHERE id = 1";
    // The statement is acquired once, outside the callable, so every subscription to the returned
    // Single reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // fromCallable defers the query until subscription and runs it again on each new subscriber.
    // Results and errors arrive through the Single rather than being thrown from get.
    return Single.fromCallable(new Callable<ResynchronizeEntity>() {
      @Override
      public ResynchronizeEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfHelloId = CursorUtil.getColumnIndexOrThrow(_cursor, "hello_id");
          final int _cursorIndexOfConfiguration = CursorUtil.getColumnIndexOrThrow(_cursor, "configuration");
          final int _cursorIndexOfResults = CursorUtil.getColumnIndexOrThrow(_cursor, "results");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final ResynchronizeEntity _result;
          if(_cursor.moveToFirst()) {
            final long _tmpHelloId;
            _tmpHelloId = _cursor.getLong(_cursorIndexOfHelloId);
            final boolean _tmpConfiguration;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfConfiguration);
            // Any non-zero integer reads as true, which matches the 1 and 0 written by the
            // adapters.
            _tmpConfiguration = _tmp != 0;
            final boolean _tmpResults;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfResults);
            _tmpResults = _tmp_1 != 0;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result = new ResynchronizeEntity(_tmpHelloId,_tmpConfiguration,_tmpResults,_tmpId);
          } else {
            _result = null;
          }
          if(_result == null) {
            // A missing row becomes an EmptyResultSetException, so subscribers get an error signal
            // instead of a null value. Single cannot emit null.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement stays open so that later subscriptions
          // can run it again.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is released only when the callable is finalized, because any
        // subscription might still need it before then.
        _statement.release();
      }
    });
  }
}
