package uk.co.solrinex.multiapp.data.model.enums

/**
 * itemIndex is the RecyclerView view type of the row.
 */
enum class RowItemType(val itemIndex: Int) {
    /**
     * The itemIndex values must stay distinct, since each one is a separate view type.
     */
    BallRow(0), SingleItemRow(1), Header(2), NonInt(3)
}
