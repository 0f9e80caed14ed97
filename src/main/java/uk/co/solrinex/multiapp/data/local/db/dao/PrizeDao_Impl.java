/*
 * Stores prize rows in the `prizes` table and reads them back either as plain entities or joined
 * with `prize_types`. Each row is identified by prize type id, group id and result id, and carries
 * winners, amount, total amount and rollover. Write methods bind an entity through an adapter
 * built once in the constructor, inside a transaction that commits only on normal return. The
 * joined read lists every prize type of a group and revision in prize order, with prize figures
 * filled in where the given result has a matching row.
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

import java.util.ArrayList;
import java.util.List;

import uk.co.solrinex.multiapp.data.local.db.entities.PrizeEntity;
import uk.co.solrinex.multiapp.data.local.db.views.PrizeWithType;

public final class PrizeDao_Impl implements PrizeDao {
  private final RoomDatabase __db;

  /**
   * Backs the single-entity insert: REPLACE overwrites a row that conflicts on a constraint
   * instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPrizeEntity;

  /**
   * Backs the varargs insert: ABORT throws on a conflict, which fails the batch.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPrizeEntity_1;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPrizeEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPrizeEntity;

  public PrizeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPrizeEntity = new EntityInsertionAdapter<PrizeEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `prizes`(`prize_type_id`,`result_id`,`group_id`,`winners`,`amount`,`total_amount`,`rollover`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrizeEntity value) {
        // Integer fields go through bindLong and the two money fields through bindDouble, in the
        // same order as the column list.
        stmt.bindLong(1, value.getPrizeTypeId());
        stmt.bindLong(2, value.getResultId());
        stmt.bindLong(3, value.getGroupId());
        stmt.bindLong(4, value.getWinners());
        stmt.bindDouble(5, value.getAmount());
        stmt.bindDouble(6, value.getTotalAmount());
        stmt.bindLong(7, value.getRollover());
      }
    };
    this.__insertionAdapterOfPrizeEntity_1 = new EntityInsertionAdapter<PrizeEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `prizes`(`prize_type_id`,`result_id`,`group_id`,`winners`,`amount`,`total_amount`,`rollover`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrizeEntity value) {
        stmt.bindLong(1, value.getPrizeTypeId());
        stmt.bindLong(2, value.getResultId());
        stmt.bindLong(3, value.getGroupId());
        stmt.bindLong(4, value.getWinners());
        stmt.bindDouble(5, value.getAmount());
        stmt.bindDouble(6, value.getTotalAmount());
        stmt.bindLong(7, value.getRollover());
      }
    };
    this.__deletionAdapterOfPrizeEntity = new EntityDeletionOrUpdateAdapter<PrizeEntity>(__db) {
      @Override
      public String createQuery() {
        // A prize row is matched on all three of prize_type_id, group_id and result_id; the other
        // columns do not affect the match.
        return "DELETE FROM `prizes` WHERE `prize_type_id` = ? AND `group_id` = ? AND `result_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrizeEntity value) {
        stmt.bindLong(1, value.getPrizeTypeId());
        stmt.bindLong(2, value.getGroupId());
        stmt.bindLong(3, value.getResultId());
      }
    };
    this.__updateAdapterOfPrizeEntity = new EntityDeletionOrUpdateAdapter<PrizeEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `prizes` SET `prize_type_id` = ?,`result_id` = ?,`group_id` = ?,`winners` = ?,`amount` = ?,`total_amount` = ?,`rollover` = ? WHERE `prize_type_id` = ? AND `group_id` = ? AND `result_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrizeEntity value) {
        // Indices 1 to 7 carry the new values in SET order, and 8 to 10 carry the key in WHERE
        // order. SET lists result_id before group_id but WHERE lists group_id before result_id, so
        // index 2 gets the result id and index 9 gets the group id.
        stmt.bindLong(1, value.getPrizeTypeId());
        stmt.bindLong(2, value.getResultId());
        stmt.bindLong(3, value.getGroupId());
        stmt.bindLong(4, value.getWinners());
        stmt.bindDouble(5, value.getAmount());
        stmt.bindDouble(6, value.getTotalAmount());
        stmt.bindLong(7, value.getRollover());
        stmt.bindLong(8, value.getPrizeTypeId());
        stmt.bindLong(9, value.getGroupId());
        stmt.bindLong(10, value.getResultId());
      }
    };
  }

  @Override
  public long insert(PrizeEntity prizeEntity) {
    __db.beginTransaction();
    try {
      // Returns the SQLite row id; if the insert throws, setTransactionSuccessful is skipped and
      // the write is rolled back.
      long _result = __insertionAdapterOfPrizeEntity.insertAndReturnId(prizeEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(PrizeEntity... prizeEntity) {
    __db.beginTransaction();
    try {
      // The whole batch shares one transaction, so a conflict in any entity rolls back all
      // entities inserted before it.
      __insertionAdapterOfPrizeEntity_1.insert(prizeEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(PrizeEntity prizeEntity) {
    __db.beginTransaction();
    try {
      // The affected-row count from handle is ignored, so deleting a row that is not there passes
      // silently.
      __deletionAdapterOfPrizeEntity.handle(prizeEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(PrizeEntity prizeEntity) {
    __db.beginTransaction();
    try {
      // An entity whose key matches no row updates nothing and raises no error.
      __updateAdapterOfPrizeEntity.handle(prizeEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PrizeEntity get(long resultId) {
    // Filters on result_id alone, so several prize rows may match.
    final String _sql = "SELECT * FROM prizes WHERE result_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, resultId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfPrizeTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "prize_type_id");
      final int _cursorIndexOfResultId = CursorUtil.getColumnIndexOrThrow(_cursor, "result_id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfWinners = CursorUtil.getColumnIndexOrThrow(_cursor, "winners");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_amount");
      final int _cursorIndexOfRollover = CursorUtil.getColumnIndexOrThrow(_cursor, "rollover");
      final PrizeEntity _result;
      // Only the first row becomes the result, and with no ORDER BY which row that is is not
      // fixed. With no rows the method returns null.
      if(_cursor.moveToFirst()) {
        final int _tmpPrizeTypeId;
        _tmpPrizeTypeId = _cursor.getInt(_cursorIndexOfPrizeTypeId);
        final long _tmpResultId;
        _tmpResultId = _cursor.getLong(_cursorIndexOfResultId);
        final int _tmpGroupId;
        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        final int _tmpWinners;
        _tmpWinners = _cursor.getInt(_cursorIndexOfWinners);
        final double _tmpAmount;
        _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        final double _tmpTotalAmount;
        _tmpTotalAmount = _cursor.getDouble(_cursorIndexOfTotalAmount);
        final int _tmpRollover;
        _tmpRollover = _cursor.getInt(_cursorIndexOfRollover);
        _result = new PrizeEntity(_tmpPrizeTypeId,_tmpResultId,_tmpGroupId,_tmpWinners,_tmpAmount,_tmpTotalAmount,_tmpRollover);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PrizeWithType> get(long resultId, int groupId, long revisionId) {
    // The result-id and group conditions sit in the ON clause of a LEFT OUTER JOIN. A prize type
    // with no prize row for that result still appears, with the prize columns NULL. group_id and
    // revision_id in the WHERE clause filter the prize types themselves. Aliases such as 'prizeId'
    // and 'totalAmount' are the names the column lookups below expect.
    final String _sql = "SELECT T.prize_name 'name', T.currency, T.prize_id 'prizeId', T.prize_order 'order', P.winners, P.amount, P.total_amount 'totalAmount', P.rollover FROM prize_types T LEFT OUTER JOIN prizes P ON (T.prize_id == P.prize_type_id AND P.result_id == ? AND P.group_id == T.group_id)  WHERE  T.group_id == ? AND T.revision_id = ? ORDER BY T.prize_order";
    // The three placeholders are bound in the order they appear in the SQL text: resultId in the
    // ON clause, then groupId and revisionId in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, resultId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, groupId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, revisionId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Each lookup uses the alias from the SELECT list rather than the table's column name, so
      // renaming an alias in the SQL without changing it here throws.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfPrizeId = CursorUtil.getColumnIndexOrThrow(_cursor, "prizeId");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfWinners = CursorUtil.getColumnIndexOrThrow(_cursor, "winners");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalAmount");
      final int _cursorIndexOfRollover = CursorUtil.getColumnIndexOrThrow(_cursor, "rollover");
      // The list keeps the cursor's row order, which the query sorts by prize_order.
      final List<PrizeWithType> _result = new ArrayList<PrizeWithType>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PrizeWithType _item;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCurrency;
        _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        final int _tmpPrizeId;
        _tmpPrizeId = _cursor.getInt(_cursorIndexOfPrizeId);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        final Double _tmpWinners;
        // winners, amount and totalAmount are read as nullable Double and checked with isNull,
        // because the outer join leaves them NULL when the result has no prize of this type. For
        // example, a prize type with no matching row gives an item whose three figures are all
        // null.
        if (_cursor.isNull(_cursorIndexOfWinners)) {
          _tmpWinners = null;
        } else {
          _tmpWinners = _cursor.getDouble(_cursorIndexOfWinners);
        }
        final Double _tmpAmount;
        if (_cursor.isNull(_cursorIndexOfAmount)) {
          _tmpAmount = null;
        } else {
          _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        }
        final Double _tmpTotalAmount;
        if (_cursor.isNull(_cursorIndexOfTotalAmount)) {
          _tmpTotalAmount = null;
        } else {
          _tmpTotalAmount = _cursor.getDouble(_cursorIndexOfTotalAmount);
        }
        final int _tmpRollover;
        // Unlike the three figures above, rollover is read as a primitive int with no isNull test,
        // so the item always carries a plain number here.
        _tmpRollover = _cursor.getInt(_cursorIndexOfRollover);
        _item = new PrizeWithType(_tmpName,_tmpCurrency,_tmpPrizeId,_tmpOrder,_tmpWinners,_tmpAmount,_tmpTotalAmount,_tmpRollover);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in the finally block frees both even if
      // reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
