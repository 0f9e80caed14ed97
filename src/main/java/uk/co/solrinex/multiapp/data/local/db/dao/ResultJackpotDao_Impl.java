/*
 * Writes and reads the jackpot amounts recorded for a result, per group and prize, in the
 * result_jackpots table. The constructor prepares insert, delete and update adapters. Each write
 * method runs one adapter in its own transaction, which is rolled back if the adapter throws. get
 * joins a result's jackpot with prize_types for one group and revision so that the amount is
 * returned together with its currency.
 */
package uk.co.solrinex.multiapp.data.local.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import uk.co.solrinex.multiapp.data.local.db.entities.ResultJackpotEntity;
import uk.co.solrinex.multiapp.data.local.db.views.JackpotWithCurrency;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ResultJackpotDao_Impl implements ResultJackpotDao {
  private final RoomDatabase __db;

  // Single insert adapter. OR REPLACE overwrites a row whose key clashes instead of failing.
  private final EntityInsertionAdapter __insertionAdapterOfResultJackpotEntity;

  // Batch insert adapter. OR ABORT makes any key clash throw, and the enclosing transaction then
  // discards the whole batch.
  private final EntityInsertionAdapter __insertionAdapterOfResultJackpotEntity_1;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfResultJackpotEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfResultJackpotEntity;

  public ResultJackpotDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfResultJackpotEntity = new EntityInsertionAdapter<ResultJackpotEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity with id 0 is not stored under the
        // literal key 0. The jackpot is bound as a double.
        return "INSERT OR REPLACE INTO `result_jackpots`(`result_id`,`group_id`,`prize_id`,`jackpot`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResultJackpotEntity value) {
        stmt.bindLong(1, value.getResultId());
        stmt.bindLong(2, value.getGroupId());
        stmt.bindLong(3, value.getPrizeId());
        stmt.bindDouble(4, value.getJackpot());
        stmt.bindLong(5, value.getId());
      }
    };
    this.__insertionAdapterOfResultJackpotEntity_1 = new EntityInsertionAdapter<ResultJackpotEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `result_jackpots`(`result_id`,`group_id`,`prize_id`,`jackpot`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResultJackpotEntity value) {
        stmt.bindLong(1, value.getResultId());
        stmt.bindLong(2, value.getGroupId());
        stmt.bindLong(3, value.getPrizeId());
        stmt.bindDouble(4, value.getJackpot());
        stmt.bindLong(5, value.getId());
      }
    };
    this.__deletionAdapterOfResultJackpotEntity = new EntityDeletionOrUpdateAdapter<ResultJackpotEntity>(__db) {
      @Override
      public String createQuery() {
        // Deletes by id alone; the other values in the entity are not checked.
        return "DELETE FROM `result_jackpots` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResultJackpotEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfResultJackpotEntity = new EntityDeletionOrUpdateAdapter<ResultJackpotEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `result_jackpots` SET `result_id` = ?,`group_id` = ?,`prize_id` = ?,`jackpot` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResultJackpotEntity value) {
        stmt.bindLong(1, value.getResultId());
        stmt.bindLong(2, value.getGroupId());
        stmt.bindLong(3, value.getPrizeId());
        stmt.bindDouble(4, value.getJackpot());
        stmt.bindLong(5, value.getId());
        // The id fills both the SET and WHERE slots, so updating never changes which key a row
        // has. If no row has that id, the update affects nothing and does not fail.
        stmt.bindLong(6, value.getId());
      }
    };
  }

  @Override
  public long insert(ResultJackpotEntity entity) {
    __db.beginTransaction();
    try {
      // The returned value is the rowid of the written row, which the caller can keep as the
      // entity's id.
      long _result = __insertionAdapterOfResultJackpotEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(ResultJackpotEntity... entities) {
    __db.beginTransaction();
    try {
      // Runs inside the transaction above, so the batch is all-or-nothing.
      __insertionAdapterOfResultJackpotEntity_1.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ResultJackpotEntity entity) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfResultJackpotEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ResultJackpotEntity entity) {
    __db.beginTransaction();
    try {
      __updateAdapterOfResultJackpotEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public JackpotWithCurrency get(long resultId, long revisionId, int groupId) {
    // The join matches both prize_id and group_id, so prize types with the same prize_id in other
    // groups are not joined. The revision filter chooses one revision of the prize type, and only
    // its currency is returned.
    final String _sql = "SELECT J.jackpot, P.currency FROM result_jackpots J JOIN prize_types P ON P.prize_id = J.prize_id AND P.group_id = J.group_id WHERE J.result_id = ? AND P.group_id = ? AND P.revision_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, resultId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, groupId);
    _argIndex = 3;
    // The parameters come in a different order from the method's arguments: the group id is bound
    // to index 2 and the revision id to index 3 to follow the SQL. Swapping these would filter on
    // the wrong columns with no error.
    _statement.bindLong(_argIndex, revisionId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfJackpot = CursorUtil.getColumnIndexOrThrow(_cursor, "jackpot");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final JackpotWithCurrency _result;
      // Only the first row is read; if the join yields several rows, the rest are ignored.
      if(_cursor.moveToFirst()) {
        final double _tmpJackpot;
        _tmpJackpot = _cursor.getDouble(_cursorIndexOfJackpot);
        final String _tmpCurrency;
        _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        _result = new JackpotWithCurrency(_tmpJackpot,_tmpCurrency);
      } else {
        // No matching jackpot or prize type gives null rather than an exception, so callers must
        // check for null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
