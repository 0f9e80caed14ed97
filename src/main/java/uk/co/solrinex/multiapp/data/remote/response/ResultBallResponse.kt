/*
 * Holds a drawn ball with an integer value and drawn field.
 */
package uk.co.solrinex.multiapp.data.remote.response

data class ResultBallResponse(
  val id: Int,
  val value: Int,
  val drawn: Int,
)
