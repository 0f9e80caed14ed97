/*
 * Ball is a RelativeLayout that shows a rounded rectangle background, a tinted image layer,
 * centred number text and a small check image in the bottom-end corner, all built in init from
 * styled attributes. The public setColours variants and setAsDisabledColours pick resource colours
 * from a Lottery and pass them to the private setColours. That method either shows the image layer
 * over a white rectangle or colours the rectangle itself. spin shows random numbers in the text
 * while animating it up and down, then shows the final number and calls onFinish.
 */
package uk.co.solrinex.multiapp.ui.common.widgets

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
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
import uk.co.solrinex.multiapp.util.visibleIf

class Ball @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    private val tag = "Ball"
    /**
     * These three child views are assigned in init, and the property setters below depend on them.
     */
    private lateinit var bgShape:ImageView
    private lateinit var textView: TextView
    private lateinit var checked:ImageView
    /**
     * The setter shows or hides the check image. It can only run once `checked` has been assigned.
     */
    var isChecked:Boolean = false
        set(value) {
            field = value
            checked.visibility = if(value) VISIBLE else GONE
        }
    /**
     * The setter pushes the value into the text view. spin and setFirstTimeGen overwrite the text
     * without changing this field.
     */
    var value:String = ""
        set(value) {
            field = value
            textView.text = value
        }
    /**
     * True from the start of spin until the final number is shown.
     */
    private var spinning = false

    init {
        // No default style is applied, so unset attributes fall back to the defaults given below.
        // The array is recycled in the finally block.
        val ta = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.Ball,
            0, 0
        )

        try {
            val ball = GradientDrawable()
            ball.shape = GradientDrawable.RECTANGLE
            // The defaults are a white fill and a 2-pixel black stroke. The stroke dimension is
            // truncated to a whole pixel.
            ball.setColor(ta.getColor(R.styleable.Ball_ballColour, ContextCompat.getColor(context, R.color.colourWhite)))
            ball.setStroke(
                ta.getDimension(R.styleable.Ball_ballStrokeWidth, 2f).toInt(),
                ta.getColor(R.styleable.Ball_ballStrokeColour, ContextCompat.getColor(context, R.color.colourBlack))
            )
            ball.cornerRadius = 20f.toDP()
            background = ball

            // The image layer fills the ball and is added first, so it draws beneath the text and
            // the check image.
            val iconLayoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            ).apply {
                addRule(CENTER_IN_PARENT)
            }

            val bg = ImageView(context)

            bg.apply {
                visibility = VISIBLE
                layoutParams = iconLayoutParams
                setImageResource(R.drawable.shape_triangle)
                // The layer is tinted with the same colour as the ball fill, so it blends in until
                // setColours retints it.
                imageTintList = ColorStateList.valueOf(ta.getColor(R.styleable.Ball_ballColour, ContextCompat.getColor(context, R.color.colourWhite)))
            }

            addView(bg)
            bgShape = bg

            val layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(CENTER_IN_PARENT)
            }

            val text = TextView(context)
            text.layoutParams = layoutParams
            text.text = ta.getString(R.styleable.Ball_ballText)
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP,20f)
            text.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
            addView(text)
            textView = text

            // The check image is a 12-unit square (converted with toPx) pinned to the bottom-end
            // corner. setSize may enlarge it.
            val layoutParamsCheck = LayoutParams(12.toPx(), 12.toPx()).apply {
                addRule(ALIGN_PARENT_END)
                addRule(ALIGN_PARENT_BOTTOM)
            }

            val img = ImageView(context)
            img.apply {
                visibility = GONE
                this.layoutParams = layoutParamsCheck
            }

            addView(img)
            checked = img

            // This goes through the setter so the check's visibility matches the attribute. It
            // must come after `checked` is assigned.
            this.isChecked = ta.getBoolean(R.styleable.Ball_ballIsChecked, false)

        } finally {
            ta.recycle()
        }
    }

    /**
     * Resizes the existing layout params in place, so the view must already have them. Large balls
     * (40 or more by toDp) get a 20-unit check image. Smaller balls keep the 12-unit check and
     * drop the text to 16sp.
     */
    fun setSize(size: Int){
        layoutParams = layoutParams.apply {
            width = size
            height = size
        }

        if(size.toDp() >= 40){
            checked.layoutParams = checked.layoutParams.apply {
                width = 20.toPx()
                height = 20.toPx()
            }
        }else{
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f)
        }
    }

    /**
     * Each pass of the set moves the text up and then down, showing a random number from 1 to
     * maxNumber on every frame. The listener restarts the set until the loop count is reached.
     * After the last pass the text returns to 20sp, shows finalNumber, and onFinish is called.
     */
    fun spin(finalNumber: Int, maxNumber:Int, onFinish: () -> Unit) {
        spinning = true
        // Animate it up and down
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f)
        val animatorSet = AnimatorSet()

        var y = 35.toPx().toFloat()

        // With a single value, the animator runs from the current translationY to y.
        val animUpAnimator =
            ObjectAnimator.ofFloat(
                textView,
                "translationY",
                y
            ).apply {
                interpolator = AccelerateInterpolator()
                duration = 26L
                addUpdateListener {
                    // If maxNumber is below 1 the range is empty and random() throws.
                    val numberText = (1..maxNumber).random()
                    textView.text =  numberText.toString()
                }
            }

        val animDownAnimator =
            ObjectAnimator.ofFloat(
                textView,
                "translationY",
                -y, 0.toPx().toFloat()
            ).apply {
                interpolator = AccelerateInterpolator()
                duration = 25L
                addUpdateListener {
                    val numberText = (1..maxNumber).random()
                    textView.text =  numberText.toString()
                }
            }

        // The upper bound is (6000 / 2) / (25 * 2) = 3000 / 50 = 60, so the count is between 2 and
        // 60 inclusive.
        var numberOfLoops = (2..((6000 / 2) / (25 * 2))).random()

        var playedLoops = 0

        Log.i(tag, "Playing spinning animation with $numberOfLoops loops")

        animatorSet.addListener(object : Animator.AnimatorListener {
            // Trace with numberOfLoops = 2. The first end raises playedLoops to 1 and restarts.
            // The second end raises it to 2, switches to the bounce and restarts. The third end
            // takes the else branch. So the set plays numberOfLoops + 1 times, and the bounce
            // applies only on the last pass.
            override fun onAnimationEnd(animation: Animator?) {
                if (playedLoops < numberOfLoops) {
                    playedLoops++
                    if (playedLoops == numberOfLoops) {
                        // These settings change the down animator itself, so the final restart
                        // falls over 750 ms with a bounce instead of 25 ms.
                        animDownAnimator.apply {
                            duration = 750L
                            interpolator = BounceInterpolator()
                        }
                    }
                    // `animation` is the AnimatorSet, so restarting it replays the up animator and
                    // then the down animator.
                    animation?.start()
                } else {
                    Log.i(tag, "Spinning animation ended. Completed $numberOfLoops loops.")
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,20f)
                    textView.text = finalNumber.toString()
                    spinning = false
                    onFinish()
                }
            }

            override fun onAnimationCancel(animation: Animator?) {}

            override fun onAnimationRepeat(animation: Animator?) {}

            override fun onAnimationStart(animation: Animator?) {}
        })

        // The down move starts only after the up move ends.
        animatorSet.play(animDownAnimator).after(animUpAnimator)
        animatorSet.start()
    }

    /**
     * Special balls get black text and the lottery's special fill and stroke colours. Other balls
     * get white text and the regular colours. Both use the same stroke width and no image, so the
     * image layer is hidden.
     */
    fun setColours(lottery: Lottery, isSpecial: Boolean) {
        val textColour: Int
        val ballColour: Int
        val ballStrokeColour: Int
        val ballStrokeWidth: Int
        val ballImage: Int?
        if (isSpecial) {
            textColour = R.color.colourBlack
            ballColour = lottery.resultBallSpecialColour
            ballStrokeColour = lottery.resultBallSpecialStrokeColour
            ballStrokeWidth = lottery.resultBallStrokeWidth
            ballImage = null
        } else {
            textColour = R.color.colourWhite
            ballColour = lottery.resultBallColour
            ballStrokeColour = lottery.resultBallStrokeColour
            ballStrokeWidth = lottery.resultBallStrokeWidth
            ballImage = null
        }

        setColours(textColour, ballColour, ballStrokeColour, ballStrokeWidth, ballImage)
    }

    /**
     * Uses the first ball set whose id matches. If none matches, the ball falls back to white text
     * on black with the lottery's stroke colour and width.
     */
    fun setColours(lottery: Lottery, ballID: Int) {
        val ballSet = lottery.ballSets.firstOrNull { it.id == ballID }
        if(ballSet != null) {
            setColours(ballSet.textColour, ballSet.colour, ballSet.strokeColour, ballSet.strokeWidth, ballSet.image)
        }else{
            setColours(R.color.colourWhite, R.color.black, lottery.resultBallStrokeColour, lottery.resultBallStrokeWidth, null)
        }
    }

    /**
     * Any ID other than 1 counts as special. It gets the disabled special colours only when the
     * lottery has no bonus. Otherwise the disabled colour is used for both fill and stroke. The
     * ball set's image is kept, or null if there is no match.
     */
    fun setAsDisabledColours(lottery: Lottery, ballID: Int) {
        val isSpecial = ballID != 1
        val ballSet = lottery.ballSets.firstOrNull { it.id == ballID }
        val image =ballSet?.image
        if(isSpecial && !lottery.hasBonus) {
            setColours(R.color.colourBlack, lottery.resultBallDisabledSpecialColour, lottery.resultBallDisabledSpecialStrokeColour, lottery.resultBallStrokeWidth, image)
        }else{
            setColours(R.color.colourWhite, lottery.resultBallDisabledColour, lottery.resultBallDisabledColour, lottery.resultBallStrokeWidth, image)
        }
    }

    /**
     * Shows "?" without changing `value`.
     */
    fun setFirstTimeGen(){
        textView.text =  "?"
    }

    /**
     * All colours are resource IDs resolved through ContextCompat, while the stroke width is
     * passed as pixels. With an image, the rectangle becomes white, the image takes the ball
     * colour as its tint, and ballStrokeColour is ignored. Without one, the image layer is hidden
     * and the rectangle takes both colours.
     */
    private fun setColours(textColour:Int, ballColour: Int, ballStrokeColour: Int, ballStrokeWidth: Int, image: Int?) {
        textView.setTextColor(ContextCompat.getColor(context, textColour))
        val hasImage = image != null
        bgShape.visibleIf(hasImage)
        // The cast relies on the background still being the GradientDrawable set in init.
        val shape = background as GradientDrawable

        if(hasImage) {
            shape.setStroke(ballStrokeWidth, ContextCompat.getColor(context, R.color.white))
            shape.setColor(ContextCompat.getColor(context, R.color.white))
            bgShape.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, ballColour))
            bgShape.setImageResource(image!!)
        }else{
            shape.setStroke(ballStrokeWidth, ContextCompat.getColor(context, ballStrokeColour))
            shape.setColor(ContextCompat.getColor(context, ballColour))
        }
    }
}
