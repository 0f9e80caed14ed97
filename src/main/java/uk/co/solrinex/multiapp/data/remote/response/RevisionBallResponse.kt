/*
 * One named ball entry of a revision, with integer quantity, maxValue and pick.
 */
package uk.co.solrinex.multiapp.data.remote.response

data class RevisionBallResponse(
    val id: Long,
    val name: String,
    val quantity: Int,
    val maxValue: Int,
    val pick: Int,
)
