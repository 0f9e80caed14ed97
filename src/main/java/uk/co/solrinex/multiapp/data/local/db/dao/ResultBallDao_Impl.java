/*
 * Writes ResultBallEntity rows into the result_balls table, where each row links a result_id and a
 * ball_id to a nullable string value and a drawn number. The constructor prepares four adapters on
 * one database, and each public method runs one of them inside a transaction that rolls back if
 * the adapter throws. Delete and update select a row by all four columns rather than by a subset
 * used as a key.
 */
package uk.co.solrinex.multiapp.data.local.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import uk.co.solrinex.multiapp.data.local.db.entities.ResultBallEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ResultBallDao_Impl implements ResultBallDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ResultBallEntity> __insertionAdapterOfResultBallEntity;

  private final EntityInsertionAdapter<ResultBallEntity> __insertionAdapterOfResultBallEntity_1;

  private final EntityDeletionOrUpdateAdapter<ResultBallEntity> __deletionAdapterOfResultBallEntity;

  private final EntityDeletionOrUpdateAdapter<ResultBallEntity> __updateAdapterOfResultBallEntity;

  public ResultBallDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfResultBallEntity = new EntityInsertionAdapter<ResultBallEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE lets a single-ball insert overwrite any row it clashes with instead of
        // failing.
        return "INSERT OR REPLACE INTO `result_balls`(`result_id`,`ball_id`,`value`,`drawn`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResultBallEntity value) {
        stmt.bindLong(1, value.getResultId());
        stmt.bindLong(2, value.getBallId());
        // value is the only nullable field, so it is bound with bindNull when absent; the ids and
        // drawn are bound as longs.
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
        }
        stmt.bindLong(4, value.getDrawn());
      }
    };
    this.__insertionAdapterOfResultBallEntity_1 = new EntityInsertionAdapter<ResultBallEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a clashing ball throw; only the batch insert uses this adapter.
        return "INSERT OR ABORT INTO `result_balls`(`result_id`,`ball_id`,`value`,`drawn`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResultBallEntity value) {
        stmt.bindLong(1, value.getResultId());
        stmt.bindLong(2, value.getBallId());
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
        }
        stmt.bindLong(4, value.getDrawn());
      }
    };
    this.__deletionAdapterOfResultBallEntity = new EntityDeletionOrUpdateAdapter<ResultBallEntity>(__db) {
      @Override
      public String createQuery() {
        // A row is deleted only when result_id, ball_id, value and drawn all equal the entity's
        // fields.
        return "DELETE FROM `result_balls` WHERE `result_id` = ? AND `ball_id` = ? AND `value` = ? AND `drawn` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResultBallEntity value) {
        stmt.bindLong(1, value.getResultId());
        stmt.bindLong(2, value.getBallId());
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
        }
        stmt.bindLong(4, value.getDrawn());
      }
    };
    this.__updateAdapterOfResultBallEntity = new EntityDeletionOrUpdateAdapter<ResultBallEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `result_balls` SET `result_id` = ?,`ball_id` = ?,`value` = ?,`drawn` = ? WHERE `result_id` = ? AND `ball_id` = ? AND `value` = ? AND `drawn` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResultBallEntity value) {
        stmt.bindLong(1, value.getResultId());
        stmt.bindLong(2, value.getBallId());
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
        }
        stmt.bindLong(4, value.getDrawn());
        // Parameters 5 to 8 repeat parameters 1 to 4 from the same entity: the WHERE picks rows
        // equal to the entity in all four columns, and the SET writes those same four values.
        stmt.bindLong(5, value.getResultId());
        stmt.bindLong(6, value.getBallId());
        if (value.getValue() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getValue());
        }
        stmt.bindLong(8, value.getDrawn());
      }
    };
  }

  @Override
  public long insert(final ResultBallEntity resultBallEntity) {
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the row just written.
      long _result = __insertionAdapterOfResultBallEntity.insertAndReturnId(resultBallEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final ResultBallEntity... resultBalls) {
    __db.beginTransaction();
    try {
      // Every ball in the array is written in this one transaction, so if one aborts, none of this
      // call's rows remain; an empty array commits nothing.
      __insertionAdapterOfResultBallEntity_1.insert(resultBalls);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ResultBallEntity resultBallEntity) {
    __db.beginTransaction();
    try {
      // Runs the four-column DELETE; an entity that matches no row removes nothing.
      __deletionAdapterOfResultBallEntity.handle(resultBallEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ResultBallEntity resultBallEntity) {
    __db.beginTransaction();
    try {
      __updateAdapterOfResultBallEntity.handle(resultBallEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
