package uk.co.solrinex.multiapp.data.local.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Representation of Location Entity class as stored into the local database.
 * */
@Entity(tableName = "locations")
data class LocationEntity(
    val countryId: Long,
    val revisionId: Long,
    val country: String,
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0
)
