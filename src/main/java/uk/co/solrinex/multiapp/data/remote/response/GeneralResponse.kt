package uk.co.solrinex.multiapp.data.remote.response

/**
 * Wraps a single Boolean flag, disable, which HelloResponse defaults to true.
 */
data class GeneralResponse(
    val disable: Boolean
)
