package uk.co.solrinex.multiapp.data.model.lottery

import uk.co.solrinex.R

/**
 * Represents a groupable set of lottery balls, although it can be the same ball
 * Includes all the required details to present it on screen
 */
data class BallSet(var id: Int = 1, var name: String = "",
                   var colour: Int = R.color.colorPrimary, var edge: Int = 0, var strokeWidth: Int = 10,
                   var textColour: Int = R.color.white, var preText: String = "", var postText: String = "",
                   var isNonInt: Boolean = false, var image: Int? = null,
                   var isBonus: Boolean = false) {

    /**
     * A positive edge doubles as both the stroke colour and the flag for drawing one; zero or less
     * falls back to the fill colour.
     */
    val strokeColour: Int
        get() = if (edge > 0) edge else colour

    /**
     * Shares the edge > 0 test with strokeColour, so both change together.
     */
    fun hasStroke(): Boolean = edge > 0

}
