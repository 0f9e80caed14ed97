package uk.co.solrinex.multiapp.data.local.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import uk.co.solrinex.multiapp.data.local.db.entities.GeneralEntity;

/**
 * Room DAO for the general table, one row with id 1 holding the kill switch.
 * The schema gives general.disabled a foreign key to hellos.id, which a false flag (0) can never
 * meet, so both writes run with foreign-key checks off on the writing connection.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GeneralDao_Impl implements GeneralDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfGeneralEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfGeneralEntity;

  public GeneralDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGeneralEntity = new EntityInsertionAdapter<GeneralEntity>(__db) {
      @Override
      public String createQuery() {
        // ABORT: a second insert with id 1 fails instead of overwriting. Use update once the row
        // exists.
        return "INSERT OR ABORT INTO `general`(`disabled`,`id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GeneralEntity value) {
        // The flag is stored as 1 or 0.
        stmt.bindLong(1, value.getDisabled() ? 1 : 0);
        stmt.bindLong(2, value.getId());
      }
    };
    this.__updateAdapterOfGeneralEntity = new EntityDeletionOrUpdateAdapter<GeneralEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches by id. If no row with that id exists, nothing changes and no error is raised.
        return "UPDATE OR ABORT `general` SET `disabled` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GeneralEntity value) {
        stmt.bindLong(1, value.getDisabled() ? 1 : 0);
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getId());
      }
    };
  }

  @Override
  public long insert(final GeneralEntity general) {
    final SupportSQLiteDatabase _db = __db.getOpenHelper().getWritableDatabase();
    // The pragma is a no-op inside a transaction, so it is set before the write begins.
    _db.execSQL("PRAGMA foreign_keys = OFF");
    try {
      return __insertionAdapterOfGeneralEntity.insertAndReturnId(general);
    } finally {
      // Restored in finally, so a failed write cannot leave foreign-key checks off for later
      // writes on this connection.
      _db.execSQL("PRAGMA foreign_keys = ON");
    }
  }

  @Override
  public void update(final GeneralEntity general) {
    final SupportSQLiteDatabase _db = __db.getOpenHelper().getWritableDatabase();
    _db.execSQL("PRAGMA foreign_keys = OFF");
    try {
      // Returns the number of changed rows, which is ignored here. Zero means the row did not
      // exist.
      __updateAdapterOfGeneralEntity.handle(general);
    } finally {
      _db.execSQL("PRAGMA foreign_keys = ON");
    }
  }

  @Override
  public LiveData<Boolean> get() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT disabled FROM general WHERE id = 1", 0);
    // Yields null while no row is stored.
    return __db.getInvalidationTracker().createLiveData(new String[]{"general"}, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Any non-zero value reads as true.
          return _cursor.moveToFirst() ? _cursor.getInt(0) != 0 : null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public boolean isDisabled() {
    // A one-off read, so the statement is released right away instead of at finalization.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT disabled FROM general WHERE id = 1", 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // With no row stored the switch reads as off.
      return _cursor.moveToFirst() && _cursor.getInt(0) != 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
