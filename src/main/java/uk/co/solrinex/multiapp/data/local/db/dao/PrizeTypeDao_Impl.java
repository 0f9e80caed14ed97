/*
 * Maps PrizeTypeEntity objects onto rows of the prize_types table, where a row is identified by
 * the combination of prize_id, group_id and revision_id. The constructor builds four statement
 * adapters on one RoomDatabase, and each public method runs exactly one adapter inside its own
 * transaction. That transaction begins, runs the adapter, marks success and ends in a finally
 * block, so an exception skips the success mark and endTransaction rolls the write back. The
 * single-entity insert replaces on conflict, while the batch insert aborts on conflict.
 */
package uk.co.solrinex.multiapp.data.local.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import uk.co.solrinex.multiapp.data.local.db.entities.PrizeTypeEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PrizeTypeDao_Impl implements PrizeTypeDao {
  // Database handle shared by all four adapters, and the object on which every method below opens
  // and closes its transaction.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PrizeTypeEntity> __insertionAdapterOfPrizeTypeEntity;

  private final EntityInsertionAdapter<PrizeTypeEntity> __insertionAdapterOfPrizeTypeEntity_1;

  private final EntityDeletionOrUpdateAdapter<PrizeTypeEntity> __deletionAdapterOfPrizeTypeEntity;

  private final EntityDeletionOrUpdateAdapter<PrizeTypeEntity> __updateAdapterOfPrizeTypeEntity;

  public PrizeTypeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPrizeTypeEntity = new EntityInsertionAdapter<PrizeTypeEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes any row whose key or unique constraint clashes and then writes the
        // new one, so the single-entity insert acts as an upsert.
        return "INSERT OR REPLACE INTO `prize_types`(`prize_id`,`group_id`,`revision_id`,`prize_name`,`currency`,`prize_order`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrizeTypeEntity value) {
        stmt.bindLong(1, value.getPrizeId());
        stmt.bindLong(2, value.getGroupId());
        stmt.bindLong(3, value.getRevisionId());
        // Prize name and currency are nullable strings, so each needs an explicit bindNull; the
        // three ids and the order are bound as longs and cannot be null.
        if (value.getPrizeName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPrizeName());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCurrency());
        }
        stmt.bindLong(6, value.getPrizeOrder());
      }
    };
    this.__insertionAdapterOfPrizeTypeEntity_1 = new EntityInsertionAdapter<PrizeTypeEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a clashing row throw instead of replacing it; only the batch insert uses
        // this adapter.
        return "INSERT OR ABORT INTO `prize_types`(`prize_id`,`group_id`,`revision_id`,`prize_name`,`currency`,`prize_order`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrizeTypeEntity value) {
        stmt.bindLong(1, value.getPrizeId());
        stmt.bindLong(2, value.getGroupId());
        stmt.bindLong(3, value.getRevisionId());
        if (value.getPrizeName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPrizeName());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCurrency());
        }
        stmt.bindLong(6, value.getPrizeOrder());
      }
    };
    this.__deletionAdapterOfPrizeTypeEntity = new EntityDeletionOrUpdateAdapter<PrizeTypeEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the three key columns select the row, so name, currency and order on the passed
        // entity have no effect on what is deleted.
        return "DELETE FROM `prize_types` WHERE `prize_id` = ? AND `group_id` = ? AND `revision_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrizeTypeEntity value) {
        stmt.bindLong(1, value.getPrizeId());
        stmt.bindLong(2, value.getGroupId());
        stmt.bindLong(3, value.getRevisionId());
      }
    };
    this.__updateAdapterOfPrizeTypeEntity = new EntityDeletionOrUpdateAdapter<PrizeTypeEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `prize_types` SET `prize_id` = ?,`group_id` = ?,`revision_id` = ?,`prize_name` = ?,`currency` = ?,`prize_order` = ? WHERE `prize_id` = ? AND `group_id` = ? AND `revision_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrizeTypeEntity value) {
        stmt.bindLong(1, value.getPrizeId());
        stmt.bindLong(2, value.getGroupId());
        stmt.bindLong(3, value.getRevisionId());
        if (value.getPrizeName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPrizeName());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCurrency());
        }
        stmt.bindLong(6, value.getPrizeOrder());
        // Parameters 7 to 9 repeat the key from the same entity, so the WHERE finds the row by its
        // present key and the SET writes that key back unchanged; in effect only name, currency
        // and order change, and an entity with no matching row updates nothing.
        stmt.bindLong(7, value.getPrizeId());
        stmt.bindLong(8, value.getGroupId());
        stmt.bindLong(9, value.getRevisionId());
      }
    };
  }

  @Override
  public long insert(final PrizeTypeEntity prizeTypeEntity) {
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the row just written.
      long _result = __insertionAdapterOfPrizeTypeEntity.insertAndReturnId(prizeTypeEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final PrizeTypeEntity... prizeTypeEntity) {
    __db.beginTransaction();
    try {
      // All entities go through this one transaction: if any row aborts, the exception skips
      // setTransactionSuccessful and endTransaction rolls back the rows already written by this
      // call. An empty array writes nothing and commits.
      __insertionAdapterOfPrizeTypeEntity_1.insert(prizeTypeEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PrizeTypeEntity prizeTypeEntity) {
    __db.beginTransaction();
    try {
      // Runs the DELETE bound from this entity; a key that matches no row deletes nothing.
      __deletionAdapterOfPrizeTypeEntity.handle(prizeTypeEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final PrizeTypeEntity prizeTypeEntity) {
    __db.beginTransaction();
    try {
      __updateAdapterOfPrizeTypeEntity.handle(prizeTypeEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
