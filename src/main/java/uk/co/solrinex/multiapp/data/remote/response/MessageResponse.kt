/*
 * Pairs a message label with a url string from a response.
 */
package uk.co.solrinex.multiapp.data.remote.response

data class MessageResponse(
  val label: String,
  val url: String,
)
