package uk.co.solrinex.multiapp.data.local.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Representation of Machine Entity class as stored into the local database.
 * */
@Entity(tableName = "machines")
data class MachineEntity(
    val machineId: Int,
    val revisionId: Long,
    val name: String,
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0
)
