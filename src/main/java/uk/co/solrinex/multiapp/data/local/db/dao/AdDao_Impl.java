/*
 * Maps AdEntity objects to and from rows of the `ads` table of a RoomDatabase, implementing AdDao.
 * The constructor builds four statement adapters, and the write methods use them. Each adapter
 * pairs an SQL string with a bind method that fills its `?` placeholders in column order. Each
 * write runs in its own transaction on the shared __db. Reads run a fixed SELECT with no
 * arguments, find every column index by name, and rebuild AdEntity objects field by field, turning
 * NULL columns into null and last_shown back into a Date through the shared DateTypeConverter.
 * Delete and update match rows on position; getAll and getBannerAds return lists, and the other
 * readers each select one fixed position value.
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
import java.util.Date;
import java.util.List;

import uk.co.solrinex.multiapp.data.local.db.converters.DateTypeConverter;
import uk.co.solrinex.multiapp.data.local.db.entities.AdEntity;

/**
 * Every method works against the one RoomDatabase given to the constructor, so the adapters and
 * the queries share its connection and its transaction state.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AdDao_Impl implements AdDao {
  // The adapters are built against this same instance, so their statements run inside the
  // transactions that the write methods begin here.
  private final RoomDatabase __db;

  // One converter serves every bind method and every reader, so last_shown is written through
  // toLong and read back through toDate of the same instance.
  private final DateTypeConverter __dateTypeConverter = new DateTypeConverter();

  // Used only by insert(AdEntity); its statement replaces a clashing row instead of failing.
  private final EntityInsertionAdapter<AdEntity> __insertionAdapterOfAdEntity;

  // Used only by insert(AdEntity...); its statement aborts on a clash instead of replacing.
  private final EntityInsertionAdapter<AdEntity> __arrayInsertionAdapterOfAdEntity;

  // Matches rows on position alone, so no other field of the passed entity affects which row is
  // removed.
  private final EntityDeletionOrUpdateAdapter<AdEntity> __deletionAdapterOfAdEntity;

  // Rewrites all ten columns of the row whose position equals the entity's position.
  private final EntityDeletionOrUpdateAdapter<AdEntity> __updateAdapterOfAdEntity;

  // Only builds the adapters; no SQL runs here, because each adapter just supplies query text and
  // binding for later calls.
  public AdDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAdEntity = new EntityInsertionAdapter<AdEntity>(__db) {
      @Override
      public String createQuery() {
        // Ten placeholders in the order position, url, source, mode, time, visits, skip_label,
        // skip_delay, last_shown, visits_remaining. bind must fill indexes 1 to 10 in this same
        // order, or values land in the wrong columns. OR REPLACE removes any row that clashes on a
        // unique constraint and inserts this one in its place.
        return "INSERT OR REPLACE INTO `ads`(`position`,`url`,`source`,`mode`,`time`,`visits`,`skip_label`,`skip_delay`,`last_shown`,`visits_remaining`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdEntity value) {
        if (value.getPosition() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPosition());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        if (value.getSource() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSource());
        }
        if (value.getMode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getMode());
        }
        if (value.getTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getTime());
        }
        if (value.getVisits() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getVisits());
        }
        if (value.getSkipLabel() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSkipLabel());
        }
        if (value.getSkipDelay() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getSkipDelay());
        }
        final Long _tmp;
        // last_shown is stored as a number: the Date goes through toLong, and a null result binds
        // NULL at index 9 instead of calling bindLong.
        _tmp = __dateTypeConverter.toLong(value.getLastShown());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        if (value.getVisitsRemaining() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getVisitsRemaining());
        }
      }
    };
    this.__arrayInsertionAdapterOfAdEntity = new EntityInsertionAdapter<AdEntity>(__db) {
      @Override
      public String createQuery() {
        // Same columns and order as the single insert, but with OR ABORT, so a clashing row raises
        // an error. That error ends the whole batch in insert(AdEntity...).
        return "INSERT OR ABORT INTO `ads`(`position`,`url`,`source`,`mode`,`time`,`visits`,`skip_label`,`skip_delay`,`last_shown`,`visits_remaining`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdEntity value) {
        if (value.getPosition() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPosition());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        if (value.getSource() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSource());
        }
        if (value.getMode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getMode());
        }
        if (value.getTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getTime());
        }
        if (value.getVisits() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getVisits());
        }
        if (value.getSkipLabel() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSkipLabel());
        }
        if (value.getSkipDelay() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getSkipDelay());
        }
        final Long _tmp;
        // Same last_shown conversion as the single insert, so both insert paths store a Date the
        // same way.
        _tmp = __dateTypeConverter.toLong(value.getLastShown());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        if (value.getVisitsRemaining() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getVisitsRemaining());
        }
      }
    };
    this.__deletionAdapterOfAdEntity = new EntityDeletionOrUpdateAdapter<AdEntity>(__db) {
      @Override
      public String createQuery() {
        // Only index 1 is bound. A null position binds NULL, and `= NULL` matches no row in SQL,
        // so such an entity deletes nothing.
        return "DELETE FROM `ads` WHERE `position` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdEntity value) {
        if (value.getPosition() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPosition());
        }
      }
    };
    this.__updateAdapterOfAdEntity = new EntityDeletionOrUpdateAdapter<AdEntity>(__db) {
      @Override
      public String createQuery() {
        // Indexes 1 to 10 carry the new column values, and index 11 carries the WHERE key. Both
        // position values come from getPosition, so an ad with position 'p1' becomes SET position
        // = 'p1', … WHERE position = 'p1'. The row is found under its current key and keeps it. OR
        // ABORT makes a constraint clash fail the statement.
        return "UPDATE OR ABORT `ads` SET `position` = ?,`url` = ?,`source` = ?,`mode` = ?,`time` = ?,`visits` = ?,`skip_label` = ?,`skip_delay` = ?,`last_shown` = ?,`visits_remaining` = ? WHERE `position` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdEntity value) {
        if (value.getPosition() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPosition());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        if (value.getSource() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSource());
        }
        if (value.getMode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getMode());
        }
        if (value.getTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getTime());
        }
        if (value.getVisits() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getVisits());
        }
        if (value.getSkipLabel() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSkipLabel());
        }
        if (value.getSkipDelay() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getSkipDelay());
        }
        final Long _tmp;
        // Same Date-to-number conversion as the inserts, so an updated last_shown reads back the
        // same way as an inserted one.
        _tmp = __dateTypeConverter.toLong(value.getLastShown());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        if (value.getVisitsRemaining() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getVisitsRemaining());
        }
        // Index 11 repeats the position for the WHERE clause; without it the key placeholder would
        // stay unbound.
        if (value.getPosition() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPosition());
        }
      }
    };
  }

  // setTransactionSuccessful is reached only if the insert returns normally. endTransaction in
  // finally then commits, or rolls back when an exception skipped the mark. The result is the row
  // id that insertAndReturnId reports for the new row.
  @Override
  public long insert(final AdEntity ad) {
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfAdEntity.insertAndReturnId(ad);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // All entities go in one transaction, so the batch is all or nothing. With ads a and b, where b
  // clashes with a stored row, b's OR ABORT insert throws, setTransactionSuccessful is skipped,
  // and endTransaction rolls a back as well. An empty array inserts nothing and commits an empty
  // transaction.
  @Override
  public void insert(final AdEntity... ads) {
    __db.beginTransaction();
    try {
      __arrayInsertionAdapterOfAdEntity.insert(ads);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // handle binds the entity's position and runs the DELETE. The removed-row count it returns is
  // dropped, so deleting an ad that isn't stored raises no error.
  @Override
  public void delete(final AdEntity ad) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfAdEntity.handle(ad);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same transaction pattern as delete. When no row has this position, the UPDATE changes nothing,
  // and no error is raised because the affected-row count from handle is ignored.
  @Override
  public void update(final AdEntity ad) {
    __db.beginTransaction();
    try {
      __updateAdapterOfAdEntity.handle(ad);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the rows whose position is 'p1', 'p2' or 'p3'. The SQL has no ORDER BY, so the query
  // doesn't fix the list order. With stored rows p1, p3 and full, the list holds two entities.
  // When none match, the list is empty, not null.
  @Override
  public List<AdEntity> getBannerAds() {
    final String _sql = "SELECT * FROM ads WHERE position = 'p1' OR position = 'p2' OR position= 'p3'";
    // acquire takes a pooled query object with zero bind arguments, matching the literal SQL. It
    // has to be handed back with release, which the finally block does after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indexes are resolved once by name, before the loop. getColumnIndexOrThrow throws
      // when the result lacks a column, so renaming a column also means changing these strings.
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfVisits = CursorUtil.getColumnIndexOrThrow(_cursor, "visits");
      final int _cursorIndexOfSkipLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "skip_label");
      final int _cursorIndexOfSkipDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "skip_delay");
      final int _cursorIndexOfLastShown = CursorUtil.getColumnIndexOrThrow(_cursor, "last_shown");
      final int _cursorIndexOfVisitsRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "visits_remaining");
      // The list is sized to the row count up front, so it doesn't grow while it fills.
      final List<AdEntity> _result = new ArrayList<AdEntity>(_cursor.getCount());
      // A fresh cursor sits before the first row, so moveToNext visits each row once, and an empty
      // result skips the loop entirely.
      while(_cursor.moveToNext()) {
        final AdEntity _item;
        final String _tmpPosition;
        _tmpPosition = _cursor.getString(_cursorIndexOfPosition);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        final Integer _tmpMode;
        // isNull is tested before getInt, so a NULL stored value stays null in the Integer field
        // instead of becoming a number.
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _tmpMode = null;
        } else {
          _tmpMode = _cursor.getInt(_cursorIndexOfMode);
        }
        final Integer _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getInt(_cursorIndexOfTime);
        }
        final Integer _tmpVisits;
        if (_cursor.isNull(_cursorIndexOfVisits)) {
          _tmpVisits = null;
        } else {
          _tmpVisits = _cursor.getInt(_cursorIndexOfVisits);
        }
        final String _tmpSkipLabel;
        _tmpSkipLabel = _cursor.getString(_cursorIndexOfSkipLabel);
        final Integer _tmpSkipDelay;
        if (_cursor.isNull(_cursorIndexOfSkipDelay)) {
          _tmpSkipDelay = null;
        } else {
          _tmpSkipDelay = _cursor.getInt(_cursorIndexOfSkipDelay);
        }
        final Long _tmp;
        // last_shown is read as a long, kept null when the column is NULL, and then handed to
        // toDate, reversing the toLong used when binding.
        if (_cursor.isNull(_cursorIndexOfLastShown)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLastShown);
        }
        final Date _tmpLastShown;
        _tmpLastShown = __dateTypeConverter.toDate(_tmp);
        final Integer _tmpVisitsRemaining;
        if (_cursor.isNull(_cursorIndexOfVisitsRemaining)) {
          _tmpVisitsRemaining = null;
        } else {
          _tmpVisitsRemaining = _cursor.getInt(_cursorIndexOfVisitsRemaining);
        }
        // Constructor arguments follow the same column order as the insert statements: position
        // first, visits_remaining last.
        _item = new AdEntity(_tmpPosition,_tmpUrl,_tmpSource,_tmpMode,_tmpTime,_tmpVisits,_tmpSkipLabel,_tmpSkipDelay,_tmpLastShown,_tmpVisitsRemaining);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement happen whether mapping succeeds or throws,
      // so neither is left open after a failed read.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AdEntity getFullScreenAd() {
    final String _sql = "SELECT * FROM ads where position = 'full'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The result isn't cached, so each call queries the table again and sees the latest committed
    // writes.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfVisits = CursorUtil.getColumnIndexOrThrow(_cursor, "visits");
      final int _cursorIndexOfSkipLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "skip_label");
      final int _cursorIndexOfSkipDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "skip_delay");
      final int _cursorIndexOfLastShown = CursorUtil.getColumnIndexOrThrow(_cursor, "last_shown");
      final int _cursorIndexOfVisitsRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "visits_remaining");
      final AdEntity _result;
      // moveToFirst returns false on an empty result, which takes the null branch below.
      if(_cursor.moveToFirst()) {
        final String _tmpPosition;
        _tmpPosition = _cursor.getString(_cursorIndexOfPosition);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        final Integer _tmpMode;
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _tmpMode = null;
        } else {
          _tmpMode = _cursor.getInt(_cursorIndexOfMode);
        }
        final Integer _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getInt(_cursorIndexOfTime);
        }
        final Integer _tmpVisits;
        if (_cursor.isNull(_cursorIndexOfVisits)) {
          _tmpVisits = null;
        } else {
          _tmpVisits = _cursor.getInt(_cursorIndexOfVisits);
        }
        final String _tmpSkipLabel;
        _tmpSkipLabel = _cursor.getString(_cursorIndexOfSkipLabel);
        final Integer _tmpSkipDelay;
        if (_cursor.isNull(_cursorIndexOfSkipDelay)) {
          _tmpSkipDelay = null;
        } else {
          _tmpSkipDelay = _cursor.getInt(_cursorIndexOfSkipDelay);
        }
        final Long _tmp;
        // Same NULL-to-null handling for last_shown as in the list readers, so both paths build
        // identical entities from identical rows.
        if (_cursor.isNull(_cursorIndexOfLastShown)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLastShown);
        }
        final Date _tmpLastShown;
        _tmpLastShown = __dateTypeConverter.toDate(_tmp);
        final Integer _tmpVisitsRemaining;
        if (_cursor.isNull(_cursorIndexOfVisitsRemaining)) {
          _tmpVisitsRemaining = null;
        } else {
          _tmpVisitsRemaining = _cursor.getInt(_cursorIndexOfVisitsRemaining);
        }
        // Built from the first row only; the cursor is not advanced afterwards.
        _result = new AdEntity(_tmpPosition,_tmpUrl,_tmpSource,_tmpMode,_tmpTime,_tmpVisits,_tmpSkipLabel,_tmpSkipDelay,_tmpLastShown,_tmpVisitsRemaining);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, on both the found and the not-found
      // path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AdEntity getAdMob() {
    final String _sql = "SELECT * FROM ads where position = 'admob'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfVisits = CursorUtil.getColumnIndexOrThrow(_cursor, "visits");
      final int _cursorIndexOfSkipLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "skip_label");
      final int _cursorIndexOfSkipDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "skip_delay");
      final int _cursorIndexOfLastShown = CursorUtil.getColumnIndexOrThrow(_cursor, "last_shown");
      final int _cursorIndexOfVisitsRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "visits_remaining");
      final AdEntity _result;
      // An empty result yields null here, so callers must check the result before using it.
      if(_cursor.moveToFirst()) {
        final String _tmpPosition;
        _tmpPosition = _cursor.getString(_cursorIndexOfPosition);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        final Integer _tmpMode;
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _tmpMode = null;
        } else {
          _tmpMode = _cursor.getInt(_cursorIndexOfMode);
        }
        final Integer _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getInt(_cursorIndexOfTime);
        }
        final Integer _tmpVisits;
        if (_cursor.isNull(_cursorIndexOfVisits)) {
          _tmpVisits = null;
        } else {
          _tmpVisits = _cursor.getInt(_cursorIndexOfVisits);
        }
        final String _tmpSkipLabel;
        _tmpSkipLabel = _cursor.getString(_cursorIndexOfSkipLabel);
        final Integer _tmpSkipDelay;
        if (_cursor.isNull(_cursorIndexOfSkipDelay)) {
          _tmpSkipDelay = null;
        } else {
          _tmpSkipDelay = _cursor.getInt(_cursorIndexOfSkipDelay);
        }
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfLastShown)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLastShown);
        }
        final Date _tmpLastShown;
        // The Date comes from the shared converter, like every other reader in this class.
        _tmpLastShown = __dateTypeConverter.toDate(_tmp);
        final Integer _tmpVisitsRemaining;
        if (_cursor.isNull(_cursorIndexOfVisitsRemaining)) {
          _tmpVisitsRemaining = null;
        } else {
          _tmpVisitsRemaining = _cursor.getInt(_cursorIndexOfVisitsRemaining);
        }
        _result = new AdEntity(_tmpPosition,_tmpUrl,_tmpSource,_tmpMode,_tmpTime,_tmpVisits,_tmpSkipLabel,_tmpSkipDelay,_tmpLastShown,_tmpVisitsRemaining);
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
  public AdEntity getGeneratorAd() {
    final String _sql = "SELECT * FROM ads where position = 'g1'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfVisits = CursorUtil.getColumnIndexOrThrow(_cursor, "visits");
      final int _cursorIndexOfSkipLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "skip_label");
      final int _cursorIndexOfSkipDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "skip_delay");
      final int _cursorIndexOfLastShown = CursorUtil.getColumnIndexOrThrow(_cursor, "last_shown");
      final int _cursorIndexOfVisitsRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "visits_remaining");
      final AdEntity _result;
      // The null branch covers a missing row; no exception is raised for it.
      if(_cursor.moveToFirst()) {
        final String _tmpPosition;
        _tmpPosition = _cursor.getString(_cursorIndexOfPosition);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        final Integer _tmpMode;
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _tmpMode = null;
        } else {
          _tmpMode = _cursor.getInt(_cursorIndexOfMode);
        }
        final Integer _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getInt(_cursorIndexOfTime);
        }
        final Integer _tmpVisits;
        if (_cursor.isNull(_cursorIndexOfVisits)) {
          _tmpVisits = null;
        } else {
          _tmpVisits = _cursor.getInt(_cursorIndexOfVisits);
        }
        final String _tmpSkipLabel;
        _tmpSkipLabel = _cursor.getString(_cursorIndexOfSkipLabel);
        final Integer _tmpSkipDelay;
        if (_cursor.isNull(_cursorIndexOfSkipDelay)) {
          _tmpSkipDelay = null;
        } else {
          _tmpSkipDelay = _cursor.getInt(_cursorIndexOfSkipDelay);
        }
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfLastShown)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLastShown);
        }
        final Date _tmpLastShown;
        _tmpLastShown = __dateTypeConverter.toDate(_tmp);
        final Integer _tmpVisitsRemaining;
        if (_cursor.isNull(_cursorIndexOfVisitsRemaining)) {
          _tmpVisitsRemaining = null;
        } else {
          _tmpVisitsRemaining = _cursor.getInt(_cursorIndexOfVisitsRemaining);
        }
        _result = new AdEntity(_tmpPosition,_tmpUrl,_tmpSource,_tmpMode,_tmpTime,_tmpVisits,_tmpSkipLabel,_tmpSkipDelay,_tmpLastShown,_tmpVisitsRemaining);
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
  public AdEntity getDrawDetailAd() {
    final String _sql = "SELECT * FROM ads where position = 'b1'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfVisits = CursorUtil.getColumnIndexOrThrow(_cursor, "visits");
      final int _cursorIndexOfSkipLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "skip_label");
      final int _cursorIndexOfSkipDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "skip_delay");
      final int _cursorIndexOfLastShown = CursorUtil.getColumnIndexOrThrow(_cursor, "last_shown");
      final int _cursorIndexOfVisitsRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "visits_remaining");
      final AdEntity _result;
      // Only the first matching row is mapped; moveToFirst returns false when the table has no
      // 'b1' row.
      if(_cursor.moveToFirst()) {
        final String _tmpPosition;
        _tmpPosition = _cursor.getString(_cursorIndexOfPosition);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        final Integer _tmpMode;
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _tmpMode = null;
        } else {
          _tmpMode = _cursor.getInt(_cursorIndexOfMode);
        }
        final Integer _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getInt(_cursorIndexOfTime);
        }
        final Integer _tmpVisits;
        if (_cursor.isNull(_cursorIndexOfVisits)) {
          _tmpVisits = null;
        } else {
          _tmpVisits = _cursor.getInt(_cursorIndexOfVisits);
        }
        final String _tmpSkipLabel;
        _tmpSkipLabel = _cursor.getString(_cursorIndexOfSkipLabel);
        final Integer _tmpSkipDelay;
        if (_cursor.isNull(_cursorIndexOfSkipDelay)) {
          _tmpSkipDelay = null;
        } else {
          _tmpSkipDelay = _cursor.getInt(_cursorIndexOfSkipDelay);
        }
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfLastShown)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLastShown);
        }
        final Date _tmpLastShown;
        _tmpLastShown = __dateTypeConverter.toDate(_tmp);
        final Integer _tmpVisitsRemaining;
        if (_cursor.isNull(_cursorIndexOfVisitsRemaining)) {
          _tmpVisitsRemaining = null;
        } else {
          _tmpVisitsRemaining = _cursor.getInt(_cursorIndexOfVisitsRemaining);
        }
        _result = new AdEntity(_tmpPosition,_tmpUrl,_tmpSource,_tmpMode,_tmpTime,_tmpVisits,_tmpSkipLabel,_tmpSkipDelay,_tmpLastShown,_tmpVisitsRemaining);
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
  public AdEntity getScannerAd() {
    final String _sql = "SELECT * FROM ads where position = 's1'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfVisits = CursorUtil.getColumnIndexOrThrow(_cursor, "visits");
      final int _cursorIndexOfSkipLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "skip_label");
      final int _cursorIndexOfSkipDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "skip_delay");
      final int _cursorIndexOfLastShown = CursorUtil.getColumnIndexOrThrow(_cursor, "last_shown");
      final int _cursorIndexOfVisitsRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "visits_remaining");
      final AdEntity _result;
      // Follows the same first-row-or-null rule as the other single-position readers.
      if(_cursor.moveToFirst()) {
        final String _tmpPosition;
        _tmpPosition = _cursor.getString(_cursorIndexOfPosition);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        final Integer _tmpMode;
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _tmpMode = null;
        } else {
          _tmpMode = _cursor.getInt(_cursorIndexOfMode);
        }
        final Integer _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getInt(_cursorIndexOfTime);
        }
        final Integer _tmpVisits;
        if (_cursor.isNull(_cursorIndexOfVisits)) {
          _tmpVisits = null;
        } else {
          _tmpVisits = _cursor.getInt(_cursorIndexOfVisits);
        }
        final String _tmpSkipLabel;
        _tmpSkipLabel = _cursor.getString(_cursorIndexOfSkipLabel);
        final Integer _tmpSkipDelay;
        if (_cursor.isNull(_cursorIndexOfSkipDelay)) {
          _tmpSkipDelay = null;
        } else {
          _tmpSkipDelay = _cursor.getInt(_cursorIndexOfSkipDelay);
        }
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfLastShown)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLastShown);
        }
        final Date _tmpLastShown;
        // NULL last_shown arrives here as a null Long before conversion, so toDate sees the same
        // input that toLong produced on write.
        _tmpLastShown = __dateTypeConverter.toDate(_tmp);
        final Integer _tmpVisitsRemaining;
        if (_cursor.isNull(_cursorIndexOfVisitsRemaining)) {
          _tmpVisitsRemaining = null;
        } else {
          _tmpVisitsRemaining = _cursor.getInt(_cursorIndexOfVisitsRemaining);
        }
        _result = new AdEntity(_tmpPosition,_tmpUrl,_tmpSource,_tmpMode,_tmpTime,_tmpVisits,_tmpSkipLabel,_tmpSkipDelay,_tmpLastShown,_tmpVisitsRemaining);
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
  public List<AdEntity> getAll() {
    final String _sql = "SELECT * FROM ads";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfVisits = CursorUtil.getColumnIndexOrThrow(_cursor, "visits");
      final int _cursorIndexOfSkipLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "skip_label");
      final int _cursorIndexOfSkipDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "skip_delay");
      final int _cursorIndexOfLastShown = CursorUtil.getColumnIndexOrThrow(_cursor, "last_shown");
      final int _cursorIndexOfVisitsRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "visits_remaining");
      final List<AdEntity> _result = new ArrayList<AdEntity>(_cursor.getCount());
      // Each row becomes one new AdEntity, so the list length equals the row count reported above.
      while(_cursor.moveToNext()) {
        final AdEntity _item;
        final String _tmpPosition;
        _tmpPosition = _cursor.getString(_cursorIndexOfPosition);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        final Integer _tmpMode;
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _tmpMode = null;
        } else {
          _tmpMode = _cursor.getInt(_cursorIndexOfMode);
        }
        final Integer _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getInt(_cursorIndexOfTime);
        }
        final Integer _tmpVisits;
        if (_cursor.isNull(_cursorIndexOfVisits)) {
          _tmpVisits = null;
        } else {
          _tmpVisits = _cursor.getInt(_cursorIndexOfVisits);
        }
        final String _tmpSkipLabel;
        _tmpSkipLabel = _cursor.getString(_cursorIndexOfSkipLabel);
        final Integer _tmpSkipDelay;
        // skip_delay, like the other numeric columns, is checked with isNull before getInt.
        if (_cursor.isNull(_cursorIndexOfSkipDelay)) {
          _tmpSkipDelay = null;
        } else {
          _tmpSkipDelay = _cursor.getInt(_cursorIndexOfSkipDelay);
        }
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfLastShown)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLastShown);
        }
        final Date _tmpLastShown;
        _tmpLastShown = __dateTypeConverter.toDate(_tmp);
        final Integer _tmpVisitsRemaining;
        if (_cursor.isNull(_cursorIndexOfVisitsRemaining)) {
          _tmpVisitsRemaining = null;
        } else {
          _tmpVisitsRemaining = _cursor.getInt(_cursorIndexOfVisitsRemaining);
        }
        // Column values are passed in the declared column order, matching the insert statements.
        _item = new AdEntity(_tmpPosition,_tmpUrl,_tmpSource,_tmpMode,_tmpTime,_tmpVisits,_tmpSkipLabel,_tmpSkipDelay,_tmpLastShown,_tmpVisitsRemaining);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so the cursor and the pooled query are always given back.
      _cursor.close();
      _statement.release();
    }
  }
}
