/*
 * Holds a row name together with its Lottery as read-only values.
 */
package uk.co.solrinex.multiapp.data.local.olddb

import uk.co.solrinex.multiapp.data.model.lottery.Lottery

class UTicket(rowName: String, lottery: Lottery) {

    val ticketName: String = rowName
    val lottery: Lottery = lottery
}
