package uk.co.solrinex.multiapp.data.local.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Representation of Hello Entity class as stored into the local database.
 * */
@Entity(tableName = "hellos")
data class HelloEntity(
    val ticketScanner: Boolean,
    val timestamp: Date,
    val lastUpdated: Date,
    @PrimaryKey
    val id: Long = 1
)
