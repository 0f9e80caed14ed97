/*
 * Reads and writes rows of the `tickets` table, keyed by lottery_id, through one RoomDatabase. The
 * constructor prepares four statement adapters that bind the lottery id, the nullable label and
 * url, and the active and disable flags as 0 or 1. Each write method runs one adapter inside its
 * own transaction; the single insert replaces conflicting rows, while the varargs insert aborts.
 * getTickets looks up an active ticket for a lottery and returns null when there is none.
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

import uk.co.solrinex.multiapp.data.local.db.entities.TicketEntity;

public final class TicketDao_Impl implements TicketDao {
  private final RoomDatabase __db;

  /**
   * The single-entity insert uses REPLACE, so inserting a ticket that conflicts with an existing
   * row overwrites that row.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTicketEntity;

  /**
   * The varargs insert uses ABORT; a conflict throws, the surrounding transaction is rolled back,
   * and every ticket passed in that call is dropped.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTicketEntity_1;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTicketEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTicketEntity;

  public TicketDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTicketEntity = new EntityInsertionAdapter<TicketEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tickets`(`lottery_id`,`label`,`url`,`active`,`disable`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TicketEntity value) {
        stmt.bindLong(1, value.getLotteryId());
        // A null label or url is bound as SQL NULL explicitly instead of being passed to
        // bindString.
        if (value.getLabel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLabel());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        final int _tmp;
        // Flags are stored as 1 for true and 0 for false; getTickets turns any non-zero value back
        // into true.
        _tmp = value.getActive() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getDisable() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
      }
    };
    this.__insertionAdapterOfTicketEntity_1 = new EntityInsertionAdapter<TicketEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `tickets`(`lottery_id`,`label`,`url`,`active`,`disable`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TicketEntity value) {
        stmt.bindLong(1, value.getLotteryId());
        if (value.getLabel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLabel());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        final int _tmp_2;
        _tmp_2 = value.getActive() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getDisable() ? 1 : 0;
        stmt.bindLong(5, _tmp_3);
      }
    };
    this.__deletionAdapterOfTicketEntity = new EntityDeletionOrUpdateAdapter<TicketEntity>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on lottery_id alone, so any row with the passed ticket's lottery id is
        // removed, whatever its label, url or flags.
        return "DELETE FROM `tickets` WHERE `lottery_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TicketEntity value) {
        stmt.bindLong(1, value.getLotteryId());
      }
    };
    this.__updateAdapterOfTicketEntity = new EntityDeletionOrUpdateAdapter<TicketEntity>(__db) {
      @Override
      public String createQuery() {
        // lottery_id is both set and used as the WHERE key through the sixth parameter, so the row
        // is found by the entity's own lottery id; with no match the table is left unchanged.
        return "UPDATE OR ABORT `tickets` SET `lottery_id` = ?,`label` = ?,`url` = ?,`active` = ?,`disable` = ? WHERE `lottery_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TicketEntity value) {
        stmt.bindLong(1, value.getLotteryId());
        if (value.getLabel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLabel());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        final int _tmp_4;
        _tmp_4 = value.getActive() ? 1 : 0;
        stmt.bindLong(4, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getDisable() ? 1 : 0;
        stmt.bindLong(5, _tmp_5);
        stmt.bindLong(6, value.getLotteryId());
      }
    };
  }

  @Override
  public long insert(final TicketEntity ticket) {
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the inserted or replacing row.
      long _result = __insertionAdapterOfTicketEntity.insertAndReturnId(ticket);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final TicketEntity... ticket) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfTicketEntity_1.insert(ticket);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final TicketEntity ticket) {
    __db.beginTransaction();
    try {
      // If the deletion throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // change back.
      __deletionAdapterOfTicketEntity.handle(ticket);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TicketEntity ticket) {
    __db.beginTransaction();
    try {
      __updateAdapterOfTicketEntity.handle(ticket);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public TicketEntity getTickets(final long lotteryId) {
    // Only rows with active = 1 qualify, so an inactive ticket is never returned even when it
    // exists.
    final String _sql = "SELECT * FROM tickets WHERE lottery_id = ? and active = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, lotteryId);
    // The cursor and the pooled query are freed in finally even if reading a column throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Columns are resolved by name because SELECT * fixes no order; a missing column throws.
      final int _cursorIndexOfLotteryId = CursorUtil.getColumnIndexOrThrow(_cursor, "lottery_id");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfDisable = CursorUtil.getColumnIndexOrThrow(_cursor, "disable");
      final TicketEntity _result;
      // Only the first matching row is mapped. If several active rows share the lottery id, which
      // one comes back depends on SQLite's row order, and the rest are ignored.
      if(_cursor.moveToFirst()) {
        final long _tmpLotteryId;
        _tmpLotteryId = _cursor.getLong(_cursorIndexOfLotteryId);
        final String _tmpLabel;
        // getString yields null for a NULL column, matching the nullable binding on the write
        // side.
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final boolean _tmpActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp != 0;
        final boolean _tmpDisable;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDisable);
        _tmpDisable = _tmp_1 != 0;
        _result = new TicketEntity(_tmpLotteryId,_tmpLabel,_tmpUrl,_tmpActive,_tmpDisable);
      } else {
        // When no active ticket exists for the id, the result is null, so callers have to check
        // for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
