/*
 * Describes an information type: its id, name, sort value and NumberType, plus an optional group
 * id and currency.
 */
package uk.co.solrinex.multiapp.data.remote.response

import uk.co.solrinex.multiapp.data.model.enums.NumberType

data class InformationTypeResponse(
    val id: Long,
    val name: String,
    val sort: Int,
    val numberType: NumberType,
    val groupId: Int?,
    val currency: String?
)
