/*
 * Stores notification settings in the `notifications` table and reads them back; each row has a
 * notification type, a lottery id and an optional text value. The constructor builds one adapter
 * or shared statement per write operation over the given RoomDatabase. Each write method runs its
 * adapter or statement inside a transaction that commits only if the call returns normally. A
 * single EnumConverter instance turns NotificationType into an integer when binding and back when
 * reading, so writes and reads use the same mapping.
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
import java.util.List;

import uk.co.solrinex.multiapp.data.local.db.converters.EnumConverter;
import uk.co.solrinex.multiapp.data.local.db.entities.NotificationEntity;
import uk.co.solrinex.multiapp.data.model.enums.NotificationType;

public final class NotificationDao_Impl implements NotificationDao {
  private final RoomDatabase __db;

  /**
   * Used by the single-entity insert: on a constraint conflict, REPLACE removes the existing row
   * and writes the new one, so saving a setting again overwrites it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfNotificationEntity;

  /**
   * Used by the varargs insert: ABORT makes a conflict throw, so the batch fails instead of
   * overwriting rows.
   */
  private final EntityInsertionAdapter __insertionAdapterOfNotificationEntity_1;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfNotificationEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfNotificationEntity;

  /**
   * Shared by every adapter and query, so a type is always bound and decoded with the same integer
   * mapping.
   */
  private final EnumConverter __enumConverter = new EnumConverter();

  /**
   * Compiled once and reused by delete(type, id, value), which matches on all three columns.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public NotificationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationEntity = new EntityInsertionAdapter<NotificationEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `notifications`(`type`,`lottery_id`,`value`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationEntity value) {
        // Parameter indices follow the column list in createQuery: 1 is type, 2 is lottery_id and
        // 3 is value.
        stmt.bindLong(1, __enumConverter.notificationTypeToInt(value.getType()));
        stmt.bindLong(2, value.getLotteryId());
        // A null value is written as SQL NULL, because bindString cannot take null.
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
        }
      }
    };
    this.__insertionAdapterOfNotificationEntity_1 = new EntityInsertionAdapter<NotificationEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `notifications`(`type`,`lottery_id`,`value`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationEntity value) {
        stmt.bindLong(1, __enumConverter.notificationTypeToInt(value.getType()));
        stmt.bindLong(2, value.getLotteryId());
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
        }
      }
    };
    this.__deletionAdapterOfNotificationEntity = new EntityDeletionOrUpdateAdapter<NotificationEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on lottery_id together with type; value takes no part in the match.
        return "DELETE FROM `notifications` WHERE `lottery_id` = ? AND `type` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationEntity value) {
        stmt.bindLong(1, value.getLotteryId());
        stmt.bindLong(2, __enumConverter.notificationTypeToInt(value.getType()));
      }
    };
    this.__updateAdapterOfNotificationEntity = new EntityDeletionOrUpdateAdapter<NotificationEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `notifications` SET `type` = ?,`lottery_id` = ?,`value` = ? WHERE `lottery_id` = ? AND `type` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationEntity value) {
        // Indices 1 to 3 set the new column values, and 4 and 5 repeat lottery_id and type for the
        // WHERE clause. An entity with lotteryId 4 binds 4 at both index 2 and index 4, so the key
        // columns are rewritten to the values they already match, and in effect only value
        // changes.
        stmt.bindLong(1, __enumConverter.notificationTypeToInt(value.getType()));
        stmt.bindLong(2, value.getLotteryId());
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
        }
        stmt.bindLong(4, value.getLotteryId());
        stmt.bindLong(5, __enumConverter.notificationTypeToInt(value.getType()));
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlike the entity delete, this statement also matches value, so only the row whose
        // stored text equals the argument is removed.
        String _query = "DELETE FROM notifications WHERE lottery_id = ? AND value = ? AND type = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(NotificationEntity notificationEntity) {
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the SQLite row id of the written row. setTransactionSuccessful
      // runs only if the insert did not throw; otherwise endTransaction rolls the write back.
      long _result = __insertionAdapterOfNotificationEntity.insertAndReturnId(notificationEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(NotificationEntity... notificationEntity) {
    __db.beginTransaction();
    try {
      // All entities share one transaction. When ABORT throws on a conflict,
      // setTransactionSuccessful is skipped and endTransaction rolls back the rows already
      // inserted in the batch.
      __insertionAdapterOfNotificationEntity_1.insert(notificationEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(NotificationEntity notificationEntity) {
    __db.beginTransaction();
    try {
      // handle deletes the row whose lottery_id and type match the entity. Its count of affected
      // rows is discarded, so deleting a row that is not there passes silently.
      __deletionAdapterOfNotificationEntity.handle(notificationEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(NotificationEntity notificationEntity) {
    __db.beginTransaction();
    try {
      // If no row has the entity's lottery_id and type, nothing changes and no error is raised.
      __updateAdapterOfNotificationEntity.handle(notificationEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(NotificationType type, long id, String value) {
    // The compiled statement is shared: acquire borrows it, and release in the finally block
    // returns it even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    _argIndex = 2;
    // A null value binds SQL NULL. Since `value = NULL` is never true in SQL, such a call removes
    // no rows.
    if (value == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, value);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, __enumConverter.notificationTypeToInt(type));
    // Arguments are bound before the transaction opens; only the execution runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<NotificationEntity> get(List<Long> lotteryIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM notifications WHERE lottery_id  IN (");
    final int _inputSize = lotteryIds.size();
    // One placeholder is appended per id. For ids [3, 7] the SQL ends "IN (?,?)", _argCount is 2,
    // and the loop binds 3 at index 1 and 7 at index 2. An empty list appends no placeholders and
    // binds nothing.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : lotteryIds) {
      // A null id binds NULL, which no `lottery_id` comparison matches, so it adds no rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws here
      // instead of reading the wrong slot.
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLotteryId = CursorUtil.getColumnIndexOrThrow(_cursor, "lottery_id");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final List<NotificationEntity> _result = new ArrayList<NotificationEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotificationEntity _item_1;
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final NotificationType _tmpType_1;
        // The stored integer is decoded with the same converter that encoded it on insert.
        _tmpType_1 = __enumConverter.notificationTypeToEnum(_tmpType);
        final long _tmpLotteryId;
        _tmpLotteryId = _cursor.getLong(_cursorIndexOfLotteryId);
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        _item_1 = new NotificationEntity(_tmpType_1,_tmpLotteryId,_tmpValue);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released in the finally block, so both are freed
      // even if building an entity throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public NotificationEntity getSpecialEventsEnabled() {
    // Filters only on the stored type integer 5, with no lottery filter.
    final String _sql = "SELECT * FROM notifications WHERE type = 5";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLotteryId = CursorUtil.getColumnIndexOrThrow(_cursor, "lottery_id");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final NotificationEntity _result;
      // Only the first row is read. With no match the method returns null, so callers must handle
      // absence. If several rows match, the query has no ORDER BY, so which one comes first is not
      // fixed.
      if(_cursor.moveToFirst()) {
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final NotificationType _tmpType_1;
        _tmpType_1 = __enumConverter.notificationTypeToEnum(_tmpType);
        final long _tmpLotteryId;
        _tmpLotteryId = _cursor.getLong(_cursorIndexOfLotteryId);
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        _result = new NotificationEntity(_tmpType_1,_tmpLotteryId,_tmpValue);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
