/*
 * An EditText whose background is replaced at construction by a rounded rectangle built from
 * RoundedEditText XML attributes: radius, fill colour (white by default) and stroke colour (black
 * by default). The shape is inset 10 px left and right and 5 px top and bottom, as in
 * RoundedButton.
 */
package uk.co.solrinex.multiapp.ui.common.widgets

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.util.AttributeSet
import android.widget.EditText

import androidx.core.content.ContextCompat

import uk.co.solrinex.R

class RoundedEditText(context: Context, attributeSet: AttributeSet) :
    EditText(context, attributeSet) {

    init {
        // apply runs the block on the typed array, so getDimension, getColor and recycle below are
        // called on it, and recycle runs in finally even if a read throws.
        context.theme.obtainStyledAttributes(attributeSet, R.styleable.RoundedEditText, 0, 0).apply {
            try {
                val editTextBackground = GradientDrawable()
                editTextBackground.shape = GradientDrawable.RECTANGLE

                // The corner radius is already a dimension; when it is not set, the corners stay
                // square.
                editTextBackground.cornerRadius =
                    getDimension(R.styleable.RoundedEditText_editTextRadius, 0F)

                editTextBackground.setColor(
                    getColor(
                        R.styleable.RoundedEditText_editTextColour,
                        ContextCompat.getColor(context, R.color.colourWhite)
                    )
                )

                // Unlike RoundedButton, this 2 px stroke is always drawn, in black when no stroke
                // colour is set.
                editTextBackground.setStroke(
                    2,
                    getColor(
                        R.styleable.RoundedEditText_editTextStrokeColour,
                        ContextCompat.getColor(context, R.color.colourBlack)
                    )
                )

                // This assignment replaces any background given in XML.
                background = InsetDrawable(editTextBackground, 10, 5, 10, 5)

            } finally {
                recycle()
            }
        }
    }
}
