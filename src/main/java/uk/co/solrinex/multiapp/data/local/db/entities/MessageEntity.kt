package uk.co.solrinex.multiapp.data.local.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Representation of Message Entity class as stored into the local database.
 * */
@Entity(tableName = "messages")
data class MessageEntity(
    val helloId: Long,
    val label: String,
    val url: String,
    @PrimaryKey
    val id: Long = 1
)
