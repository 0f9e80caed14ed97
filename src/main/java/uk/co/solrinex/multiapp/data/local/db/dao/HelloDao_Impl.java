/*
 * Implements HelloDao over Room. Each query method acquires its own statement and passes it to
 * readHello or readLastUpdated, which run it and turn the cursor into a HelloEntity or a Date. The
 * wrapper around that call decides the delivery: blocking, as an RxJava Single, or as LiveData
 * that Room runs again when hellos changes. The same date converter serves binding and both
 * readers, so dates go in and out as epoch milliseconds the same way.
 */
package uk.co.solrinex.multiapp.data.local.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.Date;
import java.util.concurrent.Callable;

import uk.co.solrinex.multiapp.data.local.db.converters.DateTypeConverter;
import uk.co.solrinex.multiapp.data.local.db.entities.HelloEntity;

/**
 * Room DAO for the hellos table. Every read is of the row with id 1, the only one ever written.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HelloDao_Impl implements HelloDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfHelloEntity;

  private final DateTypeConverter __dateTypeConverter = new DateTypeConverter();

  public HelloDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHelloEntity = new EntityInsertionAdapter<HelloEntity>(__db) {
      @Override
      public String createQuery() {
        // REPLACE deletes the old row first, which cascades to games, messages, resynchronizes
        // and general; the caller writes those again right after.
        return "INSERT OR REPLACE INTO `hellos`(`ticketScanner`,`timestamp`,`last_updated`,`id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HelloEntity value) {
        // Booleans are stored as 1 or 0; readHello treats any nonzero value as true.
        stmt.bindLong(1, value.getTicketScanner() ? 1 : 0);
        // Each date goes through toLong and is bound as NULL when absent; a Date 1000 ms after the
        // epoch is stored as 1000.
        final Long _tmp = __dateTypeConverter.toLong(value.getTimestamp());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Long _tmp_1 = __dateTypeConverter.toLong(value.getLastUpdated());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public long insert(final HelloEntity hello) {
    // An exception before setTransactionSuccessful rolls back the replace as a whole, leaving the
    // previous row in place.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfHelloEntity.insertAndReturnId(hello);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<HelloEntity> getLast() {
    // Kept until the Callable is collected, so every subscription to the returned Single reuses
    // this statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM hellos WHERE id = 1", 0);
    // A missing row becomes an EmptyResultSetException, as with the other Single queries.
    return Single.fromCallable(new Callable<HelloEntity>() {
      @Override
      public HelloEntity call() throws Exception {
        final HelloEntity _result = readHello(_statement);
        // The exception goes to the subscriber's onError, and its message carries the query text.
        if (_result == null) {
          throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
        }
        return _result;
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<HelloEntity> getLastResponse() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM hellos WHERE id = 1", 0);
    // Yields null while no hello is stored.
    return __db.getInvalidationTracker().createLiveData(new String[]{"hellos"}, new Callable<HelloEntity>() {
      @Override
      public HelloEntity call() throws Exception {
        return readHello(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Date> getLastUpdatedAsLiveData() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT last_updated FROM hellos WHERE id = 1", 0);
    // Also keyed on hellos, so any write to that table runs this query again and posts the date
    // again, even when last_updated did not change.
    return __db.getInvalidationTracker().createLiveData(new String[]{"hellos"}, new Callable<Date>() {
      @Override
      public Date call() throws Exception {
        return readLastUpdated(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Date getLastUpdated() {
    // The statement is used once here, so it is released in finally instead of by finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT last_updated FROM hellos WHERE id = 1", 0);
    try {
      return readLastUpdated(_statement);
    } finally {
      _statement.release();
    }
  }

  // Shared by getLast and getLastResponse; it closes the cursor but leaves the statement to the
  // caller, who may run it again.
  private HelloEntity readHello(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name, so the order SELECT * returns them in does not
      // matter; a missing column throws.
      final int _cursorIndexOfTicketScanner = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketScanner");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      if (_cursor.moveToFirst()) {
        final boolean _tmpTicketScanner = _cursor.getInt(_cursorIndexOfTicketScanner) != 0;
        final Date _tmpTimestamp = __dateTypeConverter.toDate(_cursor.getLong(_cursorIndexOfTimestamp));
        final Date _tmpLastUpdated = __dateTypeConverter.toDate(_cursor.getLong(_cursorIndexOfLastUpdated));
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        return new HelloEntity(_tmpTicketScanner, _tmpTimestamp, _tmpLastUpdated, _tmpId);
      }
      return null;
    } finally {
      _cursor.close();
    }
  }

  // Shared by getLastUpdatedAsLiveData and getLastUpdated; like readHello, it closes the cursor
  // but not the statement.
  private Date readLastUpdated(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // The isNull check turns a NULL last_updated, or a missing row, into a null Date instead of
      // passing a column value to the converter.
      if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
        return __dateTypeConverter.toDate(_cursor.getLong(0));
      }
      return null;
    } finally {
      _cursor.close();
    }
  }
}
