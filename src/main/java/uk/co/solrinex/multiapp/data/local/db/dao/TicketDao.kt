/*
 * Room DAO for tickets; getTickets returns the first active ticket row of a lottery, or null.
 */
package uk.co.solrinex.multiapp.data.local.db.dao

import androidx.room.Dao
import androidx.room.Query
import uk.co.solrinex.multiapp.data.local.db.entities.TicketEntity

@Dao
interface TicketDao : BaseDao<TicketEntity> {
    @Query("SELECT * FROM tickets WHERE lottery_id = :lotteryId and active = 1")
    fun getTickets(lotteryId: Long): TicketEntity?
}
