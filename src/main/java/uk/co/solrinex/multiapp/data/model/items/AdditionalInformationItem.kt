/*
 * Immutable data class pairing a header string, a value string and a resource-id flag.
 */
package uk.co.solrinex.multiapp.data.model.items

data class AdditionalInformationItem(
                                     val header: String,
                                     val value: String,
                                     val usingResourceIds: Boolean
)
