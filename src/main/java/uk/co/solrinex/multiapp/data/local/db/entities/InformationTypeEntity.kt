package uk.co.solrinex.multiapp.data.local.db.entities

import androidx.room.Entity
import uk.co.solrinex.multiapp.data.model.enums.NumberType

/**
 * Representation of Information Type Entity class as stored into the local database.
 * */
@Entity(tableName = "information_types", primaryKeys = ["id", "revisionId"])
data class InformationTypeEntity(
    val id: Long,
    val revisionId: Long,
    val name: String,
    val sort: Int,
    val numberType: NumberType,
    val groupId: Int?,
    val currency: String?
)
