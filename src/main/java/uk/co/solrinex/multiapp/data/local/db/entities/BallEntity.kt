/*
 * Immutable ball record tied to a revisionId; id defaults to 0 when omitted.
 */
package uk.co.solrinex.multiapp.data.local.db.entities

data class BallEntity(
    val ballId: Long,
    val revisionId: Long,
    val name: String,
    val quantity: Int,
    val maxValue: Int,
    val id: Long = 0
)
