/*
 * Stores and reads rows of the `revisions` table through one RoomDatabase. The constructor builds
 * one statement adapter per write operation. Each adapter binds the entity's five fields in column
 * order, passing the start date through a shared DateTypeConverter and storing the boolean as 0 or
 * 1. Each write method runs its adapter inside its own transaction; the single-entity insert
 * replaces a row on conflict, while the varargs insert aborts. get builds its IN clause at run
 * time to fit the id list and maps each cursor row back to a RevisionEntity, turning the stored
 * long back into a Date.
 */
package uk.co.solrinex.multiapp.data.local.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import uk.co.solrinex.multiapp.data.local.db.converters.DateTypeConverter;
import uk.co.solrinex.multiapp.data.local.db.entities.RevisionEntity;

public final class RevisionDao_Impl implements RevisionDao {
  /**
   * Every adapter and query runs against this database, and each method begins and ends its own
   * transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * Used only by the single-entity insert; the REPLACE conflict rule makes a conflicting row be
   * overwritten instead of raising an error.
   */
  private final EntityInsertionAdapter __insertionAdapterOfRevisionEntity;

  /**
   * Used by the varargs insert; ABORT makes a conflicting row throw, and because the call is
   * wrapped in a transaction that is then never marked successful, no row from that call is kept.
   */
  private final EntityInsertionAdapter __insertionAdapterOfRevisionEntity_1;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfRevisionEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfRevisionEntity;

  /**
   * Reusable statement for deleteAll; it has to be acquired before and released after each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Shared by every bind and by get, so Dates are written to and read from start_date through the
   * same conversion.
   */
  private final DateTypeConverter __dateTypeConverter = new DateTypeConverter();

  public RevisionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRevisionEntity = new EntityInsertionAdapter<RevisionEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `revisions`(`lottery_id`,`id`,`start_date`,`balls_in_order`,`multiple_draws_per_day`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RevisionEntity value) {
        stmt.bindLong(1, value.getLotteryId());
        stmt.bindLong(2, value.getId());
        final Long _tmp2;
        // A null result from the converter is stored as SQL NULL rather than passed to bindLong.
        _tmp2 = __dateTypeConverter.toLong(value.getStartDate());
        if (_tmp2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp2);
        }
        stmt.bindLong(4, value.getBallsInOrder());
        final int _tmp3;
        // SQLite has no boolean type, so true is stored as 1 and false as 0; get reads any
        // non-zero value back as true.
        _tmp3 = value.getMultipleDrawsPerDay() ? 1 : 0;
        stmt.bindLong(5, _tmp3);
      }
    };
    this.__insertionAdapterOfRevisionEntity_1 = new EntityInsertionAdapter<RevisionEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `revisions`(`lottery_id`,`id`,`start_date`,`balls_in_order`,`multiple_draws_per_day`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RevisionEntity value) {
        stmt.bindLong(1, value.getLotteryId());
        stmt.bindLong(2, value.getId());
        final Long _tmp5;
        _tmp5 = __dateTypeConverter.toLong(value.getStartDate());
        if (_tmp5 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp5);
        }
        stmt.bindLong(4, value.getBallsInOrder());
        final int _tmp6;
        _tmp6 = value.getMultipleDrawsPerDay() ? 1 : 0;
        stmt.bindLong(5, _tmp6);
      }
    };
    this.__deletionAdapterOfRevisionEntity = new EntityDeletionOrUpdateAdapter<RevisionEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `revisions` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RevisionEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfRevisionEntity = new EntityDeletionOrUpdateAdapter<RevisionEntity>(__db) {
      @Override
      public String createQuery() {
        // The id is both a new value and the WHERE key, so the row is found by the entity's own
        // id; if no row has that id, nothing changes.
        return "UPDATE OR ABORT `revisions` SET `lottery_id` = ?,`id` = ?,`start_date` = ?,`balls_in_order` = ?,`multiple_draws_per_day` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RevisionEntity value) {
        stmt.bindLong(1, value.getLotteryId());
        stmt.bindLong(2, value.getId());
        final Long _tmp8;
        _tmp8 = __dateTypeConverter.toLong(value.getStartDate());
        if (_tmp8 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp8);
        }
        stmt.bindLong(4, value.getBallsInOrder());
        final int _tmp9;
        _tmp9 = value.getMultipleDrawsPerDay() ? 1 : 0;
        stmt.bindLong(5, _tmp9);
        // The sixth parameter is the WHERE key, bound from the same id as the second.
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM revisions";
        return _query;
      }
    };
  }

  @Override
  public long insert(final RevisionEntity rev) {
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the inserted or replacing row.
      long _result = __insertionAdapterOfRevisionEntity.insertAndReturnId(rev);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final RevisionEntity... rev) {
    __db.beginTransaction();
    try {
      // If any entity conflicts, the exception skips setTransactionSuccessful, so endTransaction
      // rolls back every row from this call.
      __insertionAdapterOfRevisionEntity_1.insert(rev);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RevisionEntity rev) {
    __db.beginTransaction();
    try {
      // Matches on id only; the other fields of the passed entity are ignored.
      __deletionAdapterOfRevisionEntity.handle(rev);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final RevisionEntity rev) {
    __db.beginTransaction();
    try {
      __updateAdapterOfRevisionEntity.handle(rev);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is taken before the transaction and released in finally after it ends, so it
    // goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<RevisionEntity> get(final List<Long> revisionids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM revisions where id IN (");
    final int _inputSize = revisionids.size();
    // Adds one comma-separated "?" per id; for ids [3, 7] the SQL becomes "... IN (?,?)", with 3
    // bound at index 1 and 7 at index 2. An empty list gives "IN ()", which SQLite accepts and
    // which matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : revisionids) {
      // A null element binds SQL NULL, which equals no id, so it matches nothing.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Both the cursor and the pooled statement are freed in finally, so an exception while mapping
    // rows still releases them.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Columns are looked up by name because SELECT * fixes no column order; a missing column
      // throws.
      final int _cursorIndexOfLotteryId = CursorUtil.getColumnIndexOrThrow(_cursor, "lottery_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfBallsInOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "balls_in_order");
      final int _cursorIndexOfMultipleDrawsPerDay = CursorUtil.getColumnIndexOrThrow(_cursor, "multiple_draws_per_day");
      // Rows come back in SQLite's order, not the order of the input list, and ids with no row are
      // simply absent.
      final List<RevisionEntity> _result = new ArrayList<RevisionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RevisionEntity _item_1;
        final long _tmpLotteryId;
        _tmpLotteryId = _cursor.getLong(_cursorIndexOfLotteryId);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Date _tmpStartDate;
        final Long _tmp;
        // Checked first so that a NULL start_date reaches the converter as null instead of being
        // read as a number.
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _tmpStartDate = __dateTypeConverter.toDate(_tmp);
        final int _tmpBallsInOrder;
        _tmpBallsInOrder = _cursor.getInt(_cursorIndexOfBallsInOrder);
        final boolean _tmpMultipleDrawsPerDay;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMultipleDrawsPerDay);
        _tmpMultipleDrawsPerDay = _tmp_1 != 0;
        _item_1 = new RevisionEntity(_tmpLotteryId,_tmpId,_tmpStartDate,_tmpBallsInOrder,_tmpMultipleDrawsPerDay);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

}
