/*
 * Holds one remote draw result: every field except id and active may be null, and balls arrive as
 * separate integer and non-integer lists beside prizes, information and jackpots.
 */
package uk.co.solrinex.multiapp.data.remote.response

import java.sql.Date

data class ResultResponse(
    val id: Long,
    val active: Boolean,
    val resultDate: Date?,
    val revisionId: Long?,
    val drawNumber: Int?,
    val lastUpdated: Date?,
    val ballSetId: Int?,
    val machineId: Int?,
    val ballsInt: List<ResultBallResponse>?,
    val ballsNonInt: List<ResultBallNonIntResponse>?,
    val prizes: List<PrizeResponse>?,
    val information: List<ResultInformationResponse>?,
    val jackpots: List<ResultJackpotResponse>?
)
