/*
 * Room DAO keeping one next-jackpot row per lottery and group: insert replaces on conflict, and
 * getNextJackpots returns that pair's row or null.
 */
package uk.co.solrinex.multiapp.data.local.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import uk.co.solrinex.multiapp.data.local.db.entities.NextJackpotEntity

@Dao
interface NextJackpotDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(nextJackpot: NextJackpotEntity): Long

    @Query("SELECT * FROM next_jackpots WHERE lottery_id = :lotteryId AND group_id = :groupId")
    fun getNextJackpots(lotteryId: Long, groupId: Int): NextJackpotEntity?
}
