/*
 * Room-backed data access for the `ball_sets` table, built on the same pattern as the balls DAO.
 * Four adapters created in the constructor cover replace-insert, abort-insert for batches, delete
 * by id and full-row update, each run inside a database transaction that commits only on normal
 * completion. The lookup method selects by ball_set_id rather than by the row key id. It maps the
 * first matching row to a BallSetEntity, or returns null when none match.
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

import uk.co.solrinex.multiapp.data.local.db.entities.BallSetEntity;

public final class BallSetDao_Impl implements BallSetDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfBallSetEntity;
    private final EntityInsertionAdapter __insertionAdapterOfBallSetEntityAbort;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBallSetEntity;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfBallSetEntity;

    public BallSetDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        __insertionAdapterOfBallSetEntity = new EntityInsertionAdapter<BallSetEntity>(__db) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement stmt, BallSetEntity value) {
                // Positions 1 to 4 follow the column list in createQuery, with id last so that
                // nullif(?, 0) can turn an unsaved id of 0 into NULL.
                stmt.bindLong(1, value.getBallSetId());
                stmt.bindLong(2, value.getRevisionId());
                // A missing name is bound as SQL NULL explicitly; all other columns are numeric
                // and always bound with bindLong.
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                stmt.bindLong(4, value.getId());
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // REPLACE resolves a key clash by overwriting the existing row, so the single
                // insert never fails on duplicates.
                return "INSERT OR REPLACE INTO `ball_sets`(`ball_set_id`,`revision_id`,`name`,`id`) VALUES (?,?,?,nullif(?, 0))";
            }
        };
        __insertionAdapterOfBallSetEntityAbort = new EntityInsertionAdapter<BallSetEntity>(__db) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement stmt, BallSetEntity value) {
                stmt.bindLong(1, value.getBallSetId());
                stmt.bindLong(2, value.getRevisionId());
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                stmt.bindLong(4, value.getId());
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // ABORT raises on a key clash; the batch insert depends on this to fail as a unit
                // inside its transaction.
                return "INSERT OR ABORT INTO `ball_sets`(`ball_set_id`,`revision_id`,`name`,`id`) VALUES (?,?,?,nullif(?, 0))";
            }
        };
        __deletionAdapterOfBallSetEntity = new EntityDeletionOrUpdateAdapter<BallSetEntity>(__db) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement stmt, BallSetEntity value) {
                // Only the id is used to locate the row to delete.
                stmt.bindLong(1, value.getId());
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM `ball_sets` WHERE `id` = ?";
            }
        };
        __updateAdapterOfBallSetEntity = new EntityDeletionOrUpdateAdapter<BallSetEntity>(__db) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement stmt, BallSetEntity value) {
                stmt.bindLong(1, value.getBallSetId());
                stmt.bindLong(2, value.getRevisionId());
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                // The id appears twice: index 4 writes the id column and index 5 selects the row
                // in WHERE, so the key stays unchanged.
                stmt.bindLong(4, value.getId());
                stmt.bindLong(5, value.getId());
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "UPDATE OR ABORT `ball_sets` SET `ball_set_id` = ?,`revision_id` = ?,`name` = ?,`id` = ? WHERE `id` = ?";
            }
        };
    }

    @Override // uk.co.solrinex.multiapp.data.local.db.dao.BallSetDao
    public long insert(BallSetEntity ballSet) {
        this.__db.beginTransaction();
        try {
            // Returns the rowid of the inserted or replacing row.
            long _result = this.__insertionAdapterOfBallSetEntity.insertAndReturnId(ballSet);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // uk.co.solrinex.multiapp.data.local.db.dao.BallSetDao
    public void insert(BallSetEntity... ballSets) {
        this.__db.beginTransaction();
        try {
            // One transaction covers the whole array, so a conflict on any element leaves none of
            // them stored.
            this.__insertionAdapterOfBallSetEntityAbort.insert(ballSets);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // uk.co.solrinex.multiapp.data.local.db.dao.BallSetDao
    public void delete(BallSetEntity ballSet) {
        this.__db.beginTransaction();
        try {
            // Any matching row count, including zero, is accepted silently.
            this.__deletionAdapterOfBallSetEntity.handle(ballSet);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // uk.co.solrinex.multiapp.data.local.db.dao.BallSetDao
    public void update(BallSetEntity ballSet) {
        this.__db.beginTransaction();
        try {
            // An entity whose id matches no row changes nothing and raises no error.
            this.__updateAdapterOfBallSetEntity.handle(ballSet);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // uk.co.solrinex.multiapp.data.local.db.dao.BallSetDao
    public BallSetEntity get(int ballSetId) {
        BallSetEntity _result;
        // The filter is on ball_set_id, not the primary key id; the query has no ORDER BY, so if
        // several rows share a ball_set_id, whichever the cursor yields first is returned.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ball_sets WHERE ball_set_id = ?", 1);
        // The int parameter is widened to long for binding.
        _statement.bindLong(1, ballSetId);
        Cursor _cursor = DBUtil.query(this.__db, _statement, false);
        try {
            int _cursorIndexOfBallSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_set_id");
            int _cursorIndexOfRevisionId = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_id");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // moveToFirst returns false on an empty result, which is the only path to a null
            // return.
            if (_cursor.moveToFirst()) {
                long _tmpBallSetId = _cursor.getLong(_cursorIndexOfBallSetId);
                long _tmpRevisionId = _cursor.getLong(_cursorIndexOfRevisionId);
                String _tmpName = _cursor.getString(_cursorIndexOfName);
                long _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result = new BallSetEntity(_tmpBallSetId, _tmpRevisionId, _tmpName, _tmpId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released on every exit, including
            // exceptions during mapping.
            _cursor.close();
            _statement.release();
        }
    }
}
