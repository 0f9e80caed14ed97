/*
 * Lottery configuration with a results age limit in days and its revisions.
 */
package uk.co.solrinex.multiapp.data.remote.response

data class ConfigResponse(
    val id: Long,
    val lotteryName: String,
    val resultsMaxAgeDays: Int,
    val revisions: List<RevisionResponse>
)
