/*
 * Stores and reads the values attached to a result, one row per result and information type, in
 * the result_information table. The constructor builds four statement adapters over the shared
 * database; each write method runs one adapter inside its own transaction. A failed write is
 * rolled back, and the exception reaches the caller. getResultInformation queries the database
 * directly and joins each value to its information type to get the header, sort order, number type
 * and currency.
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

import uk.co.solrinex.multiapp.data.local.db.converters.EnumConverter;
import uk.co.solrinex.multiapp.data.local.db.entities.ResultInformationEntity;
import uk.co.solrinex.multiapp.data.local.db.views.ResultInformationWithType;
import uk.co.solrinex.multiapp.data.model.enums.NumberType;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ResultInformationDao_Impl implements ResultInformationDao {
  // Database whose transaction calls wrap every write and which getResultInformation queries
  // directly.
  private final RoomDatabase __db;

  // Turns the integer number_type column into a NumberType while rows are read; no write in this
  // class uses it.
  private final EnumConverter __enumConverter = new EnumConverter();

  // Used by the single-entity insert. OR REPLACE means a row that clashes with an existing key is
  // deleted and replaced instead of raising an error.
  private final EntityInsertionAdapter __insertionAdapterOfResultInformationEntity;

  // Used by the varargs insert. OR ABORT makes a key clash throw, so one duplicate fails the whole
  // batch.
  private final EntityInsertionAdapter __insertionAdapterOfResultInformationEntity_1;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfResultInformationEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfResultInformationEntity;

  public ResultInformationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfResultInformationEntity = new EntityInsertionAdapter<ResultInformationEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL rather than as the key 0. An entity built with id
        // 0 therefore gets a key from SQLite; any other id is written as given.
        return "INSERT OR REPLACE INTO `result_information`(`result_id`,`information_id`,`value`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResultInformationEntity value) {
        // Binding indexes follow the column list in the SQL; index 4 is the id that feeds nullif.
        stmt.bindLong(1, value.getResultId());
        stmt.bindLong(2, value.getInformationId());
        stmt.bindDouble(3, value.getValue());
        stmt.bindLong(4, value.getId());
      }
    };
    this.__insertionAdapterOfResultInformationEntity_1 = new EntityInsertionAdapter<ResultInformationEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `result_information`(`result_id`,`information_id`,`value`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResultInformationEntity value) {
        stmt.bindLong(1, value.getResultId());
        stmt.bindLong(2, value.getInformationId());
        stmt.bindDouble(3, value.getValue());
        stmt.bindLong(4, value.getId());
      }
    };
    this.__deletionAdapterOfResultInformationEntity = new EntityDeletionOrUpdateAdapter<ResultInformationEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id is matched, so the other fields of the entity passed in do not affect which
        // row is removed.
        return "DELETE FROM `result_information` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResultInformationEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfResultInformationEntity = new EntityDeletionOrUpdateAdapter<ResultInformationEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `result_information` SET `result_id` = ?,`information_id` = ?,`value` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResultInformationEntity value) {
        stmt.bindLong(1, value.getResultId());
        stmt.bindLong(2, value.getInformationId());
        stmt.bindDouble(3, value.getValue());
        stmt.bindLong(4, value.getId());
        // The id is bound twice: once as the new value and once in WHERE. An update therefore
        // always keeps a row's key and cannot move a row to a different id.
        stmt.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public long insert(ResultInformationEntity entity) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the write back.
    __db.beginTransaction();
    try {
      // Returns the rowid of the inserted or replacing row, which is the new key when id 0 was
      // turned into NULL.
      long _result = __insertionAdapterOfResultInformationEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(ResultInformationEntity... entities) {
    __db.beginTransaction();
    try {
      // All entities are inserted in one transaction, so an abort on any of them also undoes the
      // rows inserted before it.
      __insertionAdapterOfResultInformationEntity_1.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ResultInformationEntity entity) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfResultInformationEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ResultInformationEntity entity) {
    __db.beginTransaction();
    try {
      // If no row has the entity's id, nothing changes and no error is raised.
      __updateAdapterOfResultInformationEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ResultInformationWithType> getResultInformation(long resultId, int groupId) {
    // Keeps types whose group_id matches and also types with no group, so group-independent
    // information appears for every group. There is no ORDER BY; sort is returned for the caller
    // to order by. The aliases header and type must match the names looked up below.
    final String _sql = "SELECT T.name 'header', I.value, T.sort, T.number_type 'type', T.currency FROM result_information I JOIN information_types T on T.id == I.information_id WHERE I.result_id == ? AND (T.group_id = ? OR T.group_id IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, resultId);
    _argIndex = 2;
    // Index 1 is the result id and index 2 the group id, in the order of the placeholders in the
    // SQL.
    _statement.bindLong(_argIndex, groupId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Each lookup throws if the query does not produce a column with that name, so changing an
      // alias in the SQL requires changing it here as well.
      final int _cursorIndexOfHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "header");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      // Sized to the row count. No matching rows gives an empty list, never null.
      final List<ResultInformationWithType> _result = new ArrayList<ResultInformationWithType>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ResultInformationWithType _item;
        final String _tmpHeader;
        _tmpHeader = _cursor.getString(_cursorIndexOfHeader);
        final double _tmpValue;
        _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final NumberType _tmp_type;
        // The raw integer is read first and then converted, because the column stores the enum as
        // a number.
        _tmp_type = __enumConverter.numberTypeToEnum(_tmpType);
        final String _tmpCurrency;
        _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        _item = new ResultInformationWithType(_tmpHeader,_tmpValue,_tmpSort,_tmp_type,_tmpCurrency);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to Room's pool even if reading a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
