/*
 * Stores, changes and reads lottery result rows in the SQLite `results` table through Room, and
 * attaches each result's ball rows from `result_balls` when a query returns ResultWithBalls. Write
 * methods bind a ResultEntity's getters to numbered placeholders and run inside their own
 * transaction, so a failure rolls the change back. Read methods map cursor columns back into a new
 * ResultEntity, and one DateTypeConverter turns Date values into longs and back. Relation queries
 * walk the parent cursor twice: first to collect result ids, then, after one batched child query
 * fills the per-id lists, to build the output objects.
 */
package uk.co.solrinex.multiapp.data.local.db.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import uk.co.solrinex.multiapp.data.local.db.converters.DateTypeConverter;
import uk.co.solrinex.multiapp.data.local.db.entities.ResultBallEntity;
import uk.co.solrinex.multiapp.data.local.db.entities.ResultEntity;
import uk.co.solrinex.multiapp.data.local.db.views.ResultWithBalls;

/**
 * Every public method opens and closes its own statement or cursor, so no cursor escapes a call;
 * the only state kept between calls is the database handle, the five reusable statement helpers
 * and the converter.
 */
public final class ResultDao_Impl implements ResultDao {
    /**
     * Database handle passed in by the caller; every adapter, shared statement and query in this
     * class runs against it, and it supplies the begin/commit/end transaction calls.
     */
    private final RoomDatabase __db;

    /**
     * Used by the single-entity insert, which needs the new row id back; its SQL uses OR REPLACE,
     * so a conflicting row is removed and the new one written instead of failing.
     */
    private final EntityInsertionAdapter __insertionAdapterOfResultEntity;

    /**
     * Used by the varargs insert; its SQL uses OR ABORT, so a constraint conflict throws instead
     * of overwriting the existing row.
     */
    private final EntityInsertionAdapter __insertionAdapterOfResultEntity_1;

    /**
     * Deletes by `result_id` alone; no other field of the passed entity affects which row goes.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfResultEntity;

    /**
     * Rewrites all nine columns of the row whose `result_id` matches the entity's own id.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfResultEntity;

    /**
     * Holds the DELETE FROM results statement; it is acquired and released around each deleteAll
     * call so the compiled statement can be reused.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * One converter instance serves every bind and read in this class, turning Date into Long for
     * storage and Long back into Date on read.
     */
    private final DateTypeConverter __dateTypeConverter = new DateTypeConverter();

    /**
     * Builds the four entity adapters and the shared delete statement against the given database.
     * Each adapter pairs its SQL text with a bind method that writes ResultEntity getters into
     * 1-based placeholders in the same order as the column list, so changing one column list means
     * changing that bind order to match.
     */
    public ResultDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Placeholder order here is lottery_id, result_id, active, result_date, revision_id,
        // draw_number, ball_set_id, machine_id, last_updated; index 1 is the first placeholder,
        // not 0.
        this.__insertionAdapterOfResultEntity = new EntityInsertionAdapter<ResultEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `results`(`lottery_id`,`result_id`,`active`,`result_date`,`revision_id`,`draw_number`,`ball_set_id`,`machine_id`,`last_updated`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ResultEntity value) {
                stmt.bindLong(1, value.getLotteryId());
                stmt.bindLong(2, value.getResultId());
                // SQLite has no boolean column type, so active is stored as 1 for true and 0 for
                // false; reads treat any non-zero value as true.
                final int _tmp;
                _tmp = value.getActive() ? 1 : 0;
                stmt.bindLong(3, _tmp);
                // The date goes through the converter first; whenever it yields null the column is
                // bound as SQL NULL, because bindLong takes a primitive and cannot take null.
                final Long _tmp_1;
                _tmp_1 = __dateTypeConverter.toLong(value.getResultDate());
                if (_tmp_1 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp_1);
                }
                // The four nullable numeric fields are each checked before binding so that a null
                // field becomes SQL NULL rather than unboxing and throwing a NullPointerException.
                if (value.getRevisionId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getRevisionId());
                }
                if (value.getDrawNumber() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getDrawNumber());
                }
                if (value.getBallSetId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getBallSetId());
                }
                if (value.getMachineId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getMachineId());
                }
                // last_updated follows the same Date-to-Long route as result_date, with NULL
                // stored whenever the converter gives no value.
                final Long _tmp_2;
                _tmp_2 = __dateTypeConverter.toLong(value.getLastUpdated());
                if (_tmp_2 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, _tmp_2);
                }
            }
        };
        // Same column order and binding rules as the replace adapter; only the conflict clause
        // differs, which is why the two adapters exist side by side.
        this.__insertionAdapterOfResultEntity_1 = new EntityInsertionAdapter<ResultEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `results`(`lottery_id`,`result_id`,`active`,`result_date`,`revision_id`,`draw_number`,`ball_set_id`,`machine_id`,`last_updated`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ResultEntity value) {
                stmt.bindLong(1, value.getLotteryId());
                stmt.bindLong(2, value.getResultId());
                final int _tmp;
                _tmp = value.getActive() ? 1 : 0;
                stmt.bindLong(3, _tmp);
                final Long _tmp_1;
                _tmp_1 = __dateTypeConverter.toLong(value.getResultDate());
                if (_tmp_1 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp_1);
                }
                if (value.getRevisionId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getRevisionId());
                }
                if (value.getDrawNumber() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getDrawNumber());
                }
                if (value.getBallSetId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getBallSetId());
                }
                if (value.getMachineId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getMachineId());
                }
                final Long _tmp_2;
                _tmp_2 = __dateTypeConverter.toLong(value.getLastUpdated());
                if (_tmp_2 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, _tmp_2);
                }
            }
        };
        // The delete statement has a single placeholder, so only the entity's result id is bound;
        // an entity whose id matches no row deletes nothing and raises no error.
        this.__deletionAdapterOfResultEntity = new EntityDeletionOrUpdateAdapter<ResultEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `results` WHERE `result_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ResultEntity value) {
                stmt.bindLong(1, value.getResultId());
            }
        };
        // Ten placeholders: nine for the SET list in column order and a tenth for the WHERE
        // clause.
        this.__updateAdapterOfResultEntity = new EntityDeletionOrUpdateAdapter<ResultEntity>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `results` SET `lottery_id` = ?,`result_id` = ?,`active` = ?,`result_date` = ?,`revision_id` = ?,`draw_number` = ?,`ball_set_id` = ?,`machine_id` = ?,`last_updated` = ? WHERE `result_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ResultEntity value) {
                stmt.bindLong(1, value.getLotteryId());
                stmt.bindLong(2, value.getResultId());
                final int _tmp;
                _tmp = value.getActive() ? 1 : 0;
                stmt.bindLong(3, _tmp);
                final Long _tmp_1;
                _tmp_1 = __dateTypeConverter.toLong(value.getResultDate());
                if (_tmp_1 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp_1);
                }
                if (value.getRevisionId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getRevisionId());
                }
                if (value.getDrawNumber() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getDrawNumber());
                }
                if (value.getBallSetId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getBallSetId());
                }
                if (value.getMachineId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getMachineId());
                }
                final Long _tmp_2;
                _tmp_2 = __dateTypeConverter.toLong(value.getLastUpdated());
                if (_tmp_2 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, _tmp_2);
                }
                // The WHERE slot is bound from the same getResultId as slot 2, so this update
                // finds the row by the entity's current id and cannot move a row to a new id; an
                // unmatched id changes nothing.
                stmt.bindLong(10, value.getResultId());
            }
        };
        // Only the SQL text is supplied; the shared statement has no parameters to bind.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM results";
                return _query;
            }
        };
    }

    /**
     * Inserts one row with replace-on-conflict and returns the row id SQLite reports for the
     * written row, inside a transaction that commits only if the insert returns normally.
     */
    @Override
    public long insert(final ResultEntity result) {
        // The transaction pattern used by every write method: setTransactionSuccessful is reached
        // only when the work completes, so an exception leaves it unset and endTransaction in the
        // finally block rolls back.
        __db.beginTransaction();
        try {
            // insertAndReturnId executes the REPLACE statement once and returns the resulting row
            // id as a long.
            long _result = __insertionAdapterOfResultEntity.insertAndReturnId(result);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts any number of rows as one all-or-nothing batch; an empty varargs array writes
     * nothing but still opens and commits a transaction.
     */
    @Override
    public void insert(final ResultEntity... results) {
        __db.beginTransaction();
        try {
            // The abort adapter runs the insert once per entity; the first conflict throws out of
            // this call, skipping setTransactionSuccessful, so rows already inserted in this call
            // are rolled back too.
            __insertionAdapterOfResultEntity_1.insert(results);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Removes the row matching the entity's result id inside a transaction; the row count the
     * adapter produces is not returned to the caller.
     */
    @Override
    public void delete(final ResultEntity result) {
        __db.beginTransaction();
        try {
            // handle binds the entity through the deletion adapter and executes the DELETE once.
            __deletionAdapterOfResultEntity.handle(result);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Overwrites every column of the matching row with the entity's values; nullable fields that
     * are null become NULL in the row, not left unchanged.
     */
    @Override
    public void update(final ResultEntity result) {
        __db.beginTransaction();
        try {
            // With UPDATE OR ABORT a constraint violation throws, and the transaction is then
            // rolled back by the finally block.
            __updateAdapterOfResultEntity.handle(result);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Empties the results table in one statement inside a transaction; rows in result_balls are
     * not touched by this SQL.
     */
    @Override
    public void deleteAll() {
        // The statement is acquired before the transaction opens and released last, after
        // endTransaction, so it goes back to the shared helper whether the delete succeeded or
        // threw.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * Returns the first row whose result_id equals the argument as a plain ResultEntity with no
     * balls, or null when no row matches.
     */
    @Override
    public ResultEntity getById(final long resultId) {
        // One placeholder, bound below at index 1 with the id, so the id is never pasted into the
        // SQL text.
        final String _sql = "SELECT * FROM results WHERE result_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, resultId);
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfLotteryId = CursorUtil.getColumnIndexOrThrow(_cursor, "lottery_id");
            final int _cursorIndexOfResultId = CursorUtil.getColumnIndexOrThrow(_cursor, "result_id");
            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
            final int _cursorIndexOfResultDate = CursorUtil.getColumnIndexOrThrow(_cursor, "result_date");
            final int _cursorIndexOfRevisionId = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_id");
            final int _cursorIndexOfDrawNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "draw_number");
            final int _cursorIndexOfBallSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_set_id");
            final int _cursorIndexOfMachineId = CursorUtil.getColumnIndexOrThrow(_cursor, "machine_id");
            final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated");
            final ResultEntity _result;
            // Only the first row is read; if more than one row shared the id the rest would be
            // ignored, and an empty cursor leads to the null branch below.
            if (_cursor.moveToFirst()) {
                final long _tmpLotteryId;
                _tmpLotteryId = _cursor.getLong(_cursorIndexOfLotteryId);
                final long _tmpResultId;
                _tmpResultId = _cursor.getLong(_cursorIndexOfResultId);
                final boolean _tmpActive;
                final int _tmp;
                // Stored 1 reads back as true, 0 as false, and any other integer also as true
                // because the test is not equal to zero.
                _tmp = _cursor.getInt(_cursorIndexOfActive);
                _tmpActive = _tmp != 0;
                final Long _tmpResultDate;
                // Nullable columns are tested with isNull before reading, because getLong on a
                // NULL column returns 0 and would turn a missing date into epoch 0.
                if (_cursor.isNull(_cursorIndexOfResultDate)) {
                    _tmpResultDate = null;
                } else {
                    _tmpResultDate = _cursor.getLong(_cursorIndexOfResultDate);
                }
                final Date _tmp_1;
                // The raw long, or null, is handed to the converter to rebuild the Date; the same
                // is done for last_updated further down.
                _tmp_1 = __dateTypeConverter.toDate(_tmpResultDate);
                final Long _tmpRevisionId;
                if (_cursor.isNull(_cursorIndexOfRevisionId)) {
                    _tmpRevisionId = null;
                } else {
                    _tmpRevisionId = _cursor.getLong(_cursorIndexOfRevisionId);
                }
                final Integer _tmpDrawNumber;
                if (_cursor.isNull(_cursorIndexOfDrawNumber)) {
                    _tmpDrawNumber = null;
                } else {
                    _tmpDrawNumber = _cursor.getInt(_cursorIndexOfDrawNumber);
                }
                final Integer _tmpBallSetId;
                if (_cursor.isNull(_cursorIndexOfBallSetId)) {
                    _tmpBallSetId = null;
                } else {
                    _tmpBallSetId = _cursor.getInt(_cursorIndexOfBallSetId);
                }
                final Integer _tmpMachineId;
                if (_cursor.isNull(_cursorIndexOfMachineId)) {
                    _tmpMachineId = null;
                } else {
                    _tmpMachineId = _cursor.getInt(_cursorIndexOfMachineId);
                }
                final Long _tmpLastUpdated;
                if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
                    _tmpLastUpdated = null;
                } else {
                    _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
                }
                final Date _tmp_2;
                _tmp_2 = __dateTypeConverter.toDate(_tmpLastUpdated);
                // Arguments follow the ResultEntity constructor order, which matches the table's
                // column order.
                _result = new ResultEntity(_tmpLotteryId,_tmpResultId,_tmpActive,_tmp_1,_tmpRevisionId,_tmpDrawNumber,_tmpBallSetId,_tmpMachineId,_tmp_2);
            } else {
                // No matching row gives null here rather than an exception, so callers must check
                // the return value.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query statement released in finally so both are
            // freed even when a column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a deferred Single; the query runs only when the Single is subscribed, on whatever
     * scheduler the subscriber chooses, and each run re-reads the table.
     */
    @Override
    public Single<List<Long>> getIncompleteResults() {
        // Selects ids of active rows that have no result_date yet, sorted ascending by id, for
        // example ids 7, 3 and 12 come back as [3, 7, 12].
        final String _sql = "SELECT result_id FROM results WHERE result_date IS NULL AND active = 1 ORDER BY result_id";
        // Zero arguments, since the SQL has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The callable captures the statement, so the same bound query can be executed every time
        // the Single is subscribed.
        return Single.fromCallable(new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // getCount sizes the list up front; an empty result gives an empty list, not
                    // null.
                    final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Long _item;
                        // Column 0 is the only selected column, result_id; a NULL there is kept as
                        // a null element so the list length always equals the row count.
                        if (_cursor.isNull(0)) {
                            _item = null;
                        } else {
                            _item = _cursor.getLong(0);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement is handed back only when this callable object is finalized, not after
            // each call, because call may run again on a later subscription.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns every dated result for one lottery, newest first, each with its list of balls; rows
     * with a NULL result_date are excluded by the WHERE clause.
     */
    @Override
    public List<ResultWithBalls> getDrawHistory(final long lotteryId) {
        // ORDER BY result_date DESC works on the stored long, so a larger number sorts first.
        final String _sql = "SELECT * FROM results WHERE lottery_id = ? AND result_date IS NOT NULL ORDER BY result_date DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, lotteryId);
        final Cursor _cursor = DBUtil.query(__db, _statement, true);
        try {
            final int _cursorIndexOfLotteryId = CursorUtil.getColumnIndexOrThrow(_cursor, "lottery_id");
            final int _cursorIndexOfResultId = CursorUtil.getColumnIndexOrThrow(_cursor, "result_id");
            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
            final int _cursorIndexOfResultDate = CursorUtil.getColumnIndexOrThrow(_cursor, "result_date");
            final int _cursorIndexOfRevisionId = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_id");
            final int _cursorIndexOfDrawNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "draw_number");
            final int _cursorIndexOfBallSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_set_id");
            final int _cursorIndexOfMachineId = CursorUtil.getColumnIndexOrThrow(_cursor, "machine_id");
            final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated");
            // Maps each result id to the list that will receive its balls; keys are added in the
            // first pass and filled by the batched child query.
            final LongSparseArray<ArrayList<ResultBallEntity>> _collectionResultBalls = new LongSparseArray<ArrayList<ResultBallEntity>>();
            // First pass: one empty list per distinct result_id. Duplicate ids share the existing
            // list because get finds it before put is reached.
            while (_cursor.moveToNext()) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfResultId);
                ArrayList<ResultBallEntity> _tmpRelation = _collectionResultBalls.get(_tmpKey);
                if (_tmpRelation == null) {
                    _tmpRelation = new ArrayList<ResultBallEntity>();
                    _collectionResultBalls.put(_tmpKey, _tmpRelation);
                }
            }
            // Rewinds to before the first row; without it the second loop's moveToNext would
            // return false at once and the method would return an empty list.
            _cursor.moveToPosition(-1);
            // Fills the per-id lists from result_balls before any ResultWithBalls is built, so the
            // second pass only looks lists up.
            __fetchRelationshipresultBallsAsukCoLotteryMultiappDataLocalDbEntitiesResultBallEntity(_collectionResultBalls);
            // The cursor count is the exact number of parent rows, so the list never grows during
            // the loop.
            final List<ResultWithBalls> _result = new ArrayList<ResultWithBalls>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ResultWithBalls _item;
                final ResultEntity _tmpResult;
                // The parent entity is set to null only when all nine columns are NULL; if even
                // one column has a value the entity is built, with the remaining NULLs read
                // through the same rules as getById.
                if (!(_cursor.isNull(_cursorIndexOfLotteryId) && _cursor.isNull(_cursorIndexOfResultId) && _cursor.isNull(_cursorIndexOfActive) && _cursor.isNull(_cursorIndexOfResultDate) && _cursor.isNull(_cursorIndexOfRevisionId) && _cursor.isNull(_cursorIndexOfDrawNumber) && _cursor.isNull(_cursorIndexOfBallSetId) && _cursor.isNull(_cursorIndexOfMachineId) && _cursor.isNull(_cursorIndexOfLastUpdated))) {
                    final long _tmpLotteryId;
                    _tmpLotteryId = _cursor.getLong(_cursorIndexOfLotteryId);
                    final long _tmpResultId;
                    _tmpResultId = _cursor.getLong(_cursorIndexOfResultId);
                    final boolean _tmpActive;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfActive);
                    _tmpActive = _tmp != 0;
                    final Long _tmpResultDate;
                    if (_cursor.isNull(_cursorIndexOfResultDate)) {
                        _tmpResultDate = null;
                    } else {
                        _tmpResultDate = _cursor.getLong(_cursorIndexOfResultDate);
                    }
                    final Date _tmp_1;
                    _tmp_1 = __dateTypeConverter.toDate(_tmpResultDate);
                    final Long _tmpRevisionId;
                    if (_cursor.isNull(_cursorIndexOfRevisionId)) {
                        _tmpRevisionId = null;
                    } else {
                        _tmpRevisionId = _cursor.getLong(_cursorIndexOfRevisionId);
                    }
                    final Integer _tmpDrawNumber;
                    if (_cursor.isNull(_cursorIndexOfDrawNumber)) {
                        _tmpDrawNumber = null;
                    } else {
                        _tmpDrawNumber = _cursor.getInt(_cursorIndexOfDrawNumber);
                    }
                    final Integer _tmpBallSetId;
                    if (_cursor.isNull(_cursorIndexOfBallSetId)) {
                        _tmpBallSetId = null;
                    } else {
                        _tmpBallSetId = _cursor.getInt(_cursorIndexOfBallSetId);
                    }
                    final Integer _tmpMachineId;
                    if (_cursor.isNull(_cursorIndexOfMachineId)) {
                        _tmpMachineId = null;
                    } else {
                        _tmpMachineId = _cursor.getInt(_cursorIndexOfMachineId);
                    }
                    final Long _tmpLastUpdated;
                    if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
                        _tmpLastUpdated = null;
                    } else {
                        _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
                    }
                    final Date _tmp_2;
                    _tmp_2 = __dateTypeConverter.toDate(_tmpLastUpdated);
                    _tmpResult = new ResultEntity(_tmpLotteryId,_tmpResultId,_tmpActive,_tmp_1,_tmpRevisionId,_tmpDrawNumber,_tmpBallSetId,_tmpMachineId,_tmp_2);
                } else {
                    _tmpResult = null;
                }
                // The list is looked up by the row's result_id; an id missing from the map gets a
                // fresh empty list, so setBalls always receives a non-null list.
                ArrayList<ResultBallEntity> _tmpResultBallsCollection = _collectionResultBalls.get(_cursor.getLong(_cursorIndexOfResultId));
                if (_tmpResultBallsCollection == null) {
                    _tmpResultBallsCollection = new ArrayList<ResultBallEntity>();
                }
                // The result entity is assigned directly to the public field while the balls go
                // through setBalls.
                _item = new ResultWithBalls();
                _item.result = _tmpResult;
                _item.setBalls(_tmpResultBallsCollection);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same mapping as the single-lottery version, but for any number of lottery ids, with no ORDER
     * BY, so row order is whatever SQLite returns.
     */
    @Override
    public List<ResultWithBalls> getDrawHistory(final List<Long> lotteryIds) {
        // The IN list is built in Java because SQLite needs one placeholder per value; for three
        // ids the text becomes IN (?,?,?).
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM results WHERE lottery_id IN (");
        final int _inputSize = lotteryIds.size();
        // appendPlaceholders writes exactly _inputSize question marks separated by commas; an
        // empty list gives IN (), which SQLite accepts and which matches no row.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // result_date (milliseconds) is compared directly against a Julian day number, so this
        // window drops no dated row; LotteryRepository.getPartialDrawHistory keeps the 180 days.
        // Rows with a NULL result_date drop out, because the subtraction yields NULL.
        _stringBuilder.append(") AND JULIANDAY('now') - result_date <= 180");
        final String _sql = _stringBuilder.toString();
        // Argument count equals the list size because the IN list holds the only placeholders in
        // the statement.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Ids are bound in list order starting at index 1, so the i-th list entry fills the i-th
        // question mark.
        for (Long _item : lotteryIds) {
            // A null entry is bound as SQL NULL; lottery_id IN (NULL) is never true in SQL, so a
            // null id adds no rows.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        // Relation loading below reads the cursor in two passes, as in the single-lottery version.
        final Cursor _cursor = DBUtil.query(__db, _statement, true);
        try {
            final int _cursorIndexOfLotteryId = CursorUtil.getColumnIndexOrThrow(_cursor, "lottery_id");
            final int _cursorIndexOfResultId = CursorUtil.getColumnIndexOrThrow(_cursor, "result_id");
            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
            final int _cursorIndexOfResultDate = CursorUtil.getColumnIndexOrThrow(_cursor, "result_date");
            final int _cursorIndexOfRevisionId = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_id");
            final int _cursorIndexOfDrawNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "draw_number");
            final int _cursorIndexOfBallSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_set_id");
            final int _cursorIndexOfMachineId = CursorUtil.getColumnIndexOrThrow(_cursor, "machine_id");
            final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated");
            // Keys again come from result_id, so balls are matched per result even when results
            // from several lotteries are mixed.
            final LongSparseArray<ArrayList<ResultBallEntity>> _collectionResultBalls = new LongSparseArray<ArrayList<ResultBallEntity>>();
            while (_cursor.moveToNext()) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfResultId);
                ArrayList<ResultBallEntity> _tmpRelation = _collectionResultBalls.get(_tmpKey);
                if (_tmpRelation == null) {
                    _tmpRelation = new ArrayList<ResultBallEntity>();
                    _collectionResultBalls.put(_tmpKey, _tmpRelation);
                }
            }
            // Rewind is required before the second pass for the same reason as in the
            // single-lottery version.
            _cursor.moveToPosition(-1);
            // One call loads balls for every collected id, batching only when more than 999 ids
            // were found.
            __fetchRelationshipresultBallsAsukCoLotteryMultiappDataLocalDbEntitiesResultBallEntity(_collectionResultBalls);
            final List<ResultWithBalls> _result = new ArrayList<ResultWithBalls>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ResultWithBalls _item_1;
                final ResultEntity _tmpResult;
                // All-NULL check as above: a row with every column NULL yields a wrapper whose
                // result is null but whose ball list is still set.
                if (!(_cursor.isNull(_cursorIndexOfLotteryId) && _cursor.isNull(_cursorIndexOfResultId) && _cursor.isNull(_cursorIndexOfActive) && _cursor.isNull(_cursorIndexOfResultDate) && _cursor.isNull(_cursorIndexOfRevisionId) && _cursor.isNull(_cursorIndexOfDrawNumber) && _cursor.isNull(_cursorIndexOfBallSetId) && _cursor.isNull(_cursorIndexOfMachineId) && _cursor.isNull(_cursorIndexOfLastUpdated))) {
                    final long _tmpLotteryId;
                    _tmpLotteryId = _cursor.getLong(_cursorIndexOfLotteryId);
                    final long _tmpResultId;
                    _tmpResultId = _cursor.getLong(_cursorIndexOfResultId);
                    final boolean _tmpActive;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfActive);
                    _tmpActive = _tmp != 0;
                    final Long _tmpResultDate;
                    if (_cursor.isNull(_cursorIndexOfResultDate)) {
                        _tmpResultDate = null;
                    } else {
                        _tmpResultDate = _cursor.getLong(_cursorIndexOfResultDate);
                    }
                    final Date _tmp_1;
                    _tmp_1 = __dateTypeConverter.toDate(_tmpResultDate);
                    final Long _tmpRevisionId;
                    if (_cursor.isNull(_cursorIndexOfRevisionId)) {
                        _tmpRevisionId = null;
                    } else {
                        _tmpRevisionId = _cursor.getLong(_cursorIndexOfRevisionId);
                    }
                    final Integer _tmpDrawNumber;
                    if (_cursor.isNull(_cursorIndexOfDrawNumber)) {
                        _tmpDrawNumber = null;
                    } else {
                        _tmpDrawNumber = _cursor.getInt(_cursorIndexOfDrawNumber);
                    }
                    final Integer _tmpBallSetId;
                    if (_cursor.isNull(_cursorIndexOfBallSetId)) {
                        _tmpBallSetId = null;
                    } else {
                        _tmpBallSetId = _cursor.getInt(_cursorIndexOfBallSetId);
                    }
                    final Integer _tmpMachineId;
                    if (_cursor.isNull(_cursorIndexOfMachineId)) {
                        _tmpMachineId = null;
                    } else {
                        _tmpMachineId = _cursor.getInt(_cursorIndexOfMachineId);
                    }
                    final Long _tmpLastUpdated;
                    if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
                        _tmpLastUpdated = null;
                    } else {
                        _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
                    }
                    final Date _tmp_2;
                    _tmp_2 = __dateTypeConverter.toDate(_tmpLastUpdated);
                    _tmpResult = new ResultEntity(_tmpLotteryId,_tmpResultId,_tmpActive,_tmp_1,_tmpRevisionId,_tmpDrawNumber,_tmpBallSetId,_tmpMachineId,_tmp_2);
                } else {
                    _tmpResult = null;
                }
                // Balls are looked up by this row's result_id; a missing key falls back to a new
                // empty list.
                ArrayList<ResultBallEntity> _tmpResultBallsCollection = _collectionResultBalls.get(_cursor.getLong(_cursorIndexOfResultId));
                if (_tmpResultBallsCollection == null) {
                    _tmpResultBallsCollection = new ArrayList<ResultBallEntity>();
                }
                _item_1 = new ResultWithBalls();
                _item_1.result = _tmpResult;
                _item_1.setBalls(_tmpResultBallsCollection);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the active result with the greatest result_date for one lottery, with its balls, or
     * null when the lottery has no active row.
     */
    @Override
    public ResultWithBalls getLatestResult(final long lotteryId) {
        // In SQLite NULL sorts before every value in ascending order and therefore last under
        // DESC, so a dated row is chosen over an undated one whenever both exist.
        final String _sql = "SELECT * FROM results WHERE lottery_id = ? AND active = 1 ORDER BY result_date DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, lotteryId);
        // The parent query and the ball query run in one transaction so both read the same
        // committed state; a write from another connection cannot land between them.
        __db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, true);
            try {
                final int _cursorIndexOfLotteryId = CursorUtil.getColumnIndexOrThrow(_cursor, "lottery_id");
                final int _cursorIndexOfResultId = CursorUtil.getColumnIndexOrThrow(_cursor, "result_id");
                final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
                final int _cursorIndexOfResultDate = CursorUtil.getColumnIndexOrThrow(_cursor, "result_date");
                final int _cursorIndexOfRevisionId = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_id");
                final int _cursorIndexOfDrawNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "draw_number");
                final int _cursorIndexOfBallSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_set_id");
                final int _cursorIndexOfMachineId = CursorUtil.getColumnIndexOrThrow(_cursor, "machine_id");
                final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated");
                // Ball lists are prepared for every matched active row, not only the first,
                // because the first pass walks the whole cursor.
                final LongSparseArray<ArrayList<ResultBallEntity>> _collectionResultBalls = new LongSparseArray<ArrayList<ResultBallEntity>>();
                while (_cursor.moveToNext()) {
                    final long _tmpKey;
                    _tmpKey = _cursor.getLong(_cursorIndexOfResultId);
                    ArrayList<ResultBallEntity> _tmpRelation = _collectionResultBalls.get(_tmpKey);
                    if (_tmpRelation == null) {
                        _tmpRelation = new ArrayList<ResultBallEntity>();
                        _collectionResultBalls.put(_tmpKey, _tmpRelation);
                    }
                }
                _cursor.moveToPosition(-1);
                // Balls are loaded for all collected ids before the first row is examined.
                __fetchRelationshipresultBallsAsukCoLotteryMultiappDataLocalDbEntitiesResultBallEntity(_collectionResultBalls);
                final ResultWithBalls _result;
                // Only the first row after rewinding, the latest by result_date, becomes the
                // answer; later rows are ignored.
                if (_cursor.moveToFirst()) {
                    final ResultEntity _tmpResult;
                    // Returns a wrapper with a null result only if every column of the first row
                    // is NULL.
                    if (!(_cursor.isNull(_cursorIndexOfLotteryId) && _cursor.isNull(_cursorIndexOfResultId) && _cursor.isNull(_cursorIndexOfActive) && _cursor.isNull(_cursorIndexOfResultDate) && _cursor.isNull(_cursorIndexOfRevisionId) && _cursor.isNull(_cursorIndexOfDrawNumber) && _cursor.isNull(_cursorIndexOfBallSetId) && _cursor.isNull(_cursorIndexOfMachineId) && _cursor.isNull(_cursorIndexOfLastUpdated))) {
                        final long _tmpLotteryId;
                        _tmpLotteryId = _cursor.getLong(_cursorIndexOfLotteryId);
                        final long _tmpResultId;
                        _tmpResultId = _cursor.getLong(_cursorIndexOfResultId);
                        final boolean _tmpActive;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfActive);
                        _tmpActive = _tmp != 0;
                        final Long _tmpResultDate;
                        if (_cursor.isNull(_cursorIndexOfResultDate)) {
                            _tmpResultDate = null;
                        } else {
                            _tmpResultDate = _cursor.getLong(_cursorIndexOfResultDate);
                        }
                        final Date _tmp_1;
                        _tmp_1 = __dateTypeConverter.toDate(_tmpResultDate);
                        final Long _tmpRevisionId;
                        if (_cursor.isNull(_cursorIndexOfRevisionId)) {
                            _tmpRevisionId = null;
                        } else {
                            _tmpRevisionId = _cursor.getLong(_cursorIndexOfRevisionId);
                        }
                        final Integer _tmpDrawNumber;
                        if (_cursor.isNull(_cursorIndexOfDrawNumber)) {
                            _tmpDrawNumber = null;
                        } else {
                            _tmpDrawNumber = _cursor.getInt(_cursorIndexOfDrawNumber);
                        }
                        final Integer _tmpBallSetId;
                        if (_cursor.isNull(_cursorIndexOfBallSetId)) {
                            _tmpBallSetId = null;
                        } else {
                            _tmpBallSetId = _cursor.getInt(_cursorIndexOfBallSetId);
                        }
                        final Integer _tmpMachineId;
                        if (_cursor.isNull(_cursorIndexOfMachineId)) {
                            _tmpMachineId = null;
                        } else {
                            _tmpMachineId = _cursor.getInt(_cursorIndexOfMachineId);
                        }
                        final Long _tmpLastUpdated;
                        if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
                            _tmpLastUpdated = null;
                        } else {
                            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
                        }
                        final Date _tmp_2;
                        _tmp_2 = __dateTypeConverter.toDate(_tmpLastUpdated);
                        _tmpResult = new ResultEntity(_tmpLotteryId,_tmpResultId,_tmpActive,_tmp_1,_tmpRevisionId,_tmpDrawNumber,_tmpBallSetId,_tmpMachineId,_tmp_2);
                    } else {
                        _tmpResult = null;
                    }
                    // Empty list fallback keeps the balls non-null even for a result with no ball
                    // rows.
                    ArrayList<ResultBallEntity> _tmpResultBallsCollection = _collectionResultBalls.get(_cursor.getLong(_cursorIndexOfResultId));
                    if (_tmpResultBallsCollection == null) {
                        _tmpResultBallsCollection = new ArrayList<ResultBallEntity>();
                    }
                    _result = new ResultWithBalls();
                    _result.result = _tmpResult;
                    _result.setBalls(_tmpResultBallsCollection);
                } else {
                    _result = null;
                }
                // Marked successful only after the object is fully built, so an exception while
                // reading ends the transaction without commit.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            // Runs after the cursor is closed and the statement released by the inner finally
            // block, so cleanup precedes ending the transaction.
            __db.endTransaction();
        }
    }

    /**
     * Returns the result with the given id and its balls, or null if the id is absent; unlike
     * getById the answer is a ResultWithBalls.
     */
    @Override
    public ResultWithBalls getResult(final long resultId) {
        final String _sql = "SELECT * FROM results WHERE result_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, resultId);
        // Parent and child reads share one transaction, as in getLatestResult, so the balls match
        // the row that was read.
        __db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, true);
            try {
                final int _cursorIndexOfLotteryId = CursorUtil.getColumnIndexOrThrow(_cursor, "lottery_id");
                final int _cursorIndexOfResultId = CursorUtil.getColumnIndexOrThrow(_cursor, "result_id");
                final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
                final int _cursorIndexOfResultDate = CursorUtil.getColumnIndexOrThrow(_cursor, "result_date");
                final int _cursorIndexOfRevisionId = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_id");
                final int _cursorIndexOfDrawNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "draw_number");
                final int _cursorIndexOfBallSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_set_id");
                final int _cursorIndexOfMachineId = CursorUtil.getColumnIndexOrThrow(_cursor, "machine_id");
                final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated");
                final LongSparseArray<ArrayList<ResultBallEntity>> _collectionResultBalls = new LongSparseArray<ArrayList<ResultBallEntity>>();
                while (_cursor.moveToNext()) {
                    final long _tmpKey;
                    _tmpKey = _cursor.getLong(_cursorIndexOfResultId);
                    ArrayList<ResultBallEntity> _tmpRelation = _collectionResultBalls.get(_tmpKey);
                    if (_tmpRelation == null) {
                        _tmpRelation = new ArrayList<ResultBallEntity>();
                        _collectionResultBalls.put(_tmpKey, _tmpRelation);
                    }
                }
                _cursor.moveToPosition(-1);
                __fetchRelationshipresultBallsAsukCoLotteryMultiappDataLocalDbEntitiesResultBallEntity(_collectionResultBalls);
                final ResultWithBalls _result;
                // Only the first row is used; with a unique id there is at most one.
                if (_cursor.moveToFirst()) {
                    final ResultEntity _tmpResult;
                    if (!(_cursor.isNull(_cursorIndexOfLotteryId) && _cursor.isNull(_cursorIndexOfResultId) && _cursor.isNull(_cursorIndexOfActive) && _cursor.isNull(_cursorIndexOfResultDate) && _cursor.isNull(_cursorIndexOfRevisionId) && _cursor.isNull(_cursorIndexOfDrawNumber) && _cursor.isNull(_cursorIndexOfBallSetId) && _cursor.isNull(_cursorIndexOfMachineId) && _cursor.isNull(_cursorIndexOfLastUpdated))) {
                        final long _tmpLotteryId;
                        _tmpLotteryId = _cursor.getLong(_cursorIndexOfLotteryId);
                        final long _tmpResultId;
                        _tmpResultId = _cursor.getLong(_cursorIndexOfResultId);
                        final boolean _tmpActive;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfActive);
                        _tmpActive = _tmp != 0;
                        final Long _tmpResultDate;
                        if (_cursor.isNull(_cursorIndexOfResultDate)) {
                            _tmpResultDate = null;
                        } else {
                            _tmpResultDate = _cursor.getLong(_cursorIndexOfResultDate);
                        }
                        final Date _tmp_1;
                        _tmp_1 = __dateTypeConverter.toDate(_tmpResultDate);
                        final Long _tmpRevisionId;
                        if (_cursor.isNull(_cursorIndexOfRevisionId)) {
                            _tmpRevisionId = null;
                        } else {
                            _tmpRevisionId = _cursor.getLong(_cursorIndexOfRevisionId);
                        }
                        final Integer _tmpDrawNumber;
                        if (_cursor.isNull(_cursorIndexOfDrawNumber)) {
                            _tmpDrawNumber = null;
                        } else {
                            _tmpDrawNumber = _cursor.getInt(_cursorIndexOfDrawNumber);
                        }
                        final Integer _tmpBallSetId;
                        if (_cursor.isNull(_cursorIndexOfBallSetId)) {
                            _tmpBallSetId = null;
                        } else {
                            _tmpBallSetId = _cursor.getInt(_cursorIndexOfBallSetId);
                        }
                        final Integer _tmpMachineId;
                        if (_cursor.isNull(_cursorIndexOfMachineId)) {
                            _tmpMachineId = null;
                        } else {
                            _tmpMachineId = _cursor.getInt(_cursorIndexOfMachineId);
                        }
                        final Long _tmpLastUpdated;
                        if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
                            _tmpLastUpdated = null;
                        } else {
                            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
                        }
                        final Date _tmp_2;
                        _tmp_2 = __dateTypeConverter.toDate(_tmpLastUpdated);
                        _tmpResult = new ResultEntity(_tmpLotteryId,_tmpResultId,_tmpActive,_tmp_1,_tmpRevisionId,_tmpDrawNumber,_tmpBallSetId,_tmpMachineId,_tmp_2);
                    } else {
                        _tmpResult = null;
                    }
                    ArrayList<ResultBallEntity> _tmpResultBallsCollection = _collectionResultBalls.get(_cursor.getLong(_cursorIndexOfResultId));
                    if (_tmpResultBallsCollection == null) {
                        _tmpResultBallsCollection = new ArrayList<ResultBallEntity>();
                    }
                    _result = new ResultWithBalls();
                    _result.result = _tmpResult;
                    _result.setBalls(_tmpResultBallsCollection);
                } else {
                    _result = null;
                }
                // Commit is reached only after the wrapper is built; on any earlier exception
                // endTransaction ends the transaction without marking it successful.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Fills each list in the given map with the result_balls rows whose result_id equals that
     * list's key, appending to the lists in place; nothing is returned, and lists whose id has no
     * ball rows stay empty.
     */
    private void __fetchRelationshipresultBallsAsukCoLotteryMultiappDataLocalDbEntitiesResultBallEntity(
            final LongSparseArray<ArrayList<ResultBallEntity>> _map) {
        // Nothing to look up: an empty key set would otherwise build an IN () query for no
        // benefit.
        if (_map.isEmpty()) {
            return;
        }
        // Large key sets are fetched in batches of at most 999 keys
        if (_map.size() > 999) {
            // The outer map is copied into chunks that each get their own recursive call; values
            // are the same list objects, so balls added through a chunk land in the caller's map.
            LongSparseArray<ArrayList<ResultBallEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<ResultBallEntity>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                // A full chunk is flushed at once and a new one started; for 2500 keys the calls
                // get 999, 999 and then 502 keys.
                if (_tmpIndex == 999) {
                    __fetchRelationshipresultBallsAsukCoLotteryMultiappDataLocalDbEntitiesResultBallEntity(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<ResultBallEntity>>(999);
                    _tmpIndex = 0;
                }
            }
            // Flushes the final partial chunk; when the key count is an exact multiple of 999 this
            // is 0 and no extra query runs.
            if (_tmpIndex > 0) {
                __fetchRelationshipresultBallsAsukCoLotteryMultiappDataLocalDbEntitiesResultBallEntity(_tmpInnerMap);
            }
            return;
        }
        // Single-query path for at most 999 keys: one placeholder per key in the IN list.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `result_id`,`ball_id`,`value`,`drawn` FROM `result_balls` WHERE `result_id` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in the map's index order, which LongSparseArray keeps sorted by key,
        // starting at argument index 1.
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        // Only the four ball columns are selected, which is all the ResultBallEntity constructor
        // needs.
        final Cursor _cursor = DBUtil.query(__db, _stmt, false);
        try {
            // getColumnIndex gives -1 when the column is absent, and in that case the lists are
            // left unfilled rather than throwing.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "result_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            // result_id is read twice on purpose: once as the map key and once as the constructor
            // argument.
            final int _cursorIndexOfResultId = CursorUtil.getColumnIndexOrThrow(_cursor, "result_id");
            final int _cursorIndexOfBallId = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_id");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final int _cursorIndexOfDrawn = CursorUtil.getColumnIndexOrThrow(_cursor, "drawn");
            // No ORDER BY is used, so balls are appended in the order SQLite returns them, not
            // sorted by ball_id.
            while (_cursor.moveToNext()) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_itemKeyIndex);
                // Each child row finds its parent list by result_id; several balls with the same
                // id append to the same list.
                final ArrayList<ResultBallEntity> _tmpRelation = _map.get(_tmpKey);
                // A row whose id is not a key in this map is skipped; with the IN filter every
                // returned id should already be a key.
                if (_tmpRelation != null) {
                    final ResultBallEntity _item_1;
                    final long _tmpResultId;
                    _tmpResultId = _cursor.getLong(_cursorIndexOfResultId);
                    final int _tmpBallId;
                    _tmpBallId = _cursor.getInt(_cursorIndexOfBallId);
                    final String _tmpValue;
                    // value is read as text; a NULL value becomes a null String in the entity,
                    // while drawn, read with getInt, turns a NULL into 0.
                    _tmpValue = _cursor.getString(_cursorIndexOfValue);
                    final int _tmpDrawn;
                    _tmpDrawn = _cursor.getInt(_cursorIndexOfDrawn);
                    _item_1 = new ResultBallEntity(_tmpResultId,_tmpBallId,_tmpValue,_tmpDrawn);
                    // Adding to the shared list object makes the ball visible to the caller's map
                    // without any copy back.
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            // Only the cursor is closed here; the statement built in this method is not released
            // in this block.
            _cursor.close();
        }
    }
}
