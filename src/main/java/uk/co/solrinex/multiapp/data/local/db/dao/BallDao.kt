/*
 * Reads ball definitions for a set of lotteries through the revisions they belong to.
 */
package uk.co.solrinex.multiapp.data.local.db.dao

import androidx.room.Dao
import androidx.room.Query
import uk.co.solrinex.multiapp.data.local.db.entities.BallEntity
import uk.co.solrinex.multiapp.data.local.db.views.BallWithLottery

@Dao
interface BallDao : BaseDao<BallEntity> {
    /**
     * Newest revision first by start date, so a lottery's current balls come before older ones; an
     * empty id list returns nothing.
     */
    @Query("SELECT R.lottery_id 'lotteryId', B.ball_id 'ballId', B.name, B.max_value 'maxValue', B.quantity FROM balls B JOIN revisions R ON R.id = B.revision_id WHERE R.lottery_id IN (:lotteryIds) ORDER BY R.start_date DESC")
    fun get(lotteryIds: List<Long>): List<BallWithLottery>
}
