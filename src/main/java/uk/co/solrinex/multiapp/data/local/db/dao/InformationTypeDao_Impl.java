/*
 * Writes one InformationTypeEntity per call inside its own transaction, passing the enum through
 * EnumConverter and binding nullable fields as SQL NULL.
 */
package uk.co.solrinex.multiapp.data.local.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import uk.co.solrinex.multiapp.data.local.db.converters.EnumConverter;
import uk.co.solrinex.multiapp.data.local.db.entities.InformationTypeEntity;

/**
 * Room DAO for the information_types table. The primary key is id alone, so REPLACE overwrites
 * a type sent again under a later revision.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class InformationTypeDao_Impl implements InformationTypeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfInformationTypeEntity;

  // One converter instance, reused for every bind.
  private final EnumConverter __enumConverter = new EnumConverter();

  public InformationTypeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInformationTypeEntity = new EntityInsertionAdapter<InformationTypeEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `information_types`(`id`,`revision_id`,`name`,`sort`,`number_type`,`group_id`,`currency`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InformationTypeEntity value) {
        // Positions are 1-based and match the column list in the query above, so a new column
        // needs both changed.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRevisionId());
        stmt.bindString(3, value.getName());
        stmt.bindLong(4, value.getSort());
        // number_type holds what numberTypeToInt returns, so the column follows the enum's
        // declaration order.
        stmt.bindLong(5, __enumConverter.numberTypeToInt(value.getNumberType()));
        // group_id and currency are optional and bound as SQL NULL when absent; name goes through
        // bindString, which does not accept null.
        if (value.getGroupId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getGroupId());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCurrency());
        }
      }
    };
  }

  @Override
  public long insert(final InformationTypeEntity informationType) {
    // A failure before setTransactionSuccessful rolls the insert back and rethrows; otherwise the
    // rowid of the written row is returned.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfInformationTypeEntity.insertAndReturnId(informationType);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
