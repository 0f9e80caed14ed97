/*
 * Pairs a machine's numeric id with its name from a response.
 */
package uk.co.solrinex.multiapp.data.remote.response

data class MachineResponse(
  val id: Int,
  val name: String,
)
