/*
 * Maps user tickets and their balls between Java objects and the SQLite tables user_tickets and
 * user_ticket_balls through Room. Writes go through insertion, deletion and update adapters built
 * once in the constructor, or through reusable one-statement SQL objects. Each write runs in its
 * own transaction, which commits only if the statement finishes without throwing. Reads run a
 * SELECT on user_tickets and walk the cursor once to collect ticket ids. They then load the
 * matching ball rows with IN queries and walk the cursor again to pair each ticket with its balls.
 * All methods share one database handle and one date converter, which turns the timestamp column
 * into a Date and back.
 */
package uk.co.solrinex.multiapp.data.local.db.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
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
import uk.co.solrinex.multiapp.data.local.db.entities.UserTicketBallEntity;
import uk.co.solrinex.multiapp.data.local.db.entities.UserTicketEntity;
import uk.co.solrinex.multiapp.data.local.db.views.UserTicketWithBalls;

/**
 * Implements UserTicketDao against one RoomDatabase. Every method is self-contained and leaves no
 * open cursor or borrowed statement behind.
 */
@SuppressWarnings("unchecked")
public final class UserTicketDao_Impl implements UserTicketDao {
  /**
   * Shared by every bind and read path. toLong turns the entity's Date into the number stored in
   * column timestamp, and toDate turns a cursor value, possibly null, back into a Date.
   */
  private final DateTypeConverter __dateTypeConverter = new DateTypeConverter();

  /**
   * Database that every adapter, shared statement and query here runs against; it also opens and
   * ends the transaction that each write uses.
   */
  private final RoomDatabase __db;

  /**
   * Backs the single-ticket insert. It uses INSERT OR REPLACE, so a row that clashes on a unique
   * key is removed and the new row takes its place instead of the insert failing.
   */
  private final EntityInsertionAdapter<UserTicketEntity> __insertionAdapterOfUserTicketEntity;

  /**
   * Backs the varargs insert. It uses INSERT OR ABORT, so a clash throws, and the caller's
   * transaction is then never marked successful, so no row of the batch is kept.
   */
  private final EntityInsertionAdapter<UserTicketEntity> __insertOnlyUserTicketEntity;

  /**
   * Deletes by primary key alone; only getId() of the passed entity is read, so other fields may
   * differ from the stored row.
   */
  private final EntityDeletionOrUpdateAdapter<UserTicketEntity> __deletionAdapterOfUserTicketEntity;

  /**
   * Rewrites every column of the row whose id equals the entity's id; OR ABORT makes a constraint
   * clash throw rather than replace another row.
   */
  private final EntityDeletionOrUpdateAdapter<UserTicketEntity> __updateAdapterOfUserTicketEntity;

  /**
   * Reusable statement behind update(name, id, days). Like the shared statements below, it is
   * acquired, bound, run and released once per call.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Removes every generated ticket of one lottery, whether or not it has been saved to the
   * checker.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteGeneratedTickets;

  /**
   * Marks a ticket as saved and renames it in a single UPDATE, so both changes land together.
   */
  private final SharedSQLiteStatement __preparedStmtOfSaveGeneratedTicket;

  /**
   * No WHERE clause, so running it empties user_tickets.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Clears only the saved flag and leaves the name that saveGeneratedTicket wrote.
   */
  private final SharedSQLiteStatement __preparedStmtOfRevertSavedGeneratedTicket;

  /**
   * Builds all adapters and shared statements once. Each one supplies its SQL through createQuery,
   * and each adapter's bind maps entity fields onto the ? slots in column order.
   */
  public UserTicketDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserTicketEntity = new EntityInsertionAdapter<UserTicketEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, leaving the id to SQLite's rules for that
        // column. For example, getId() 0 binds NULL, while getId() 42 writes 42 and, under
        // REPLACE, overwrites any existing row 42.
        return "INSERT OR REPLACE INTO `user_tickets`(`lottery_id`,`name`,`ogName`,`saved_to_checker`,`generated`,`days`,`timestamp`,`id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserTicketEntity value) {
        // Slots follow the column list in the SQL: 1 lottery_id, 2 name, 3 ogName, 4
        // saved_to_checker, 5 generated, 6 days, 7 timestamp, 8 id.
        stmt.bindLong(1, value.getLotteryId());
        // A null name becomes SQL NULL; bindString is only reached with a non-null value.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getOgName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOgName());
        }
        final int _tmp;
        // Booleans are stored as integers: true binds 1 and false binds 0, which the readers turn
        // back with != 0.
        _tmp = value.getSavedToChecker() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getGenerated() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        if (value.getDays() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDays());
        }
        // When the converter returns null, the column gets SQL NULL rather than a number.
        final Long _tmp_2 = UserTicketDao_Impl.this.__dateTypeConverter.toLong(value.getTimestamp());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_2);
        }
        // Bound as-is; the nullif in the SQL, not this code, is what treats 0 specially.
        stmt.bindLong(8, value.getId());
      }
    };
    this.__insertOnlyUserTicketEntity = new EntityInsertionAdapter<UserTicketEntity>(__db) {
      @Override
      public String createQuery() {
        // Same columns and bind order as the REPLACE adapter above; only the conflict clause
        // differs, so any change to one bind should be mirrored in the other.
        return "INSERT OR ABORT INTO `user_tickets`(`lottery_id`,`name`,`ogName`,`saved_to_checker`,`generated`,`days`,`timestamp`,`id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserTicketEntity value) {
        stmt.bindLong(1, value.getLotteryId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getOgName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOgName());
        }
        final int _tmp;
        _tmp = value.getSavedToChecker() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getGenerated() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        if (value.getDays() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDays());
        }
        final Long _tmp_2 = UserTicketDao_Impl.this.__dateTypeConverter.toLong(value.getTimestamp());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_2);
        }
        stmt.bindLong(8, value.getId());
      }
    };
    this.__deletionAdapterOfUserTicketEntity = new EntityDeletionOrUpdateAdapter<UserTicketEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user_tickets` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserTicketEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfUserTicketEntity = new EntityDeletionOrUpdateAdapter<UserTicketEntity>(__db) {
      @Override
      public String createQuery() {
        // The id column is both set and matched, and both slots get the same value, so the row
        // keeps its id.
        return "UPDATE OR ABORT `user_tickets` SET `lottery_id` = ?,`name` = ?,`ogName` = ?,`saved_to_checker` = ?,`generated` = ?,`days` = ?,`timestamp` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserTicketEntity value) {
        stmt.bindLong(1, value.getLotteryId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getOgName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOgName());
        }
        final int _tmp;
        _tmp = value.getSavedToChecker() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getGenerated() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        if (value.getDays() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDays());
        }
        final Long _tmp_2 = UserTicketDao_Impl.this.__dateTypeConverter.toLong(value.getTimestamp());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_2);
        }
        // Slot 8 is the new id for SET and slot 9 is the WHERE key; both come from getId().
        stmt.bindLong(8, value.getId());
        stmt.bindLong(9, value.getId());
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user_tickets SET name = ?, days = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_tickets WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGeneratedTickets = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // generated = 1 matches the 1 that the adapters bind for a true generated flag.
        final String _query = "DELETE FROM user_tickets WHERE lottery_id = ? AND generated = 1";
        return _query;
      }
    };
    this.__preparedStmtOfSaveGeneratedTicket = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user_tickets SET saved_to_checker = 1, name = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_tickets";
        return _query;
      }
    };
    this.__preparedStmtOfRevertSavedGeneratedTicket = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the flag changes, so the row stays in getGeneratedTickets results.
        final String _query = "UPDATE user_tickets SET saved_to_checker = 0 WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Returns the row id from insertAndReturnId. If the insert throws, setTransactionSuccessful is
   * skipped and endTransaction rolls the change back.
   */
  @Override
  public long insert(final UserTicketEntity ticket) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfUserTicketEntity.insertAndReturnId(ticket);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts all tickets in one transaction and returns no ids. An empty array leaves the table
   * unchanged, and the first conflict throws and undoes every row of the batch.
   */
  @Override
  public void insert(final UserTicketEntity... tickets) {
    __db.beginTransaction();
    try {
      __insertOnlyUserTicketEntity.insert(tickets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Matches on id only; an id with no row deletes nothing and does not throw.
   */
  @Override
  public void delete(final UserTicketEntity userTicket) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfUserTicketEntity.handle(userTicket);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates the row found by the entity's id; if no row has that id, nothing changes.
   */
  @Override
  public void update(final UserTicketEntity userTicket) {
    __db.beginTransaction();
    try {
      __updateAdapterOfUserTicketEntity.handle(userTicket);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Argument order differs from SQL order: name goes to slot 1, days to slot 2 and id to slot 3.
   * For example, update("A", 7, "x") runs SET name = 'A', days = 'x' WHERE id = 7, and a null name
   * or days is written as NULL.
   */
  @Override
  public void update(final String name, final long id, final String days) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (days == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, days);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, id);
    // Binding happens before the transaction opens.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally after endTransaction, so the shared statement can be reused even when
      // the update throws.
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  /**
   * Same acquire, bind, run and release pattern as update; an unknown id removes nothing.
   */
  @Override
  public void deleteById(final long id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  /**
   * Also removes generated rows that saveGeneratedTicket marked as saved, so those disappear from
   * getTickets as well.
   */
  @Override
  public void deleteGeneratedTickets(final long lotteryId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGeneratedTickets.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, lotteryId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteGeneratedTickets.release(_stmt);
    }
  }

  /**
   * Setting saved_to_checker to 1 makes a generated ticket pass the getTickets filter. The name
   * replaces the old one, and a null name stores NULL.
   */
  @Override
  public void saveGeneratedTicket(final long id, final String name) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfSaveGeneratedTicket.acquire();
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSaveGeneratedTicket.release(_stmt);
    }
  }

  /**
   * Removes every ticket row in one statement and one transaction.
   */
  @Override
  public void deleteAll() {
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

  /**
   * Setting the flag back to 0 hides a generated ticket from getTickets again; the name set when
   * it was saved is not restored.
   */
  @Override
  public void revertSavedGeneratedTicket(final long id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfRevertSavedGeneratedTicket.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRevertSavedGeneratedTicket.release(_stmt);
    }
  }

  /**
   * Returns one lottery's generated tickets, each with its balls, newest timestamp first, or an
   * empty list when none match. Under DESC, SQLite places NULL timestamps last.
   */
  @Override
  public List<UserTicketWithBalls> getGeneratedTickets(final long lotteryId) {
    final String _sql = "SELECT * FROM user_tickets WHERE lottery_id = ? AND generated = 1 ORDER BY timestamp DESC";
    // The second argument is the bind count, here one slot for lotteryId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, lotteryId);
    final Cursor _cursor = DBUtil.query(__db, _statement, true);
    try {
      // Indexes are looked up by name, so the column order of SELECT * does not matter; a missing
      // column throws.
      final int _cursorIndexOfLotteryId = CursorUtil.getColumnIndexOrThrow(_cursor, "lottery_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfOgName = CursorUtil.getColumnIndexOrThrow(_cursor, "ogName");
      final int _cursorIndexOfSavedToChecker = CursorUtil.getColumnIndexOrThrow(_cursor, "saved_to_checker");
      final int _cursorIndexOfGenerated = CursorUtil.getColumnIndexOrThrow(_cursor, "generated");
      final int _cursorIndexOfDays = CursorUtil.getColumnIndexOrThrow(_cursor, "days");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Keyed by ticket id. Each list exists before the ball query runs, so the fetch only has to
      // append to it.
      final androidx.collection.LongSparseArray<ArrayList<UserTicketBallEntity>> _collectionBalls = new androidx.collection.LongSparseArray<ArrayList<UserTicketBallEntity>>();
      // First pass: one empty list per distinct id; a repeated id reuses the list already stored.
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
        ArrayList<UserTicketBallEntity> _tmpBallsCollection = _collectionBalls.get(_tmpKey);
        if (_tmpBallsCollection == null) {
          _tmpBallsCollection = new ArrayList<UserTicketBallEntity>();
          _collectionBalls.put(_tmpKey, _tmpBallsCollection);
        }
      }
      // Rewinds to before the first row; without this, the second loop would start past the end
      // and return nothing.
      _cursor.moveToPosition(-1);
      // Fills the lists in _collectionBalls in place through a separate query while this cursor
      // stays open.
      __fetchRelationshipuserTicketBallsAsucoLotteryMultiappDataLocalDbEntitiesUserTicketBallEntity(_collectionBalls);
      // Sized to the row count, since each row adds exactly one item.
      final ArrayList<UserTicketWithBalls> _result = new ArrayList<UserTicketWithBalls>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserTicketEntity _tmpUserTicket;
        // A ticket object is built unless every column is NULL. In that case userTicket stays
        // null, but the item is still added with its ball list.
        if (! (_cursor.isNull(_cursorIndexOfLotteryId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfOgName) && _cursor.isNull(_cursorIndexOfSavedToChecker) && _cursor.isNull(_cursorIndexOfGenerated) && _cursor.isNull(_cursorIndexOfDays) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfId))) {
          final long _tmpLotteryId;
          _tmpLotteryId = _cursor.getLong(_cursorIndexOfLotteryId);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpOgName;
          _tmpOgName = _cursor.getString(_cursorIndexOfOgName);
          final boolean _tmpSavedToChecker;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfSavedToChecker);
          // Any nonzero stored value reads as true.
          _tmpSavedToChecker = _tmp != 0;
          final boolean _tmpGenerated;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfGenerated);
          _tmpGenerated = _tmp_1 != 0;
          final String _tmpDays;
          _tmpDays = _cursor.getString(_cursorIndexOfDays);
          final Long _tmp_2;
          // Checked first so that a NULL column reaches the converter as null rather than as a
          // number.
          if (_cursor.isNull(_cursorIndexOfTimestamp)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfTimestamp);
          }
          final Date _tmpTimestamp;
          _tmpTimestamp = __dateTypeConverter.toDate(_tmp_2);
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _tmpUserTicket = new UserTicketEntity(_tmpLotteryId,_tmpName,_tmpOgName,_tmpSavedToChecker,_tmpGenerated,_tmpDays,_tmpTimestamp,_tmpId);
        } else {
          _tmpUserTicket = null;
        }
        // Looks up the list that the fetch filled; a missing entry becomes an empty list, so balls
        // is never null.
        ArrayList<UserTicketBallEntity> _tmpBallsCollection_1 = _collectionBalls.get(_cursor.getLong(_cursorIndexOfId));
        if (_tmpBallsCollection_1 == null) {
          _tmpBallsCollection_1 = new ArrayList<UserTicketBallEntity>();
        }
        final UserTicketWithBalls _item = new UserTicketWithBalls();
        _item.userTicket = _tmpUserTicket;
        _item.balls = _tmpBallsCollection_1;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query statement released even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns tickets not flagged as generated, plus generated ones with saved_to_checker set, each
   * with its balls. There is no ORDER BY, so row order is left to SQLite.
   */
  @Override
  public List<UserTicketWithBalls> getTickets() {
    final String _sql = "SELECT * FROM user_tickets WHERE (generated = 0 OR saved_to_checker = 1)";
    // No parameters, so the bind count is 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, true);
    try {
      final int _cursorIndexOfLotteryId = CursorUtil.getColumnIndexOrThrow(_cursor, "lottery_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfOgName = CursorUtil.getColumnIndexOrThrow(_cursor, "ogName");
      final int _cursorIndexOfSavedToChecker = CursorUtil.getColumnIndexOrThrow(_cursor, "saved_to_checker");
      final int _cursorIndexOfGenerated = CursorUtil.getColumnIndexOrThrow(_cursor, "generated");
      final int _cursorIndexOfDays = CursorUtil.getColumnIndexOrThrow(_cursor, "days");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final androidx.collection.LongSparseArray<ArrayList<UserTicketBallEntity>> _collectionBalls = new androidx.collection.LongSparseArray<ArrayList<UserTicketBallEntity>>();
      // Collects every returned ticket id before any ball is loaded, as in getGeneratedTickets.
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
        ArrayList<UserTicketBallEntity> _tmpBallsCollection = _collectionBalls.get(_tmpKey);
        if (_tmpBallsCollection == null) {
          _tmpBallsCollection = new ArrayList<UserTicketBallEntity>();
          _collectionBalls.put(_tmpKey, _tmpBallsCollection);
        }
      }
      // Rewind required before the second pass, for the same reason as in getGeneratedTickets.
      _cursor.moveToPosition(-1);
      __fetchRelationshipuserTicketBallsAsucoLotteryMultiappDataLocalDbEntitiesUserTicketBallEntity(_collectionBalls);
      final ArrayList<UserTicketWithBalls> _result = new ArrayList<UserTicketWithBalls>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserTicketEntity _tmpUserTicket;
        // Same all-NULL rule: the entity is built unless every column is NULL.
        if (! (_cursor.isNull(_cursorIndexOfLotteryId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfOgName) && _cursor.isNull(_cursorIndexOfSavedToChecker) && _cursor.isNull(_cursorIndexOfGenerated) && _cursor.isNull(_cursorIndexOfDays) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfId))) {
          final long _tmpLotteryId;
          _tmpLotteryId = _cursor.getLong(_cursorIndexOfLotteryId);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpOgName;
          _tmpOgName = _cursor.getString(_cursorIndexOfOgName);
          final boolean _tmpSavedToChecker;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfSavedToChecker);
          _tmpSavedToChecker = _tmp != 0;
          final boolean _tmpGenerated;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfGenerated);
          _tmpGenerated = _tmp_1 != 0;
          final String _tmpDays;
          _tmpDays = _cursor.getString(_cursorIndexOfDays);
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfTimestamp)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfTimestamp);
          }
          final Date _tmpTimestamp;
          _tmpTimestamp = __dateTypeConverter.toDate(_tmp_2);
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _tmpUserTicket = new UserTicketEntity(_tmpLotteryId,_tmpName,_tmpOgName,_tmpSavedToChecker,_tmpGenerated,_tmpDays,_tmpTimestamp,_tmpId);
        } else {
          _tmpUserTicket = null;
        }
        // An id that got no balls keeps the empty list made in the first pass.
        ArrayList<UserTicketBallEntity> _tmpBallsCollection_1 = _collectionBalls.get(_cursor.getLong(_cursorIndexOfId));
        if (_tmpBallsCollection_1 == null) {
          _tmpBallsCollection_1 = new ArrayList<UserTicketBallEntity>();
        }
        final UserTicketWithBalls _item = new UserTicketWithBalls();
        _item.userTicket = _tmpUserTicket;
        _item.balls = _tmpBallsCollection_1;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the ticket with this id and its balls, or null when no row has that id.
   */
  @Override
  public UserTicketWithBalls getTicket(final long id) {
    final String _sql = "SELECT * FROM user_tickets WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = DBUtil.query(__db, _statement, true);
    try {
      final int _cursorIndexOfLotteryId = CursorUtil.getColumnIndexOrThrow(_cursor, "lottery_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfOgName = CursorUtil.getColumnIndexOrThrow(_cursor, "ogName");
      final int _cursorIndexOfSavedToChecker = CursorUtil.getColumnIndexOrThrow(_cursor, "saved_to_checker");
      final int _cursorIndexOfGenerated = CursorUtil.getColumnIndexOrThrow(_cursor, "generated");
      final int _cursorIndexOfDays = CursorUtil.getColumnIndexOrThrow(_cursor, "days");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final androidx.collection.LongSparseArray<ArrayList<UserTicketBallEntity>> _collectionBalls = new androidx.collection.LongSparseArray<ArrayList<UserTicketBallEntity>>();
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
        ArrayList<UserTicketBallEntity> _tmpBallsCollection = _collectionBalls.get(_tmpKey);
        if (_tmpBallsCollection == null) {
          _tmpBallsCollection = new ArrayList<UserTicketBallEntity>();
          _collectionBalls.put(_tmpKey, _tmpBallsCollection);
        }
      }
      // Rewinds so moveToFirst below starts from a known position after the id-collecting pass.
      _cursor.moveToPosition(-1);
      __fetchRelationshipuserTicketBallsAsucoLotteryMultiappDataLocalDbEntitiesUserTicketBallEntity(_collectionBalls);
      final UserTicketWithBalls _result;
      // Reads only the first row; false means the query returned nothing, and the method returns
      // null.
      if(_cursor.moveToFirst()) {
        final UserTicketEntity _tmpUserTicket;
        if (! (_cursor.isNull(_cursorIndexOfLotteryId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfOgName) && _cursor.isNull(_cursorIndexOfSavedToChecker) && _cursor.isNull(_cursorIndexOfGenerated) && _cursor.isNull(_cursorIndexOfDays) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfId))) {
          final long _tmpLotteryId;
          _tmpLotteryId = _cursor.getLong(_cursorIndexOfLotteryId);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpOgName;
          _tmpOgName = _cursor.getString(_cursorIndexOfOgName);
          final boolean _tmpSavedToChecker;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfSavedToChecker);
          _tmpSavedToChecker = _tmp != 0;
          final boolean _tmpGenerated;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfGenerated);
          _tmpGenerated = _tmp_1 != 0;
          final String _tmpDays;
          _tmpDays = _cursor.getString(_cursorIndexOfDays);
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfTimestamp)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfTimestamp);
          }
          final Date _tmpTimestamp;
          _tmpTimestamp = __dateTypeConverter.toDate(_tmp_2);
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _tmpUserTicket = new UserTicketEntity(_tmpLotteryId,_tmpName,_tmpOgName,_tmpSavedToChecker,_tmpGenerated,_tmpDays,_tmpTimestamp,_tmpId);
        } else {
          _tmpUserTicket = null;
        }
        // Same lookup as in the list readers; an absent entry becomes an empty list.
        ArrayList<UserTicketBallEntity> _tmpBallsCollection_1 = _collectionBalls.get(_cursor.getLong(_cursorIndexOfId));
        if (_tmpBallsCollection_1 == null) {
          _tmpBallsCollection_1 = new ArrayList<UserTicketBallEntity>();
        }
        _result = new UserTicketWithBalls();
        _result.userTicket = _tmpUserTicket;
        _result.balls = _tmpBallsCollection_1;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the same query as getGeneratedTickets but keeps only the first row, which is the
   * lottery's generated ticket with the latest timestamp; returns null when the lottery has none.
   * The first pass still loads balls for every matching row.
   */
  @Override
  public UserTicketWithBalls getLastGenerated(final long lotteryId) {
    final String _sql = "SELECT * FROM user_tickets WHERE lottery_id = ? AND generated = 1 ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, lotteryId);
    final Cursor _cursor = DBUtil.query(__db, _statement, true);
    try {
      final int _cursorIndexOfLotteryId = CursorUtil.getColumnIndexOrThrow(_cursor, "lottery_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfOgName = CursorUtil.getColumnIndexOrThrow(_cursor, "ogName");
      final int _cursorIndexOfSavedToChecker = CursorUtil.getColumnIndexOrThrow(_cursor, "saved_to_checker");
      final int _cursorIndexOfGenerated = CursorUtil.getColumnIndexOrThrow(_cursor, "generated");
      final int _cursorIndexOfDays = CursorUtil.getColumnIndexOrThrow(_cursor, "days");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final androidx.collection.LongSparseArray<ArrayList<UserTicketBallEntity>> _collectionBalls = new androidx.collection.LongSparseArray<ArrayList<UserTicketBallEntity>>();
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
        ArrayList<UserTicketBallEntity> _tmpBallsCollection = _collectionBalls.get(_tmpKey);
        if (_tmpBallsCollection == null) {
          _tmpBallsCollection = new ArrayList<UserTicketBallEntity>();
          _collectionBalls.put(_tmpKey, _tmpBallsCollection);
        }
      }
      _cursor.moveToPosition(-1);
      __fetchRelationshipuserTicketBallsAsucoLotteryMultiappDataLocalDbEntitiesUserTicketBallEntity(_collectionBalls);
      final UserTicketWithBalls _result;
      // moveToFirst picks the top row of the DESC ordering.
      if(_cursor.moveToFirst()) {
        final UserTicketEntity _tmpUserTicket;
        if (! (_cursor.isNull(_cursorIndexOfLotteryId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfOgName) && _cursor.isNull(_cursorIndexOfSavedToChecker) && _cursor.isNull(_cursorIndexOfGenerated) && _cursor.isNull(_cursorIndexOfDays) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfId))) {
          final long _tmpLotteryId;
          _tmpLotteryId = _cursor.getLong(_cursorIndexOfLotteryId);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpOgName;
          _tmpOgName = _cursor.getString(_cursorIndexOfOgName);
          final boolean _tmpSavedToChecker;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfSavedToChecker);
          _tmpSavedToChecker = _tmp != 0;
          final boolean _tmpGenerated;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfGenerated);
          _tmpGenerated = _tmp_1 != 0;
          final String _tmpDays;
          _tmpDays = _cursor.getString(_cursorIndexOfDays);
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfTimestamp)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfTimestamp);
          }
          final Date _tmpTimestamp;
          _tmpTimestamp = __dateTypeConverter.toDate(_tmp_2);
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _tmpUserTicket = new UserTicketEntity(_tmpLotteryId,_tmpName,_tmpOgName,_tmpSavedToChecker,_tmpGenerated,_tmpDays,_tmpTimestamp,_tmpId);
        } else {
          _tmpUserTicket = null;
        }
        ArrayList<UserTicketBallEntity> _tmpBallsCollection_1 = _collectionBalls.get(_cursor.getLong(_cursorIndexOfId));
        if (_tmpBallsCollection_1 == null) {
          _tmpBallsCollection_1 = new ArrayList<UserTicketBallEntity>();
        }
        _result = new UserTicketWithBalls();
        _result.userTicket = _tmpUserTicket;
        _result.balls = _tmpBallsCollection_1;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Appends user_ticket_balls rows to the list stored under their ticket_id in _map. Keys with no
   * balls keep their empty list, and nothing is returned.
   */
  private void __fetchRelationshipuserTicketBallsAsucoLotteryMultiappDataLocalDbEntitiesUserTicketBallEntity(
      final LongSparseArray<ArrayList<UserTicketBallEntity>> _map) {
    // Nothing to look up; this also avoids a query with an empty IN list.
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch in chunks that fit the bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Each chunk gets at most MAX_BIND_PARAMETER_CNT keys. Its values are the same list objects
      // as in _map, so balls added by the recursive call land in the caller's lists. With a limit
      // of 999, 2,100 keys go out as chunks of 999, 999 and 102.
      LongSparseArray<ArrayList<UserTicketBallEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<UserTicketBallEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is fetched right away, and a fresh map is started for the next keys.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipuserTicketBallsAsucoLotteryMultiappDataLocalDbEntitiesUserTicketBallEntity(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<UserTicketBallEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the leftover keys; skipped when the key count was an exact multiple of the limit.
      if (_tmpIndex > 0) {
        __fetchRelationshipuserTicketBallsAsucoLotteryMultiappDataLocalDbEntitiesUserTicketBallEntity(_tmpInnerMap);
      }
      // The lists are already filled by the chunked calls, so no query runs at this level.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `ticket_id`,`value`,`ballId`,`id` FROM `user_ticket_balls` WHERE `ticket_id` IN (");
    final int _inputSize = _map.size();
    // Writes one ? per key, separated by commas; three keys give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bind slot per key and none besides, so the acquired statement matches the placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys come out of LongSparseArray in ascending order, and each binds to the next slot
    // starting at 1.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "ticket_id");
      // If the result has no ticket_id column, every list stays empty; this early return still
      // closes the cursor through finally.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_id");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfBallId = CursorUtil.getColumnIndexOrThrow(_cursor, "ballId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      while (_cursor.moveToNext()) {
        // Finds the list by ticket_id; a row whose key is not in this map is skipped.
        final ArrayList<UserTicketBallEntity> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
        if (_tmpRelation != null) {
          final UserTicketBallEntity _item_1;
          final long _tmpTicketId;
          _tmpTicketId = _cursor.getLong(_cursorIndexOfTicketId);
          final String _tmpValue;
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
          final int _tmpBallId;
          _tmpBallId = _cursor.getInt(_cursorIndexOfBallId);
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _item_1 = new UserTicketBallEntity(_tmpTicketId,_tmpValue,_tmpBallId,_tmpId);
          // Balls are appended in cursor order; the query has no ORDER BY, so that order is
          // whatever SQLite returns.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Closed whether the loop finishes, returns early or throws.
      _cursor.close();
    }
  }
}
