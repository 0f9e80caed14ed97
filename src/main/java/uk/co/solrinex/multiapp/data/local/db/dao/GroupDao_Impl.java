/*
 * Writes one GroupEntity per call through a prepared statement, each call in its own transaction,
 * and reports the rowid SQLite used.
 */
package uk.co.solrinex.multiapp.data.local.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import uk.co.solrinex.multiapp.data.local.db.entities.GroupEntity;

/**
 * Room DAO for the groups table. An id of 0 is stored as NULL by nullif, so SQLite
 * assigns a fresh one.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GroupDao_Impl implements GroupDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfGroupEntity;

  public GroupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroupEntity = new EntityInsertionAdapter<GroupEntity>(__db) {
      @Override
      public String createQuery() {
        // On a key clash REPLACE deletes the stored row and writes the new one, so a group sent
        // again with its stored id overwrites it.
        return "INSERT OR REPLACE INTO `groups`(`group_id`,`revision_id`,`name`,`groupOrder`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupEntity value) {
        stmt.bindLong(1, value.getGroupId());
        stmt.bindLong(2, value.getRevisionId());
        stmt.bindString(3, value.getName());
        stmt.bindLong(4, value.getGroupOrder());
        stmt.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public long insert(final GroupEntity group) {
    // A failure before setTransactionSuccessful rolls the insert back. For an id of 0, the
    // returned rowid is the newly chosen id.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfGroupEntity.insertAndReturnId(group);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
