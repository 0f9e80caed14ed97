/*
 * Describes one display row for a lottery, defaulting to a ball row with no title or balls; only
 * itemType can change after construction.
 */
package uk.co.solrinex.multiapp.data.model.items

import uk.co.solrinex.multiapp.data.model.enums.RowItemType
import uk.co.solrinex.multiapp.data.model.enums.RowItemType.BallRow
import uk.co.solrinex.multiapp.data.model.items.BallItem.IBallItem
import uk.co.solrinex.multiapp.data.model.lottery.Lottery

data class RowItem(
    var itemType: RowItemType = BallRow,
    val title: String = "",
    val ballList: List<IBallItem> = emptyList(),
    val lottery: Lottery
)
