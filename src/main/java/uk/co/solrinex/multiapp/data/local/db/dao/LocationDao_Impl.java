/*
 * Writes one LocationEntity per call through a prepared REPLACE statement in its own transaction,
 * returning the rowid SQLite used.
 */
package uk.co.solrinex.multiapp.data.local.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import uk.co.solrinex.multiapp.data.local.db.entities.LocationEntity;

/**
 * Room DAO for the locations table. An id of 0 is stored as NULL by nullif, so SQLite
 * assigns a fresh one.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationDao_Impl implements LocationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfLocationEntity;

  public LocationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocationEntity = new EntityInsertionAdapter<LocationEntity>(__db) {
      @Override
      public String createQuery() {
        // On a key clash REPLACE deletes the stored row before writing, so a location sent again
        // with its stored id overwrites it.
        return "INSERT OR REPLACE INTO `locations`(`country_id`,`revision_id`,`country`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationEntity value) {
        stmt.bindLong(1, value.getCountryId());
        stmt.bindLong(2, value.getRevisionId());
        // country goes through bindString, which does not accept null.
        stmt.bindString(3, value.getCountry());
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public long insert(final LocationEntity location) {
    // A failure before setTransactionSuccessful rolls back. For an id of 0, the returned rowid is
    // the id SQLite chose.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfLocationEntity.insertAndReturnId(location);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
