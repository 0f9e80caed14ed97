/*
 * Reads and updates lotteries and the results linked to them through a shared result date; row
 * writes come from BaseDao.
 */
package uk.co.solrinex.multiapp.data.local.db.dao

import androidx.room.Dao
import androidx.room.Query
import uk.co.solrinex.multiapp.data.local.db.entities.LotteryEntity
import uk.co.solrinex.multiapp.data.local.db.entities.ResultRaffleEntity
import uk.co.solrinex.multiapp.data.local.db.views.ResultWithBalls

@Dao
interface LotteryDao : BaseDao<LotteryEntity> {
    /**
     * Marks the lottery selected and sets its order in one statement; an unknown id changes
     * nothing and raises no error.
     */
    @Query("UPDATE lotteries SET `order` = :order, selected = 1 WHERE id = :id")
    fun updateOrder(id: Long, order: Int)

    @Query("SELECT * FROM lotteries WHERE id = :id")
    fun getById(id: Long): LotteryEntity?

    @Query("SELECT * FROM lotteries WHERE selected = 1 AND can_be_selected = 1  ORDER BY `order`")
    fun getAll(): List<LotteryEntity>

    /**
     * Finds the date of the given result and revision, then returns the balls, joined with their
     * result's columns, of every result on that date from a fixed list of lotteries.
     */
    @Query("SELECT * FROM `result_balls` B JOIN `results` R ON R.result_id == B.result_id WHERE B.result_id IN (SELECT `result_id` FROM results WHERE `result_date` IN (SELECT `result_date` FROM results WHERE result_id=:resultId AND revision_id=:revisionId) AND lottery_id IN (394, 545, 449, 546,578, 547, 550, 554, 701, 599, 552, 553, 555, 710, 332, 332, 766, 440, 568, 651, 574))")
    fun getRafflesFromResult(resultId: Long, revisionId: Long): List<ResultRaffleEntity>

    /**
     * Same date lookup, but the lotteries come from the caller; an empty list returns nothing.
     */
    @Query("SELECT * FROM `results` B WHERE B.result_id IN (SELECT `result_id` FROM results WHERE `result_date` IN (SELECT `result_date` FROM results WHERE result_id=:resultId AND revision_id=:revisionId) AND lottery_id IN (:lotteryIds))")
    fun getChildrenFromResult(resultId: Long, revisionId: Long, lotteryIds: List<Long>): List<ResultWithBalls>

    /**
     * An empty list matches every row, so all lotteries are deselected with order -1.
     */
    @Query("UPDATE lotteries SET selected = 0, `order` = -1 WHERE id NOT IN (:lotteryIds)")
    fun deselectOtherLotteries(lotteryIds: List<Long>)
}
