/*
 * Writes the games row and observes the one with id 1.
 */
package uk.co.solrinex.multiapp.data.local.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import uk.co.solrinex.multiapp.data.local.db.entities.GameEntity

@Dao
interface GameDao {
    /**
     * REPLACE swaps out a stored row with the same key and returns the rowid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(game: GameEntity): Long

    @Query("SELECT * FROM games WHERE id = 1")
    fun get(): LiveData<GameEntity>
}
