/*
 * Immutable game record whose id defaults to 1, unlike the ball and group records.
 */
package uk.co.solrinex.multiapp.data.local.db.entities

data class GameEntity(
    val helloId: Long,
    val mode: Int,
    val label: String,
    val url: String,
    val id: Int = 1
)
