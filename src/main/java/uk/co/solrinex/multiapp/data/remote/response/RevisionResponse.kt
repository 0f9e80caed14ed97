/*
 * Describes one revision from its startDate, with none of its fields nullable, bundling groups,
 * machines, balls, ball sets, information types and locations in one reply.
 */
package uk.co.solrinex.multiapp.data.remote.response

import java.util.Date

data class RevisionResponse(
    val id: Long,
    val startDate: Date,
    val ballsInOrder: Int,
    val multipleDrawsPerDay: Boolean,
    val groups: List<GroupResponse>,
    val machines: List<MachineResponse>,
    val balls: List<RevisionBallResponse>,
    val ballSets: List<BallSetResponse>,
    val informationTypes: List<InformationTypeResponse>,
    val locations: List<LocationResponse>
)
