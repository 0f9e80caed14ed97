/*
 * Room-backed data access for the `balls` table. The constructor builds four statement adapters
 * once, over the shared database: replace-on-conflict insert, abort-on-conflict insert, delete by
 * id, and full-row update. Each write method runs its adapter inside a transaction, and the write
 * commits only if setTransactionSuccessful is reached before endTransaction in the finally block.
 * An exception skips that call, so the work rolls back. The read method joins balls to revisions
 * and returns one BallWithLottery per row, ordered by revision start date, newest first.
 */
package uk.co.solrinex.multiapp.data.local.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import uk.co.solrinex.multiapp.data.local.db.entities.BallEntity;
import uk.co.solrinex.multiapp.data.local.db.views.BallWithLottery;

public final class BallDao_Impl implements BallDao {
    private final RoomDatabase __db;
    /**
     * Used by the single-entity insert; it differs from the next adapter only in the conflict
     * clause of its SQL.
     */
    private final EntityInsertionAdapter __insertionAdapterOfBallEntity;
    private final EntityInsertionAdapter __insertionAdapterOfBallEntityAbort;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBallEntity;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfBallEntity;

    public BallDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        __insertionAdapterOfBallEntity = new EntityInsertionAdapter<BallEntity>(__db) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement stmt, BallEntity value) {
                // Bind indexes 1 to 6 must follow the column order in createQuery; reordering
                // either side silently stores values in the wrong columns.
                stmt.bindLong(1, value.getBallId());
                stmt.bindLong(2, value.getRevisionId());
                // Name is the only text column here, and it gets an explicit null bind when absent
                // rather than passing null to bindString.
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                stmt.bindLong(4, value.getQuantity());
                stmt.bindLong(5, value.getMaxValue());
                // The query wraps this value in nullif(?, 0), so an entity whose id is still 0 is
                // sent as NULL instead of key 0.
                stmt.bindLong(6, value.getId());
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // OR REPLACE makes a key clash delete the existing row and insert this one, so
                // re-inserting the same entity does not throw.
                return "INSERT OR REPLACE INTO `balls`(`ball_id`,`revision_id`,`name`,`quantity`,`max_value`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
            }
        };
        __insertionAdapterOfBallEntityAbort = new EntityInsertionAdapter<BallEntity>(__db) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement stmt, BallEntity value) {
                stmt.bindLong(1, value.getBallId());
                stmt.bindLong(2, value.getRevisionId());
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                stmt.bindLong(4, value.getQuantity());
                stmt.bindLong(5, value.getMaxValue());
                stmt.bindLong(6, value.getId());
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // OR ABORT makes a key clash throw; because the batch insert runs in one
                // transaction, the exception also undoes the rows already written in that batch.
                return "INSERT OR ABORT INTO `balls`(`ball_id`,`revision_id`,`name`,`quantity`,`max_value`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
            }
        };
        __deletionAdapterOfBallEntity = new EntityDeletionOrUpdateAdapter<BallEntity>(__db) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement stmt, BallEntity value) {
                // Deletion matches on id alone; every other field of the passed entity is ignored.
                stmt.bindLong(1, value.getId());
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM `balls` WHERE `id` = ?";
            }
        };
        __updateAdapterOfBallEntity = new EntityDeletionOrUpdateAdapter<BallEntity>(__db) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement stmt, BallEntity value) {
                stmt.bindLong(1, value.getBallId());
                stmt.bindLong(2, value.getRevisionId());
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                stmt.bindLong(4, value.getQuantity());
                stmt.bindLong(5, value.getMaxValue());
                // The id fills two placeholders: index 6 sets the id column and index 7 is the
                // WHERE match. Because both carry the same value, the row keeps its key, and an
                // entity whose id matches no row updates nothing.
                stmt.bindLong(6, value.getId());
                stmt.bindLong(7, value.getId());
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "UPDATE OR ABORT `balls` SET `ball_id` = ?,`revision_id` = ?,`name` = ?,`quantity` = ?,`max_value` = ?,`id` = ? WHERE `id` = ?";
            }
        };
    }

    @Override // uk.co.solrinex.multiapp.data.local.db.dao.BallDao
    public long insert(BallEntity ball) {
        this.__db.beginTransaction();
        try {
            // insertAndReturnId yields the rowid of the written row, which after a REPLACE is the
            // replacement row.
            long _result = this.__insertionAdapterOfBallEntity.insertAndReturnId(ball);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // uk.co.solrinex.multiapp.data.local.db.dao.BallDao
    public void insert(BallEntity... balls) {
        this.__db.beginTransaction();
        try {
            // All varargs entities go through the ABORT adapter, so one conflicting ball fails the
            // whole call and none are kept.
            this.__insertionAdapterOfBallEntityAbort.insert(balls);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // uk.co.solrinex.multiapp.data.local.db.dao.BallDao
    public void delete(BallEntity ball) {
        this.__db.beginTransaction();
        try {
            // The affected-row count from handle is discarded; deleting an entity with no matching
            // id completes without error.
            this.__deletionAdapterOfBallEntity.handle(ball);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // uk.co.solrinex.multiapp.data.local.db.dao.BallDao
    public void update(BallEntity ball) {
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfBallEntity.handle(ball);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // uk.co.solrinex.multiapp.data.local.db.dao.BallDao
    public List<BallWithLottery> get(List<Long> lotteryIds) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The aliases in quotes must match the names looked up on the cursor below.
        _stringBuilder.append("SELECT R.lottery_id 'lotteryId', B.ball_id 'ballId', B.name, B.max_value 'maxValue', B.quantity FROM balls B JOIN revisions R ON R.id = B.revision_id WHERE R.lottery_id IN (");
        int _inputSize = lotteryIds.size();
        // One placeholder is appended per list element; for ids [3, 7] the clause becomes IN (?,?)
        // and _argCount is 2.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ORDER BY R.start_date DESC");
        int _argCount = 0 + _inputSize;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount);
        int _argIndex = 1;
        for (Long _item : lotteryIds) {
            // A null element is bound as SQL NULL, which never equals a lottery_id, so it adds no
            // rows.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item.longValue());
            }
            _argIndex++;
        }
        // The false flag asks DBUtil for the cursor as returned, without copying it first.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false);
        try {
            // Column positions are resolved once before the loop; getColumnIndexOrThrow fails fast
            // if an alias in the SELECT is renamed.
            int _cursorIndexOfLotteryId = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryId");
            int _cursorIndexOfBallId = CursorUtil.getColumnIndexOrThrow(_cursor, "ballId");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfMaxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "maxValue");
            int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
            // getCount presizes the list to the row count, so it does not grow during the loop.
            List<BallWithLottery> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                long _tmpLotteryId = _cursor.getLong(_cursorIndexOfLotteryId);
                int _tmpBallId = _cursor.getInt(_cursorIndexOfBallId);
                String _tmpName = _cursor.getString(_cursorIndexOfName);
                int _tmpMaxValue = _cursor.getInt(_cursorIndexOfMaxValue);
                int _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                BallWithLottery _item2 = new BallWithLottery(_tmpLotteryId, _tmpBallId, _tmpName, _tmpMaxValue, _tmpQuantity);
                _result.add(_item2);
            }
            return _result;
        } finally {
            // The finally block closes the cursor and returns the query object to Room's pool even
            // when mapping throws; _statement must not be touched after release.
            _cursor.close();
            _statement.release();
        }
    }
}
