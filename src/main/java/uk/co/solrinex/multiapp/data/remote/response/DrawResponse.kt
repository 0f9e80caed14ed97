/*
 * Holds one draw's optional number, its result date and its checked lines.
 */
package uk.co.solrinex.multiapp.data.remote.response

import java.util.Date

data class DrawResponse(
    val drawNumber: Int?,
    val resultDate: Date,
    val lines: List<CheckedLineResponse>
)
