/*
 * Draws a lottery ball as a RelativeLayout. A rounded-rectangle GradientDrawable background
 * carries the fill and stroke colours, a centred bold TextView holds the number, and a small tick
 * ImageView sits in the bottom-end corner. The init block builds both child views from the Ball
 * styleable attributes, and it must finish before the isChecked and value setters run, because
 * they write straight into those lateinit views. Callers then resize with setSize, recolour
 * through the setColours overloads or setAsDisabledColours, and animate a draw with spin, which
 * cycles random numbers before showing the final one and calling back.
 */
package uk.co.solrinex.multiapp.ui.common.widgets

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.animation.AccelerateInterpolator
import android.view.animation.BounceInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.util.toDP
import uk.co.solrinex.multiapp.util.toDp
import uk.co.solrinex.multiapp.util.toPx

class WideBall @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private val tag = "Ball"
    private lateinit var textView : TextView
    private lateinit var checked : ImageView

    /**
     * The setter shows or hides the tick and touches the lateinit icon, so it only works once init
     * has created it.
     */
    var isChecked : Boolean = false
        set(value) {
            checked.visibility = if (value) VISIBLE else GONE
            field = value
        }

    /**
     * The setter mirrors the string into the centred TextView; the numbers that spin writes go
     * straight to the TextView and leave this field unchanged.
     */
    var value : String = ""
        set(value) {
            textView.text = value
            field = value
        }

    /**
     * True from the start of spin until its final pass has written the result.
     */
    private var spinning : Boolean = false

    init {
        // The attributes are read once here and recycled in the finally block, so every lookup
        // must stay inside the try.
        val arr = context.theme.obtainStyledAttributes(attrs, R.styleable.Ball, 0, 0)

        try {
            val shapeDrawable = GradientDrawable()

            shapeDrawable.shape = GradientDrawable.RECTANGLE
            // Defaults when the layout sets nothing are a white fill and a 2-pixel black stroke,
            // since getDimension returns pixels.
            shapeDrawable.setColor(arr.getColor(R.styleable.Ball_ballColour, ContextCompat.getColor(context, R.color.colourWhite)))
            shapeDrawable.setStroke(arr.getDimension(R.styleable.Ball_ballStrokeWidth, 2f).toInt(), arr.getColor(R.styleable.Ball_ballStrokeColour, ContextCompat.getColor(context, R.color.colourBlack)))
            // The corner radius comes from an integer resource passed through toDP; setColours
            // later casts this same drawable back to GradientDrawable, so replacing the background
            // stops recolouring from working.
            shapeDrawable.cornerRadius = context.resources.getInteger(R.integer.wide_ball_radius).toFloat().toDP()

            background = shapeDrawable

            val textParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT)
            textParams.addRule(CENTER_IN_PARENT)

            val text = TextView(context)

            text.layoutParams = textParams
            // getString returns null when ballText is absent, which leaves the label empty.
            text.text = arr.getString(R.styleable.Ball_ballText)
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)

            text.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)


            addView(text)
            textView = text

            // The tick starts at 12 by 12 through toPx and grows to 20 in setSize for large balls.
            val checkParams = LayoutParams(12.toPx(), 12.toPx())

            checkParams.addRule(ALIGN_PARENT_END)
            checkParams.addRule(ALIGN_PARENT_BOTTOM)

            val checkIcon = ImageView(context)

            checkIcon.visibility = GONE
            checkIcon.layoutParams = checkParams
            checkIcon.setImageResource(R.drawable.ic_tick)

            addView(checkIcon)
            checked = checkIcon

            // Set last, after checked is assigned, because the setter dereferences that lateinit
            // field.
            isChecked = arr.getBoolean(R.styleable.Ball_ballIsChecked, false)
        } finally {
            arr.recycle()
        }
    }

    /**
     * Width and height get the same pixel size, so layoutParams must already exist, as when the
     * view sits in a parent, and reassigning them asks for a new layout pass. For example, a size
     * whose toDp value is 48 enlarges the tick to 20, while one at 32 keeps the tick and shrinks
     * the text to 16sp.
     */
    fun setSize(size: Int) {
        layoutParams.width = size
        layoutParams.height = size

        layoutParams = layoutParams

        if(size.toDp() >= 40) {

            checked.layoutParams.width = 20.toPx()
            checked.layoutParams.height = 20.toPx()

            checked.layoutParams = checked.layoutParams
        }else{
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }
    }

    /**
     * maxNumber must be at least 1, because random() is drawn from 1..maxNumber and an empty range
     * throws.
     */
    fun spin(finalNumber: Int, maxNumber: Int, onFinish: () -> Unit) {

        spinning = true

        // The text shrinks to 18sp while spinning and goes back to 20sp when the spin ends.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)

        val animatorSet = AnimatorSet()

        val translationY = 35.toPx().toFloat()
        // Only the end value is given, so each pass drops the number from its current offset,
        // which dropIn has returned to 0, down by 35.
        val dropOutAnimator = ObjectAnimator.ofFloat(textView, "translationY", translationY)
        dropOutAnimator.interpolator = AccelerateInterpolator()
        dropOutAnimator.duration = 26 //super fast

        dropOutAnimator.addUpdateListener(ValueAnimator.AnimatorUpdateListener {

            textView.text = (1..maxNumber).random().toString()
        })

        val dropInAnimator = ObjectAnimator.ofFloat(textView, "translationY", -translationY, 0f)
        dropInAnimator.interpolator = AccelerateInterpolator()
        dropInAnimator.duration = 25

        dropInAnimator.addUpdateListener(ValueAnimator.AnimatorUpdateListener {

            textView.text = (1..maxNumber).random().toString()
        })

        // Random loop count so the whole spin lasts up to about three seconds
        val max = (2..3000.div((dropInAnimator.duration * 2))).random().toInt()

        // With dropIn at 25 ms the upper bound is 3000 / 50 = 60, so max falls in 2..60, and each
        // pass of about 51 ms adds up to roughly 3 seconds at most.
        var playedLoops = 0

        Log.i(tag, "Playing spinning animation with $max loops")

        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {

                // The set is restarted from its own end callback. Tracing max = 2: the first pass
                // ends with playedLoops at 1 and restarts; the second brings it to 2, switches
                // dropIn to the slow bounce and restarts; the third finds playedLoops no longer
                // below max and shows the final number. That makes max + 1 passes, the last one
                // bouncing.
                if(playedLoops < max) {

                    playedLoops++

                    if(playedLoops == max) {

                        // These changes stay on dropInAnimator, but each spin call builds fresh
                        // animators.
                        dropInAnimator.duration = 750

                        dropInAnimator.interpolator = BounceInterpolator()
                    }

                    animation?.start()
                }else{

                    Log.i(tag, "Spinning animation ended. Completed $max loops.")

                    // Restores the size and shows the result; the value field is not updated here.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)

                    textView.text = finalNumber.toString()

                    spinning = false

                    onFinish()
                }
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {

            }
        })

        // Within each pass dropOut runs first and dropIn follows.
        animatorSet.play(dropInAnimator).after(dropOutAnimator)
        animatorSet.start()
    }

    /**
     * Special balls get black text on the lottery's special colours, and others get white text on
     * the normal ones; both use the same stroke width.
     */
    fun setColours(lottery : Lottery, isSpecial : Boolean) {

        if(isSpecial) {
            setColours(R.color.colourBlack, lottery.resultBallSpecialColour, lottery.resultBallSpecialStrokeColour, lottery.resultBallStrokeWidth)
        } else {
            setColours(R.color.colourWhite, lottery.resultBallColour, lottery.resultBallStrokeColour, lottery.resultBallStrokeWidth)
        }
    }

    fun setColours(lottery : Lottery, ballID: Int) {

        // When no ball set has that id, the ball falls back to white text on black with the
        // lottery's default stroke; with duplicate ids the first match wins.
        val ballSet = lottery.ballSets.firstOrNull { it.id == ballID }

        if(ballSet != null) {
            setColours(ballSet.textColour, ballSet.colour, ballSet.strokeColour, ballSet.strokeWidth)
        } else{
            setColours(R.color.colourWhite, R.color.black, lottery.resultBallStrokeColour, lottery.resultBallStrokeWidth)
        }
    }

    fun setAsDisabledColours(lottery : Lottery, isSpecial: Boolean) {
        // The special disabled palette is used only for a special ball in a lottery without a
        // bonus; every other case uses the disabled colour for both fill and stroke.
        if(isSpecial && !lottery.hasBonus) {
            setColours(R.color.colourBlack, lottery.resultBallDisabledSpecialColour, lottery.resultBallDisabledSpecialStrokeColour, lottery.resultBallStrokeWidth)
        } else {
            setColours(R.color.colourWhite, lottery.resultBallDisabledColour, lottery.resultBallDisabledColour, lottery.resultBallStrokeWidth)
        }
    }

    fun setFirstTimeGen() {
        textView.text = "?"
    }

    /**
     * Colours are resource IDs resolved through ContextCompat, while strokeWidth goes to setStroke
     * as pixels.
     */
    private fun setColours(textColour : Int, ballColour: Int, strokeColour : Int, strokeWidth: Int) {
        this.textView.setTextColor(ContextCompat.getColor(context, textColour))

        val background = this.background as GradientDrawable

        background.setStroke(strokeWidth, ContextCompat.getColor(context, strokeColour))
        background.setColor(ContextCompat.getColor(context, ballColour))
    }
}
