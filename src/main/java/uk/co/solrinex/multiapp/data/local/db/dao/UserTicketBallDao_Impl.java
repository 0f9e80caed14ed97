/*
 * Writes UserTicketBallEntity rows of the user_ticket_balls table through Room. The constructor
 * prepares one adapter or shared statement per operation, and each public method runs its adapter
 * call inside a transaction on the single RoomDatabase. Single inserts replace a conflicting row
 * and return its row id, batch inserts abort on conflict, and updates and entity deletes find the
 * row by id. A separate delete removes every ball of one ticket. Each method marks its transaction
 * successful only after its statement returns, so an exception leaves endTransaction to roll the
 * work back.
 */
package uk.co.solrinex.multiapp.data.local.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import uk.co.solrinex.multiapp.data.local.db.entities.UserTicketBallEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserTicketBallDao_Impl implements UserTicketBallDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserTicketBallEntity> __insertionAdapterOfUserTicketBallEntity;

  private final EntityInsertionAdapter<UserTicketBallEntity> __arrayInsertionAdapterOfUserTicketBallEntity;

  private final EntityDeletionOrUpdateAdapter<UserTicketBallEntity> __deletionAdapterOfUserTicketBallEntity;

  private final EntityDeletionOrUpdateAdapter<UserTicketBallEntity> __updateAdapterOfUserTicketBallEntity;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public UserTicketBallDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserTicketBallEntity = new EntityInsertionAdapter<UserTicketBallEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL instead of an id of 0, while an id of 7 is written as 7; if id
        // is an integer primary key, a new entity with id 0 therefore gets a key chosen by SQLite.
        // OR REPLACE deletes any row that conflicts before inserting.
        return "INSERT OR REPLACE INTO `user_ticket_balls`(`ticket_id`,`value`,`ballId`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserTicketBallEntity value) {
        stmt.bindLong(1, value.getTicketId());
        // Null is written with bindNull rather than being passed to bindString.
        if (value.getValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getValue());
        }
        stmt.bindLong(3, value.getBallId());
        stmt.bindLong(4, value.getId());
      }
    };
    this.__arrayInsertionAdapterOfUserTicketBallEntity = new EntityInsertionAdapter<UserTicketBallEntity>(__db) {
      @Override
      public String createQuery() {
        // Same columns and binding as the single insert, but OR ABORT makes a conflicting row
        // throw. Because insert(balls) then skips setTransactionSuccessful, the earlier rows of
        // the same batch are rolled back too.
        return "INSERT OR ABORT INTO `user_ticket_balls`(`ticket_id`,`value`,`ballId`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserTicketBallEntity value) {
        stmt.bindLong(1, value.getTicketId());
        if (value.getValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getValue());
        }
        stmt.bindLong(3, value.getBallId());
        stmt.bindLong(4, value.getId());
      }
    };
    this.__deletionAdapterOfUserTicketBallEntity = new EntityDeletionOrUpdateAdapter<UserTicketBallEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user_ticket_balls` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserTicketBallEntity value) {
        // Only the id is bound, so the other fields of the passed entity play no part in choosing
        // the row to delete.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfUserTicketBallEntity = new EntityDeletionOrUpdateAdapter<UserTicketBallEntity>(__db) {
      @Override
      public String createQuery() {
        // The id is bound both as the new value and in the WHERE clause, so a row's key never
        // changes. An entity whose id matches no row updates nothing.
        return "UPDATE OR ABORT `user_ticket_balls` SET `ticket_id` = ?,`value` = ?,`ballId` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserTicketBallEntity value) {
        stmt.bindLong(1, value.getTicketId());
        if (value.getValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getValue());
        }
        stmt.bindLong(3, value.getBallId());
        stmt.bindLong(4, value.getId());
        stmt.bindLong(5, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches by ticket_id, so every ball of that ticket is removed; a ticket with no balls
        // deletes nothing.
        final String _query = "DELETE FROM user_ticket_balls WHERE ticket_id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final UserTicketBallEntity ball) {
    __db.beginTransaction();
    try {
      // The id returned is the row id of the row written by the REPLACE insert.
      long _result = __insertionAdapterOfUserTicketBallEntity.insertAndReturnId(ball);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final UserTicketBallEntity... balls) {
    __db.beginTransaction();
    try {
      __arrayInsertionAdapterOfUserTicketBallEntity.insert(balls);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final UserTicketBallEntity ball) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfUserTicketBallEntity.handle(ball);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final UserTicketBallEntity ball) {
    __db.beginTransaction();
    try {
      __updateAdapterOfUserTicketBallEntity.handle(ball);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final long ticketId) {
    // The shared statement is acquired and bound before the transaction begins and released in
    // finally, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, ticketId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }
}
