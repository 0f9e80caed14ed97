/*
 * Room DAO for user tickets and their balls. A generated ticket (generated = 1) stays out of
 * getTickets until saveGeneratedTicket sets saved_to_checker, and revertSavedGeneratedTicket
 * clears that flag again; tickets with generated = 0 are always listed.
 */
package uk.co.solrinex.multiapp.data.local.db.dao

import androidx.room.Dao
import androidx.room.Query
import uk.co.solrinex.multiapp.data.local.db.entities.UserTicketEntity
import uk.co.solrinex.multiapp.data.local.db.views.UserTicketWithBalls

@Dao
interface UserTicketDao : BaseDao<UserTicketEntity> {
    @Query("UPDATE user_tickets SET name = :name, days = :days WHERE id = :id")
    fun update(name: String?, id: Long, days: String?)

    @Query("DELETE FROM user_tickets WHERE id = :id")
    fun deleteById(id: Long)

    /**
     * Deletes every generated ticket of the lottery, including ones flagged saved_to_checker;
     * tickets with generated = 0 stay.
     */
    @Query("DELETE FROM user_tickets WHERE lottery_id = :lotteryId AND generated = 1")
    fun deleteGeneratedTickets(lotteryId: Long)

    @Query("UPDATE user_tickets SET saved_to_checker = 1, name = :name WHERE id = :id")
    fun saveGeneratedTicket(id: Long, name: String?)

    @Query("DELETE FROM user_tickets")
    fun deleteAll()

    @Query("UPDATE user_tickets SET saved_to_checker = 0 WHERE id = :id")
    fun revertSavedGeneratedTicket(id: Long)

    @Query("SELECT * FROM user_tickets WHERE lottery_id = :lotteryId AND generated = 1 ORDER BY timestamp DESC")
    fun getGeneratedTickets(lotteryId: Long): List<UserTicketWithBalls>

    @Query("SELECT * FROM user_tickets WHERE (generated = 0 OR saved_to_checker = 1)")
    fun getTickets(): List<UserTicketWithBalls>

    @Query("SELECT * FROM user_tickets WHERE id = :id")
    fun getTicket(id: Long): UserTicketWithBalls

    /**
     * Same query as getGeneratedTickets but with a single-object return, so only the newest by
     * timestamp comes back, or null when there is none.
     */
    @Query("SELECT * FROM user_tickets WHERE lottery_id = :lotteryId AND generated = 1 ORDER BY timestamp DESC")
    fun getLastGenerated(lotteryId: Long): UserTicketWithBalls?
}
