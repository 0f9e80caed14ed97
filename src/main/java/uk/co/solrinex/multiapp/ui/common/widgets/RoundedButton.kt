/*
 * A Button that replaces its background at construction with a rounded rectangle coloured from
 * RoundedButton XML attributes and inset from the edges. Two toggleEnabled overloads then mark the
 * disabled state: one lays a colour filter over that background and the other fades the whole
 * button. Both also set isEnabled.
 */
package uk.co.solrinex.multiapp.ui.common.widgets

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.util.AttributeSet
import android.widget.Button

import androidx.core.content.ContextCompat

import uk.co.solrinex.R
import uk.co.solrinex.multiapp.util.toDP

class RoundedButton(context: Context, attributeSet: AttributeSet) :
    Button(context, attributeSet) {

    init {
        // The typed array is recycled in the finally block even if reading an attribute throws.
        val typedArray =
            context.theme.obtainStyledAttributes(attributeSet, R.styleable.RoundedButton, 0, 0)
        try {
            val backgroundDrawable = GradientDrawable()
            backgroundDrawable.shape = GradientDrawable.RECTANGLE

            // The fill and stroke colours both fall back to colorPrimary.
            backgroundDrawable.setColor(
                typedArray.getColor(R.styleable.RoundedButton_buttonColour,
                    ContextCompat.getColor(context, R.color.colorPrimary))
            )

            // The radius comes from the button_radius integer resource, passed through toDP.
            backgroundDrawable.cornerRadius =
                context.resources.getInteger(R.integer.button_radius).toFloat().toDP()

            // The stroke is drawn only when its colour is set; its width is 2 pixels.
            if (typedArray.hasValue(R.styleable.RoundedButton_buttonStrokeColour)) {
                backgroundDrawable.setStroke(
                    2,
                    typedArray.getColor(
                        R.styleable.RoundedButton_buttonStrokeColour,
                        ContextCompat.getColor(context, R.color.colorPrimary)
                    )
                )
            }

            // The insets are raw pixels, 10 left and right and 5 top and bottom, and this
            // assignment replaces any background given in XML.
            background = InsetDrawable(backgroundDrawable, 10, 5, 10, 5)

        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Disabled lays colourDarkerGray over the background and enabled lays the given colour
     * resource. Either filter covers the whole background drawable, stroke included, and stays
     * until it is replaced.
     */
    fun toggleEnabled(enabledState: Boolean, enabledColourId: Int) {
        when (enabledState) {
            false -> {
                background.setColorFilter(
                    ContextCompat.getColor(context, R.color.colourDarkerGray),
                    PorterDuff.Mode.SRC_OVER
                )
            }
            true -> background.setColorFilter(
                ContextCompat.getColor(context, enabledColourId),
                PorterDuff.Mode.SRC_OVER
            )
        }
        isEnabled = enabledState

    }

    /**
     * Only alpha changes here, to 30% when disabled; a colour filter set by the other overload
     * stays in place.
     */
    fun toggleEnabled(enabledState: Boolean) {
        alpha = if (enabledState) {
            1f
        } else {
            0.3f
        }
        isEnabled = enabledState
    }
}
