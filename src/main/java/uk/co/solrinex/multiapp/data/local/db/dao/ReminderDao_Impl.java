/*
 * Stores and reads ReminderEntity rows in the reminders table, keyed by id, each holding a day,
 * hour, minute and lottery_id. The constructor prepares four entity adapters plus one shared
 * delete-by-id statement. Each write method wraps one statement in begin, setTransactionSuccessful
 * and endTransaction, so a thrown exception rolls the write back. The read methods query without a
 * transaction, copy each cursor row into a new ReminderEntity, and close the cursor and release
 * the query in finally. get(long) filters by lottery_id and get() returns every row; delete takes
 * either an entity or a bare id, and both forms delete by id.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import uk.co.solrinex.multiapp.data.local.db.entities.ReminderEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ReminderDao_Impl implements ReminderDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ReminderEntity> __insertionAdapterOfReminderEntity;

  private final EntityInsertionAdapter<ReminderEntity> __insertionAdapterOfReminderEntity_1;

  private final EntityDeletionOrUpdateAdapter<ReminderEntity> __deletionAdapterOfReminderEntity;

  private final EntityDeletionOrUpdateAdapter<ReminderEntity> __updateAdapterOfReminderEntity;

  // Compiled DELETE shared across calls; delete(long) acquires it, binds it and must release it
  // afterwards so later calls can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public ReminderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReminderEntity = new EntityInsertionAdapter<ReminderEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL. If id is an integer primary key, a
        // not-yet-stored entity with id 0 therefore gets its key from SQLite, while a nonzero id
        // is written as given and under OR REPLACE overwrites that row. Example: id 0 becomes NULL
        // and a new key is assigned; id 7 replaces row 7.
        return "INSERT OR REPLACE INTO `reminders`(`day`,`hour`,`minute`,`lottery_id`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReminderEntity value) {
        stmt.bindLong(1, value.getDay());
        stmt.bindLong(2, value.getHour());
        stmt.bindLong(3, value.getMinute());
        stmt.bindLong(4, value.getLotteryId());
        stmt.bindLong(5, value.getId());
      }
    };
    this.__insertionAdapterOfReminderEntity_1 = new EntityInsertionAdapter<ReminderEntity>(__db) {
      @Override
      public String createQuery() {
        // Same column order and nullif rule as the adapter above, but OR ABORT makes a clash with
        // an existing id throw instead of replacing.
        return "INSERT OR ABORT INTO `reminders`(`day`,`hour`,`minute`,`lottery_id`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReminderEntity value) {
        stmt.bindLong(1, value.getDay());
        stmt.bindLong(2, value.getHour());
        stmt.bindLong(3, value.getMinute());
        stmt.bindLong(4, value.getLotteryId());
        stmt.bindLong(5, value.getId());
      }
    };
    this.__deletionAdapterOfReminderEntity = new EntityDeletionOrUpdateAdapter<ReminderEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone, so day, hour, minute and lottery_id of the passed entity play no
        // part in the delete.
        return "DELETE FROM `reminders` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReminderEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfReminderEntity = new EntityDeletionOrUpdateAdapter<ReminderEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `reminders` SET `day` = ?,`hour` = ?,`minute` = ?,`lottery_id` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReminderEntity value) {
        stmt.bindLong(1, value.getDay());
        stmt.bindLong(2, value.getHour());
        stmt.bindLong(3, value.getMinute());
        stmt.bindLong(4, value.getLotteryId());
        stmt.bindLong(5, value.getId());
        // The id fills both the SET and the WHERE, so the row keeps its id while day, hour, minute
        // and lottery_id are overwritten; an id with no row changes nothing.
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM reminders WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final ReminderEntity reminderEntity) {
    __db.beginTransaction();
    try {
      // Returns the rowid of the written row, which for an id of 0 is the key SQLite just
      // assigned.
      long _result = __insertionAdapterOfReminderEntity.insertAndReturnId(reminderEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final ReminderEntity... reminderEntity) {
    __db.beginTransaction();
    try {
      // The whole array is written in this one transaction; if any insert aborts, the rows already
      // written by this call are rolled back.
      __insertionAdapterOfReminderEntity_1.insert(reminderEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ReminderEntity reminderEntity) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfReminderEntity.handle(reminderEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ReminderEntity reminderEntity) {
    __db.beginTransaction();
    try {
      __updateAdapterOfReminderEntity.handle(reminderEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final long id) {
    // acquire hands out the shared compiled statement, which is bound before the transaction
    // opens.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Deleting an id that has no row removes nothing and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // release runs after endTransaction even when the delete throws, which returns the shared
      // statement for the next call.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<ReminderEntity> get(final long lottery) {
    final String _sql = "SELECT * FROM reminders WHERE lottery_id = ?";
    // The second argument is the number of bind parameters in the query, here the single
    // lottery_id placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, lottery);
    // Runs directly on __db; reads open no transaction of their own.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are resolved by name once before the loop, so a missing column throws
      // here rather than partway through the rows.
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
      final int _cursorIndexOfMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "minute");
      final int _cursorIndexOfLotteryId = CursorUtil.getColumnIndexOrThrow(_cursor, "lottery_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Capacity is the row count; when no reminder matches, the loop never runs and an empty list
      // is returned, never null.
      final List<ReminderEntity> _result = new ArrayList<ReminderEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReminderEntity _item;
        final int _tmpDay;
        _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        final int _tmpHour;
        _tmpHour = _cursor.getInt(_cursorIndexOfHour);
        final int _tmpMinute;
        _tmpMinute = _cursor.getInt(_cursorIndexOfMinute);
        final long _tmpLotteryId;
        _tmpLotteryId = _cursor.getLong(_cursorIndexOfLotteryId);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        // Arguments follow the constructor order day, hour, minute, lottery id, id, which differs
        // from the table's column order.
        _item = new ReminderEntity(_tmpDay,_tmpHour,_tmpMinute,_tmpLotteryId,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query happen even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ReminderEntity> get() {
    final String _sql = "SELECT * FROM reminders";
    // Zero bind parameters: no filter is applied, so every reminder of every lottery is returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
      final int _cursorIndexOfMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "minute");
      final int _cursorIndexOfLotteryId = CursorUtil.getColumnIndexOrThrow(_cursor, "lottery_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<ReminderEntity> _result = new ArrayList<ReminderEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReminderEntity _item;
        final int _tmpDay;
        _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        final int _tmpHour;
        _tmpHour = _cursor.getInt(_cursorIndexOfHour);
        final int _tmpMinute;
        _tmpMinute = _cursor.getInt(_cursorIndexOfMinute);
        final long _tmpLotteryId;
        _tmpLotteryId = _cursor.getLong(_cursorIndexOfLotteryId);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item = new ReminderEntity(_tmpDay,_tmpHour,_tmpMinute,_tmpLotteryId,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
