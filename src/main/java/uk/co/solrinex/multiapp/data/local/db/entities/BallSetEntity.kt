/*
 * Immutable ball set record tied to a revisionId; id defaults to 0 unless given.
 */
package uk.co.solrinex.multiapp.data.local.db.entities

data class BallSetEntity(
    val ballSetId: Long,
    val revisionId: Long,
    val name: String,
    val id: Long = 0
)
