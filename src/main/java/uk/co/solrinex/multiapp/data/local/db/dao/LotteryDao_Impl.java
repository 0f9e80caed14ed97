/*
 * Implements LotteryDao on a Room database, writing LotteryEntity rows to the lotteries table and
 * reading lotteries, results and result balls back as entity objects. The constructor builds the
 * insert, update and delete adapters and one shared statement once, and the write methods reuse
 * them, each inside its own transaction so a failure rolls the change back. Reads acquire a
 * RoomSQLiteQuery, bind arguments by position, walk the cursor while mapping columns into
 * constructors, and close the cursor and release the query in a finally block.
 * getChildrenFromResult depends on the private fetchResultBalls to attach ball rows to each
 * result, loading them in batches.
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import uk.co.solrinex.multiapp.data.local.db.converters.DateTypeConverter;
import uk.co.solrinex.multiapp.data.local.db.entities.LotteryEntity;
import uk.co.solrinex.multiapp.data.local.db.entities.ResultBallEntity;
import uk.co.solrinex.multiapp.data.local.db.entities.ResultEntity;
import uk.co.solrinex.multiapp.data.local.db.entities.ResultRaffleEntity;
import uk.co.solrinex.multiapp.data.local.db.views.ResultWithBalls;

/**
 * Every statement object is built once in the constructor and reused for the life of the instance,
 * always against the database passed in.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LotteryDao_Impl implements LotteryDao {

    // Database every statement runs against, and the owner of the transactions opened by each
    // write method.
    private final RoomDatabase db;

    // Used only by the single-entity insert; its REPLACE conflict rule lets an existing id be
    // overwritten.
    private final EntityInsertionAdapter lotteryInsertionAdapter;

    // Used only by the varargs insert; its ABORT conflict rule makes a duplicate id raise an error
    // instead of overwriting.
    private final EntityInsertionAdapter lotteryInsertionAdapterOrAbort;

    private final EntityDeletionOrUpdateAdapter lotteryDeletionAdapter;

    private final EntityDeletionOrUpdateAdapter lotteryUpdateAdapter;

    // Prepared statement reused between calls; it must be acquired before binding and released
    // after use.
    private final SharedSQLiteStatement updateOrderStatement;

    // Turns the nullable epoch-long columns read in getChildrenFromResult into Date values.
    private final DateTypeConverter dateTypeConverter = new DateTypeConverter();

    public LotteryDao_Impl(RoomDatabase database) {

        this.db = database;

        this.lotteryInsertionAdapter = new EntityInsertionAdapter<LotteryEntity>(database) {

            @Override
            public void bind(SupportSQLiteStatement stmt, uk.co.solrinex.multiapp.data.local.db.entities.LotteryEntity value) {
                // Bind positions 1 to 7 must follow the column order in createQuery; reordering
                // either one without the other stores values in the wrong columns.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getOrder());

                // SQLite has no boolean type, so true is stored as 1 and false as 0; the readers
                // turn them back with a != 0 test.
                stmt.bindLong(3, value.getSelected() ? 1L : 0L);

                stmt.bindLong(4, value.getDrawCountdown());
                // A null name is bound as SQL NULL rather than passed to bindString.
                if (value.getLotteryName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getLotteryName());
                }
                stmt.bindLong(6, value.getResultsMaxAgeDay());

                stmt.bindLong(7, value.getCanBeSelected() ? 1L : 0L);

            }

            @Override
            public String createQuery() {
                // OR REPLACE means inserting an id that already exists drops the old row and
                // stores the new one instead of failing.
                return "INSERT OR REPLACE INTO `lotteries`(`id`,`order`,`selected`,`draw_countdown`,`lottery_name`,`results_max_age_day`,`can_be_selected`) VALUES (?,?,?,?,?,?,?)";
            }
        };

        this.lotteryInsertionAdapterOrAbort = new EntityInsertionAdapter<LotteryEntity>(database) {

            @Override
            public void bind(SupportSQLiteStatement stmt, uk.co.solrinex.multiapp.data.local.db.entities.LotteryEntity value) {
                // Same binding as the replacing adapter, so positions 1 to 7 again follow the
                // column list below.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getOrder());

                stmt.bindLong(3, value.getSelected() ? 1L : 0L);

                stmt.bindLong(4, value.getDrawCountdown());
                if (value.getLotteryName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getLotteryName());
                }
                stmt.bindLong(6, value.getResultsMaxAgeDay());

                stmt.bindLong(7, value.getCanBeSelected() ? 1L : 0L);

            }

            @Override
            public String createQuery() {
                // OR ABORT makes a clash on an existing key throw, and the caller's transaction
                // then undoes the whole batch.
                return "INSERT OR ABORT INTO `lotteries`(`id`,`order`,`selected`,`draw_countdown`,`lottery_name`,`results_max_age_day`,`can_be_selected`) VALUES (?,?,?,?,?,?,?)";
            }
        };

        this.lotteryDeletionAdapter = new EntityDeletionOrUpdateAdapter<LotteryEntity>(database) {

            @Override
            public void bind(SupportSQLiteStatement stmt, uk.co.solrinex.multiapp.data.local.db.entities.LotteryEntity value) {
                // Only the id is bound, so the other fields of the passed entity have no effect on
                // which row is deleted.
                stmt.bindLong(1, value.getId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `lotteries` WHERE `id` = ?";
            }
        };

        this.lotteryUpdateAdapter = new EntityDeletionOrUpdateAdapter<LotteryEntity>(database) {

            @Override
            public void bind(SupportSQLiteStatement stmt, uk.co.solrinex.multiapp.data.local.db.entities.LotteryEntity value) {
                // Position 1 writes the id into the SET list and position 8 matches the row in
                // WHERE; both come from the same getter, so the id itself never changes.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getOrder());

                stmt.bindLong(3, value.getSelected() ? 1L : 0L);

                stmt.bindLong(4, value.getDrawCountdown());
                if (value.getLotteryName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getLotteryName());
                }
                stmt.bindLong(6, value.getResultsMaxAgeDay());

                stmt.bindLong(7, value.getCanBeSelected() ? 1L : 0L);

                stmt.bindLong(8, value.getId());
            }

            @Override
            public String createQuery() {
                // If no row has the given id the statement matches nothing and the call has no
                // effect.
                return "UPDATE OR ABORT `lotteries` SET `id` = ?,`order` = ?,`selected` = ?,`draw_countdown` = ?,`lottery_name` = ?,`results_max_age_day` = ?,`can_be_selected` = ? WHERE `id` = ?";
            }
        };

        this.updateOrderStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Besides moving the lottery to the new position, this also marks it selected.
                return "UPDATE lotteries SET `order` = ?, selected = 1 WHERE id = ?";
            }
        };
    }

    @Override
    public long insert(LotteryEntity lottery) {
        // Wrapping the write in a transaction means an exception before setTransactionSuccessful
        // leaves endTransaction to roll it back.
        db.beginTransaction();
        try {
            // Returns the row id of the inserted or replacing row, passed straight back to the
            // caller.
            long _result = lotteryInsertionAdapter.insertAndReturnId(lottery);
            db.setTransactionSuccessful();
            return _result;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void insert(LotteryEntity... lotteries) {
        db.beginTransaction();
        try {
            // All entities go in one transaction, so if one id already exists the abort undoes the
            // rows inserted before it too.
            lotteryInsertionAdapterOrAbort.insert(lotteries);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void delete(LotteryEntity lottery) {
        db.beginTransaction();
        try {
            // The count of deleted rows is ignored, so deleting an entity whose id is absent
            // completes quietly.
            lotteryDeletionAdapter.handle(lottery);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void update(LotteryEntity lottery) {
        db.beginTransaction();
        try {
            // Rows are matched by id only; the number of rows changed is not returned.
            lotteryUpdateAdapter.handle(lottery);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void updateOrder(long id, int order) {
        // The shared statement is taken here and only handed back in the finally block, after the
        // transaction has ended.
        final SupportSQLiteStatement _stmt = updateOrderStatement.acquire();
        int _argIndex = 1;
        // Argument 1 is the new order and argument 2 the id, matching the order of the
        // placeholders in the SQL.
        _stmt.bindLong(_argIndex, order);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // Releasing after endTransaction lets the next caller reuse the compiled statement
            // even when execution threw.
            updateOrderStatement.release(_stmt);
        }
    }

    @Override
    public LotteryEntity getById(long id) {
        final String _sql = "SELECT * FROM lotteries WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // The last argument is false, so the cursor is read as returned without being copied
        // first.
        final Cursor _cursor = DBUtil.query(db, _statement, false);
        try {
            // Column positions are looked up once by name so the row mapping does not depend on
            // the table's column order.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
            final int _cursorIndexOfDrawCountdown = CursorUtil.getColumnIndexOrThrow(_cursor, "draw_countdown");
            final int _cursorIndexOfLotteryName = CursorUtil.getColumnIndexOrThrow(_cursor, "lottery_name");
            final int _cursorIndexOfResultsMaxAgeDay = CursorUtil.getColumnIndexOrThrow(_cursor, "results_max_age_day");
            final int _cursorIndexOfCanBeSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "can_be_selected");
            final LotteryEntity _result;
            // Only the first row is read; when the query finds nothing the method returns null
            // rather than throwing.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final int _tmpOrder;
                _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                final boolean _tmpSelected;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSelected);
                _tmpSelected = _tmp != 0;
                final long _tmpDrawCountdown;
                _tmpDrawCountdown = _cursor.getLong(_cursorIndexOfDrawCountdown);
                final String _tmpLotteryName;
                _tmpLotteryName = _cursor.getString(_cursorIndexOfLotteryName);
                final int _tmpResultsMaxAgeDay;
                _tmpResultsMaxAgeDay = _cursor.getInt(_cursorIndexOfResultsMaxAgeDay);
                final boolean _tmpCanBeSelected;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfCanBeSelected);
                _tmpCanBeSelected = _tmp_1 != 0;
                _result = new LotteryEntity(_tmpId, _tmpOrder, _tmpSelected, _tmpDrawCountdown, _tmpLotteryName, _tmpResultsMaxAgeDay, _tmpCanBeSelected);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query happen even when mapping throws, so
            // neither is leaked.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<LotteryEntity> getAll() {
        // Only lotteries with both selected and can_be_selected equal to 1 are returned, sorted
        // ascending by their order column.
        final String _sql = "SELECT * FROM lotteries WHERE selected = 1 AND can_be_selected = 1  ORDER BY `order`";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = DBUtil.query(db, _statement, false);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
            final int _cursorIndexOfDrawCountdown = CursorUtil.getColumnIndexOrThrow(_cursor, "draw_countdown");
            final int _cursorIndexOfLotteryName = CursorUtil.getColumnIndexOrThrow(_cursor, "lottery_name");
            final int _cursorIndexOfResultsMaxAgeDay = CursorUtil.getColumnIndexOrThrow(_cursor, "results_max_age_day");
            final int _cursorIndexOfCanBeSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "can_be_selected");
            // The list is sized to the row count, so an empty result gives an empty list, never
            // null.
            final List<LotteryEntity> _result = new ArrayList<LotteryEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final LotteryEntity _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final int _tmpOrder;
                _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                final boolean _tmpSelected;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSelected);
                _tmpSelected = _tmp != 0;
                final long _tmpDrawCountdown;
                _tmpDrawCountdown = _cursor.getLong(_cursorIndexOfDrawCountdown);
                final String _tmpLotteryName;
                _tmpLotteryName = _cursor.getString(_cursorIndexOfLotteryName);
                final int _tmpResultsMaxAgeDay;
                _tmpResultsMaxAgeDay = _cursor.getInt(_cursorIndexOfResultsMaxAgeDay);
                final boolean _tmpCanBeSelected;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfCanBeSelected);
                _tmpCanBeSelected = _tmp_1 != 0;
                _item = new LotteryEntity(_tmpId, _tmpOrder, _tmpSelected, _tmpDrawCountdown, _tmpLotteryName, _tmpResultsMaxAgeDay, _tmpCanBeSelected);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ResultRaffleEntity> getRafflesFromResult(long resultId,
            long revisionId) {
        // The innermost subquery takes the result_date of the row matching resultId and
        // revisionId, the middle one collects every result on that date whose lottery_id is in the
        // fixed list, and the join then returns one row per ball of those results.
        final String _sql = "SELECT * FROM `result_balls` B JOIN `results` R ON R.result_id == B.result_id WHERE B.result_id IN (SELECT `result_id` FROM results WHERE `result_date` IN (SELECT `result_date` FROM results WHERE result_id=? AND revision_id=?) AND lottery_id IN (394, 545, 449, 546,578, 547, 550, 554, 701, 599, 552, 553, 555, 710, 332, 332, 766, 440, 568, 651, 574))";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, resultId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, revisionId);
        final Cursor _cursor = DBUtil.query(db, _statement, false);
        try {
            // The join yields two columns named result_id, one from each table; since the join
            // makes them equal, reading either one gives the same value.
            final int _cursorIndexOfResultId = CursorUtil.getColumnIndexOrThrow(_cursor, "result_id");
            final int _cursorIndexOfBallId = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_id");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final int _cursorIndexOfDrawn = CursorUtil.getColumnIndexOrThrow(_cursor, "drawn");
            final int _cursorIndexOfLotteryId = CursorUtil.getColumnIndexOrThrow(_cursor, "lottery_id");
            final int _cursorIndexOfResultId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "result_id");
            final List<ResultRaffleEntity> _result = new ArrayList<ResultRaffleEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ResultRaffleEntity _item;
                final long _tmpResultId;
                _tmpResultId = _cursor.getLong(_cursorIndexOfResultId);
                final int _tmpBallId;
                _tmpBallId = _cursor.getInt(_cursorIndexOfBallId);
                final String _tmpValue;
                _tmpValue = _cursor.getString(_cursorIndexOfValue);
                final int _tmpDrawn;
                _tmpDrawn = _cursor.getInt(_cursorIndexOfDrawn);
                final long _tmpLotteryId;
                _tmpLotteryId = _cursor.getLong(_cursorIndexOfLotteryId);
                final long _tmpResultId_1;
                _tmpResultId_1 = _cursor.getLong(_cursorIndexOfResultId_1);
                // Each joined ball row becomes one entry, carrying the lottery_id of the result it
                // belongs to.
                _item = new ResultRaffleEntity(_tmpResultId,_tmpBallId,_tmpValue,_tmpDrawn,_tmpLotteryId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ResultWithBalls> getChildrenFromResult(long resultId,
            long revisionId, List<Long> lotteryIds) {
        // The SQL is built at run time because the IN list needs one placeholder per lottery id.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM `results` B WHERE B.result_id IN (SELECT `result_id` FROM results WHERE `result_date` IN (SELECT `result_date` FROM results WHERE result_id=");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND revision_id=");
        _stringBuilder.append("?");
        _stringBuilder.append(") AND lottery_id IN (");
        final int _inputSize = lotteryIds.size();
        // For three lottery ids this appends ?,?,? and the total argument count becomes 2 + 3 = 5.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append("))");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 2 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, resultId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, revisionId);
        // Lottery ids are bound from position 3 on, after the result and revision ids, so with
        // three ids they fill positions 3, 4 and 5.
        _argIndex = 3;
        for (Long _item : lotteryIds) {
            // A null element is bound as SQL NULL, which an IN comparison never matches, so it
            // selects nothing.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // Unlike the other reads this passes true; the cursor is walked twice here, with a second
        // query run between the passes.
        final Cursor _cursor = DBUtil.query(db, _statement, true);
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
            // First pass: records each distinct result_id as a key with an empty ball list, so the
            // balls can be loaded in one batched lookup.
            while (_cursor.moveToNext()) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfResultId);
                ArrayList<ResultBallEntity> _tmpRelation = _collectionResultBalls.get(_tmpKey);
                if (_tmpRelation == null) {
                    _tmpRelation = new ArrayList<ResultBallEntity>();
                    _collectionResultBalls.put(_tmpKey, _tmpRelation);
                }
            }
            // Rewinds to before the first row so that the second pass starting with moveToNext
            // sees every row again.
            _cursor.moveToPosition(-1);
            // Fills the lists in the map in place; it must run before the second pass so that each
            // result receives its balls.
            fetchResultBalls(_collectionResultBalls);
            final List<ResultWithBalls> _result = new ArrayList<ResultWithBalls>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ResultWithBalls _item_1;
                final ResultEntity _tmpResult;
                // A result object is built unless all nine columns are NULL, in which case the
                // result field is left null.
                if (! (_cursor.isNull(_cursorIndexOfLotteryId) && _cursor.isNull(_cursorIndexOfResultId) && _cursor.isNull(_cursorIndexOfActive) && _cursor.isNull(_cursorIndexOfResultDate) && _cursor.isNull(_cursorIndexOfRevisionId) && _cursor.isNull(_cursorIndexOfDrawNumber) && _cursor.isNull(_cursorIndexOfBallSetId) && _cursor.isNull(_cursorIndexOfMachineId) && _cursor.isNull(_cursorIndexOfLastUpdated))) {
                    final long _tmpLotteryId;
                    _tmpLotteryId = _cursor.getLong(_cursorIndexOfLotteryId);
                    final long _tmpResultId;
                    _tmpResultId = _cursor.getLong(_cursorIndexOfResultId);
                    final boolean _tmpActive;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfActive);
                    _tmpActive = _tmp != 0;
                    final Long _tmpResultDate;
                    // Nullable columns are checked with isNull first, because getLong on NULL
                    // would give 0 rather than a missing value.
                    if (_cursor.isNull(_cursorIndexOfResultDate)) {
                        _tmpResultDate = null;
                    } else {
                        _tmpResultDate = _cursor.getLong(_cursorIndexOfResultDate);
                    }
                    final Date _tmpResultDate$1;
                    // The converter receives the boxed epoch value, which may be null when
                    // result_date is NULL.
                    _tmpResultDate$1 = this.dateTypeConverter.toDate(_tmpResultDate);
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
                    final Date _tmpLastUpdated$1;
                    _tmpLastUpdated$1 = this.dateTypeConverter.toDate(_tmpLastUpdated);
                    _tmpResult = new ResultEntity(_tmpLotteryId,_tmpResultId,_tmpActive,_tmpResultDate$1,_tmpRevisionId,_tmpDrawNumber,_tmpBallSetId,_tmpMachineId,_tmpLastUpdated$1);
                }  else  {
                    _tmpResult = null;
                }
                // Lists are looked up by the row's result_id, so rows that share an id share the
                // same list of balls.
                ArrayList<ResultBallEntity> _tmpBallsCollection = _collectionResultBalls.get(_cursor.getLong(_cursorIndexOfResultId));
                // Defaults to an empty list so the balls of a result are never null.
                if (_tmpBallsCollection == null) {
                    _tmpBallsCollection = new ArrayList<ResultBallEntity>();
                }
                _item_1 = new ResultWithBalls();
                _item_1.result = _tmpResult;
                _item_1.setBalls(_tmpBallsCollection);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deselectOtherLotteries(List<Long> lotteryIds) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Every lottery whose id is not in the list is cleared of its selection and given order
        // -1; ids in the list are left untouched.
        _stringBuilder.append("UPDATE lotteries SET selected = 0, `order` = -1 WHERE id NOT IN (");
        StringUtil.appendPlaceholders(_stringBuilder, lotteryIds.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // A fresh statement is compiled for each call because the number of placeholders changes
        // with the list size.
        final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : lotteryIds) {
            // Under SQL rules, a NULL in the NOT IN list makes the test never true, so no row
            // would be updated.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }



    // Loads ball rows for every result_id key in the map and appends each one to the list under
    // its key, changing the map's lists in place.
    private void fetchResultBalls(final LongSparseArray<ArrayList<ResultBallEntity>> _map) {

        // With no keys there is nothing to query, and running the SQL would leave an empty IN
        // list.
        if (_map.isEmpty()) {
            return;
        }

        // Split large key sets into batches of 999 to stay within SQLite's bound-parameter limit.
        if (_map.size() > 999) {

            // Copies keys in order into chunks of 999 and recurses on each; with 2100 keys this
            // makes calls for 999, 999 and 102 keys.
            LongSparseArray<ArrayList<ResultBallEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<ResultBallEntity>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // The chunk holds the same list objects as the outer map, so balls added through
                // the chunk show up in the caller's map.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    fetchResultBalls(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<ResultBallEntity>>(999);
                    _tmpIndex = 0;
                }
            }

            // Handles the last partial chunk; when the count is an exact multiple of 999 nothing
            // is left over here.
            if (_tmpIndex > 0) {
                fetchResultBalls(_tmpInnerMap);
            }
            return;
        }
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Only the four columns needed to build a ball object are selected.
        _stringBuilder.append("SELECT `result_id`,`ball_id`,`value`,`drawn` FROM `result_balls` WHERE `result_id` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in the map's ascending key order, one per placeholder.
        for (int i = 0; i < _map.size(); i++) {
            long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(db, _stmt, false);
        try {

            // If the result set has no result_id column the method returns early, leaving the
            // lists empty; the finally block still closes the cursor.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "result_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfResultId = CursorUtil.getColumnIndexOrThrow(_cursor, "result_id");
            final int _cursorIndexOfBallId = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_id");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final int _cursorIndexOfDrawn = CursorUtil.getColumnIndexOrThrow(_cursor, "drawn");
            while (_cursor.moveToNext()) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_itemKeyIndex);
                // A row whose result_id is not a key in this map is skipped.
                ArrayList<ResultBallEntity> _tmpRelation = _map.get(_tmpKey);
                if (_tmpRelation != null) {
                    final ResultBallEntity _item_1;
                    final long _tmpResultId;
                    _tmpResultId = _cursor.getLong(_cursorIndexOfResultId);
                    final int _tmpBallId;
                    _tmpBallId = _cursor.getInt(_cursorIndexOfBallId);
                    final String _tmpValue;
                    _tmpValue = _cursor.getString(_cursorIndexOfValue);
                    final int _tmpDrawn;
                    _tmpDrawn = _cursor.getInt(_cursorIndexOfDrawn);
                    _item_1 = new ResultBallEntity(_tmpResultId,_tmpBallId,_tmpValue,_tmpDrawn);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            // Closing here covers both the early return and a normal finish.
            _cursor.close();
        }
    }
}
