/*
 * Reads a result's jackpot together with its prize type's currency, matched on prize and group for
 * one revision; null when nothing joins.
 */
package uk.co.solrinex.multiapp.data.local.db.dao

import androidx.room.Dao
import androidx.room.Query
import uk.co.solrinex.multiapp.data.local.db.entities.ResultJackpotEntity
import uk.co.solrinex.multiapp.data.local.db.views.JackpotWithCurrency

@Dao
interface ResultJackpotDao : BaseDao<ResultJackpotEntity> {
    @Query("SELECT J.jackpot, P.currency FROM result_jackpots J JOIN prize_types P ON P.prize_id = J.prize_id AND P.group_id = J.group_id WHERE J.result_id = :resultId AND P.group_id = :groupId AND P.revision_id = :revisionId")
    fun get(resultId: Long, revisionId: Long, groupId: Int): JackpotWithCurrency?
}
