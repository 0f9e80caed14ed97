/*
 * Update-check reply with an availability flag, a continue flag and a url.
 */
package uk.co.solrinex.multiapp.data.remote.response

import com.google.gson.annotations.SerializedName

data class UpdateResponse(
    val available: Boolean,
    @SerializedName(value = "continue")
    val canContinue: Boolean,
    val url: String
)
