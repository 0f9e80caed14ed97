/*
 * Extensions that render byte arrays as lowercase hex text and dates as text through
 * SimpleDateFormat patterns.
 */
package uk.co.solrinex.multiapp.util

import java.text.SimpleDateFormat
import java.util.Date

fun ByteArray.toHexString() : String {
    // Each byte gives exactly two digits, and a negative byte such as -1 prints as "ff".
    return this.joinToString(separator = "") { byte -> "%02x".format(byte) }
}

fun Date.toResultDate(showTime : Boolean = false) : String = when (showTime) {
    true ->
        format("EEE d MMM, h:mm a").toUpperCase()
    else ->
        format("EEE d MMM").toUpperCase()
}

fun Date.toLastUpdated() : String = format("EEE d MMM yyyy 'at' HH:mm:ss")

fun Date.format(format: String) : String = SimpleDateFormat(format).format(this)
