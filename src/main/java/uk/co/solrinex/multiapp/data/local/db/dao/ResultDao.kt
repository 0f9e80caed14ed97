/*
 * Room DAO for draw results; the ResultWithBalls queries return each result with its related ball
 * rows.
 */
package uk.co.solrinex.multiapp.data.local.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Single
import uk.co.solrinex.multiapp.data.local.db.entities.ResultEntity
import uk.co.solrinex.multiapp.data.local.db.views.ResultWithBalls

@Dao
interface ResultDao : BaseDao<ResultEntity> {
    @Query("DELETE FROM results")
    fun deleteAll()

    @Query("SELECT * FROM results WHERE result_id = :resultId")
    fun getById(resultId: Long): ResultEntity

    /**
     * Emits the ids of active results still lacking a date, ascending; an empty list when none
     * remain.
     */
    @Query("SELECT result_id FROM results WHERE result_date IS NULL AND active = 1 ORDER BY result_id")
    fun getIncompleteResults(): Single<List<Long>>

    @Query("SELECT * FROM results WHERE lottery_id = :lotteryId AND result_date IS NOT NULL ORDER BY result_date DESC")
    fun getDrawHistory(lotteryId: Long): List<ResultWithBalls>

    /**
     * JULIANDAY('now') is a day count, so rows whose result_date lies within 180 of it are kept;
     * unlike the single-lottery overload, this list has no ORDER BY.
     */
    @Query("SELECT * FROM results WHERE lottery_id IN (:lotteryIds) AND JULIANDAY('now') - result_date <= 180")
    fun getDrawHistory(lotteryIds: List<Long>): List<ResultWithBalls>

    /**
     * The single-object return keeps only the first row, the newest active result; SQLite sorts
     * null dates last in DESC, and null means no active result.
     */
    @Transaction
    @Query("SELECT * FROM results WHERE lottery_id = :lotteryId AND active = 1 ORDER BY result_date DESC")
    fun getLatestResult(lotteryId: Long): ResultWithBalls?

    @Transaction
    @Query("SELECT * FROM results WHERE result_id = :resultId")
    fun getResult(resultId: Long): ResultWithBalls
}
