/*
 * Immutable group record carrying a groupOrder value; id defaults to 0 when omitted.
 */
package uk.co.solrinex.multiapp.data.local.db.entities

data class GroupEntity(
    val groupId: Long,
    val revisionId: Long,
    val name: String,
    val groupOrder: Int,
    val id: Long = 0
)
