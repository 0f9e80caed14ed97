/*
 * Writes machines through a prepared REPLACE statement, each in its own transaction. Reads one
 * back by machine_id with a statement acquired and released per call.
 */
package uk.co.solrinex.multiapp.data.local.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import uk.co.solrinex.multiapp.data.local.db.entities.MachineEntity;

/**
 * Room DAO for the machines table. An id of 0 is stored as NULL by nullif, so SQLite
 * assigns a fresh one.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MachineDao_Impl implements MachineDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfMachineEntity;

  public MachineDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMachineEntity = new EntityInsertionAdapter<MachineEntity>(__db) {
      @Override
      public String createQuery() {
        // An entity with id 0 gets a new id from SQLite; one with id 12 replaces the stored row 12
        // if there is one.
        return "INSERT OR REPLACE INTO `machines`(`machine_id`,`revision_id`,`name`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MachineEntity value) {
        // Positions are 1-based and follow the column list above; name goes through bindString,
        // which does not accept null.
        stmt.bindLong(1, value.getMachineId());
        stmt.bindLong(2, value.getRevisionId());
        stmt.bindString(3, value.getName());
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public long insert(final MachineEntity machine) {
    // A failure before setTransactionSuccessful rolls back and rethrows; otherwise the rowid is
    // returned, which is the new id when 0 was passed.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMachineEntity.insertAndReturnId(machine);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public MachineEntity get(final int machineId) {
    // A fresh statement with one argument slot, released in finally because nothing keeps it after
    // this read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM machines WHERE machine_id = ?", 1);
    _statement.bindLong(1, machineId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Columns are found by name, so the order SELECT * returns them in does not matter; a
      // missing column throws.
      final int _cursorIndexOfMachineId = CursorUtil.getColumnIndexOrThrow(_cursor, "machine_id");
      final int _cursorIndexOfRevisionId = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Null when no row matches; with several revisions the first row the cursor yields wins.
      if (_cursor.moveToFirst()) {
        return new MachineEntity(_cursor.getInt(_cursorIndexOfMachineId), _cursor.getLong(_cursorIndexOfRevisionId),
            _cursor.getString(_cursorIndexOfName), _cursor.getLong(_cursorIndexOfId));
      }
      return null;
    } finally {
      // Cursor and statement are freed even when reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }
}
