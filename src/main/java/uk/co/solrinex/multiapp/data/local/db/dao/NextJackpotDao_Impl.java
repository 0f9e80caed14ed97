/*
 * Implements NextJackpotDao against the RoomDatabase passed in. insert writes a NextJackpotEntity
 * in its own transaction and returns its rowid. getNextJackpots binds both key values into a
 * pooled query and maps at most one row. The cursor and statement are closed and released in a
 * finally block, even when a column lookup throws.
 */
package uk.co.solrinex.multiapp.data.local.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import uk.co.solrinex.multiapp.data.local.db.entities.NextJackpotEntity;

/**
 * Room DAO for the next_jackpots table, keyed by (lottery_id, group_id); each sync replaces the
 * row of that pair.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NextJackpotDao_Impl implements NextJackpotDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfNextJackpotEntity;

  public NextJackpotDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNextJackpotEntity = new EntityInsertionAdapter<NextJackpotEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes below: 1 lottery_id, 2 group_id, 3 value, 4
        // currency.
        return "INSERT OR REPLACE INTO `next_jackpots`(`lottery_id`,`group_id`,`value`,`currency`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NextJackpotEntity value) {
        stmt.bindLong(1, value.getLotteryId());
        stmt.bindLong(2, value.getGroupId());
        // value is bound as a double, so a jackpot keeps its fractional part when stored.
        stmt.bindDouble(3, value.getValue());
        stmt.bindString(4, value.getCurrency());
      }
    };
  }

  @Override
  public long insert(final NextJackpotEntity nextJackpot) {
    __db.beginTransaction();
    try {
      // A failure here leaves the transaction unmarked, so endTransaction rolls the write back
      // instead of committing it.
      long _result = __insertionAdapterOfNextJackpotEntity.insertAndReturnId(nextJackpot);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public NextJackpotEntity getNextJackpots(final long lotteryId, final int groupId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM next_jackpots WHERE lottery_id = ? AND group_id = ?", 2);
    _statement.bindLong(1, lotteryId);
    // groupId is an Int widened to long for binding; for lotteryId 1 and groupId 2 the statement
    // filters lottery_id = 1 AND group_id = 2.
    _statement.bindLong(2, groupId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfLotteryId = CursorUtil.getColumnIndexOrThrow(_cursor, "lottery_id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      // Null when the lottery has no jackpot for this group; callers then retry with group 1.
      if (_cursor.moveToFirst()) {
        // Only the first row is read; group_id comes back through getInt to match the entity's Int
        // field.
        return new NextJackpotEntity(_cursor.getLong(_cursorIndexOfLotteryId), _cursor.getInt(_cursorIndexOfGroupId),
            _cursor.getDouble(_cursorIndexOfValue), _cursor.getString(_cursorIndexOfCurrency));
      }
      return null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
