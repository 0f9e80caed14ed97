/*
 * Holds a drawn ball whose value is text rather than a number.
 */
package uk.co.solrinex.multiapp.data.remote.response

data class ResultBallNonIntResponse(
  val id: Int,
  val value: String,
  val drawn: Int,
)
