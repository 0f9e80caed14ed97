/*
 * Inserts machine rows and looks one up by its machine_id.
 */
package uk.co.solrinex.multiapp.data.local.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import uk.co.solrinex.multiapp.data.local.db.entities.MachineEntity

@Dao
interface MachineDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(machine: MachineEntity): Long

    /**
     * Matches on machine_id and returns null when no row has it.
     */
    @Query("SELECT * FROM machines WHERE machine_id = :machineId")
    fun get(machineId: Int): MachineEntity?
}
