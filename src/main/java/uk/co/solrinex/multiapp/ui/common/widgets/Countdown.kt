/*
 * Inflates the countdown layout into itself and fills its unit label from the countdownUnit
 * attribute. It shows "-" as the remaining value, and nothing in this class updates it later.
 */
package uk.co.solrinex.multiapp.ui.common.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import uk.co.solrinex.R

/**
 * attrs is non-nullable, so the view must be built with an AttributeSet, such as during XML
 * inflation.
 */
class Countdown(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_countdown, this, true)

        val ta = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.Countdown,
            0, 0)

        try {
            // The remaining value shows "-" until set.
            findViewById<TextView>(R.id.countdownTimeUnit).text = ta.getText(R.styleable.Countdown_countdownUnit)
            findViewById<TextView>(R.id.remaining).text =  "-"
        } finally {
            ta.recycle()
        }
    }
}
