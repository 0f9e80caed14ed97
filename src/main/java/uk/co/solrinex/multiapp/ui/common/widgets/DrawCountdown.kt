/*
 * A lottery draw card that colours its background from the lottery, then fills a ViewFlipper with
 * up to three tagged pages: an estimated jackpot, a live countdown and a draw-in-progress notice.
 * initialise is the entry point. It sets the colours and chooses the jackpot page, then either
 * starts a CountDownTimer on a fresh countdown page or switches to the draw-in-progress state, and
 * flips pages every 3 seconds when at least two exist. The timer's onTick writes days, hours,
 * minutes and seconds into the countdown page, and onFinish adds the draw-in-progress page.
 * countdownTimer and countdownEndsAt let the countdown stop on detach and resume on attach, and
 * bindActionButton belongs after initialise because it aligns only the pages already added.
 */
package uk.co.solrinex.multiapp.ui.common.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.CountDownTimer
import android.os.SystemClock
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import java.text.DecimalFormat

import uk.co.solrinex.BuildConfig
import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.local.db.entities.NextJackpotEntity
import uk.co.solrinex.multiapp.data.local.db.entities.TicketEntity
import uk.co.solrinex.multiapp.data.local.prefs.AppPreferences
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.util.makeGone
import uk.co.solrinex.multiapp.util.makeVisible
import uk.co.solrinex.multiapp.util.openInBrowser

class DrawCountdown(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    /**
     * Non-null while a countdown runs or has been stopped by detach; it is set to null when the
     * count reaches zero in beginCountdown or in onFinish, and onAttachedToWindow checks this
     * before restarting.
     */
    private var countdownTimer: CountDownTimer? = null
    /**
     * The Countdown page that the running timer writes to. It is set only when beginCountdown
     * receives a view, and it is read in onTick and on reattach, so it must be set before either
     * runs.
     */
    private lateinit var countdownView :View
    // Kept from the last initialise: the draw-in-progress page is only added for lotteries that
    // ask for it, and a countdown stopped on detach starts again from the time left.
    private var showDrawInProgress = true
    private var countdownEndsAt = 0L

    /**
     * The view_draw layout is inflated into this view at construction, so every findViewById here
     * searches that layout and the flipper pages added to it.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_draw, this, true)
    }

    fun initialise(
        lottery: Lottery,
        lotteryCountdownSeconds:Long,
        nextJackpotEntity: NextJackpotEntity?
    ) {
        showDrawInProgress = lottery.showDrawInProgress
        // One build flavour gets a flat background in the end colour plus two trapezium shapes
        // tinted with the start colour; every other flavour gets a top-to-bottom gradient from
        // start to end colour, with both trapeziums hidden.
        ContextCompat.getColor(context, lottery.gradientStartColour).let { lotteryGradientStartColour ->
            ContextCompat.getColor(context, lottery.gradientEndColour)
                .let { lotteryGradientEndColour ->
                    if (BuildConfig.FLAVOR == "irish_national_lottery") {
                        findViewById<RelativeLayout>(R.id.container).setBackgroundColor(lotteryGradientEndColour)
                        findViewById<ImageView>(R.id.trapezium1).imageTintList = ColorStateList.valueOf(lotteryGradientStartColour)
                        findViewById<View>(R.id.trapezium2).backgroundTintList = ColorStateList.valueOf(lotteryGradientStartColour)
                    } else {
                        findViewById<RelativeLayout>(R.id.container).background =
                            GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(lotteryGradientStartColour, lotteryGradientEndColour))
                        findViewById<ImageView>(R.id.trapezium1).makeGone()
                        findViewById<View>(R.id.trapezium2).makeGone()
                    }
                }
        }

        Log.d("Jackpot Info", "${nextJackpotEntity}, ${lottery.id}}")
        if (nextJackpotEntity != null) {
            // The amount is the currency text followed by the value grouped by
            // DecimalFormat("#,###"), e.g. currency "£" and value 1234567 give "£1,234,567" under
            // a locale that groups with commas.
            addFlipperView(FlipperView.EstimatedJackpot).run {
                findViewById<TextView>(R.id.estimatedJackpot).let { textView ->
                    textView.text = "%s%s".format(
                        nextJackpotEntity.currency,
                        DecimalFormat("#,###").format(nextJackpotEntity.value)
                    )
                }
                // For these two lottery ids the title reads "Win up to" only when the stored
                // language is "en"; other languages keep the layout's title.
                if (lottery.id == 113L || lottery.id == 617L) {
                    if (AppPreferences.selectedLanguage == "en") {
                        findViewById<TextView>(R.id.estimatedJackpotTitle).run {
                            text = "Win up to"
                        }
                    }
                }
                // This check runs after the block above, so for this id it sets the title whatever
                // the language.
                if(lottery.id == 851L){
                    findViewById<TextView>(R.id.estimatedJackpotTitle).run {
                        text = "Jackpot"
                    }
                }
            }
        }else if(lottery.id == 690L)
        {
            // With no jackpot data, two lottery ids still get a jackpot page, showing fixed text
            // in place of an amount.
            addFlipperView(FlipperView.EstimatedJackpot).run {
                findViewById<TextView>(R.id.estimatedJackpot).let { textView ->

                    textView.text =  "£10K a month for life"
                }

                findViewById<TextView>(R.id.estimatedJackpotTitle).run {
                    text = "Jackpot"
                }

            }
        }
        else if(lottery.id == 392L)
        {
            addFlipperView(FlipperView.EstimatedJackpot).run {
                findViewById<TextView>(R.id.estimatedJackpot).let { textView ->

                    textView.text =  "$1K a Day for life"
                }

                findViewById<TextView>(R.id.estimatedJackpotTitle).run {
                    text = "Jackpot"
                }

            }
        }
        else {
            // Any other lottery without jackpot data loses the jackpot page that an earlier call
            // may have added.
            removeFlipperView(FlipperView.EstimatedJackpot)
        }

        // A positive count starts a timer on a fresh Countdown page and drops any draw-in-progress
        // page left from an earlier call; at zero or below, beginCountdown ends any earlier timer
        // and its Countdown page, and adds the draw-in-progress page when this lottery asks for it.
        if (lotteryCountdownSeconds > 0) {
            removeFlipperView(FlipperView.DrawInProgress)
            // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so
            // the time left stays right on reattach; e.g. 120 seconds from a reading of 1,000,000
            // ms ends at 1,120,000.
            countdownEndsAt = SystemClock.elapsedRealtime() + lotteryCountdownSeconds * 1000
            // addFlipperView replaces any earlier Countdown page, so the new timer writes to the
            // freshly inflated one.
            beginCountdown(lotteryCountdownSeconds, addFlipperView(FlipperView.Countdown))
        }
        else {
            beginCountdown(lotteryCountdownSeconds)
            Log.d("WRD", "ZERO SECONDS")
        }
        // The flipper animates only with two or more pages; with one page or none it is stopped.
        if (findViewById<ViewFlipper>(R.id.flipper).childCount > 1) {
            startFlipping()
        } else {
            findViewById<ViewFlipper>(R.id.flipper).stopFlipping()
        }
    }

    private fun startFlipping()
    {
        findViewById<ViewFlipper>(R.id.flipper).run {
            // Each page shows for 3,000 ms.
            flipInterval = 3000
            startFlipping()
        }
    }



    /**
     * Each constant's name is also the view tag that addFlipperView and removeFlipperView use to
     * find its page, so renaming a constant changes the tag.
     */
    enum class FlipperView(val layoutId: Int) {
        DrawInProgress(R.layout.layout_draw_in_progress),
        EstimatedJackpot(R.layout.layout_estimated_jackpot),
        Countdown(R.layout.layout_draw_countdown)
    }

     private fun beginCountdown(
        lotteryCountdownSeconds: Long,
         view:View? = null
    ) {
        // A count of zero or less ends any running timer, removes its Countdown page and goes
        // straight to the draw-in-progress page, when the lottery asks for it; no timer is made.
        if(lotteryCountdownSeconds <= 0)
        {
            countdownTimer?.cancel()
            countdownTimer = null
            removeFlipperView(FlipperView.Countdown)
            if (showDrawInProgress) {
                addFlipperView(FlipperView.DrawInProgress)
            }
            return
        }


        // A positive count with no view, as from updateCountdown, leaves any running timer as it
        // is and only logs.
        if(view != null) {
             countdownView = view
            // The earlier timer is cancelled so only one timer writes to countdownView.
            countdownTimer?.cancel()
            // The timer runs for the given seconds in 1,000 ms ticks, e.g. 120 gives a 120,000 ms
            // timer.
            countdownTimer =
                object : CountDownTimer(
                    lotteryCountdownSeconds * 1000,
                    1000L
                ) {
                // When the timer runs out, the draw-in-progress page joins the flipper without a
                // new call to initialise, and flipping starts if the flipper now has two pages.
                override fun onFinish() {
                    // Cleared so that onAttachedToWindow does not restart a countdown that has
                    // already ended.
                    countdownTimer = null
                    if (showDrawInProgress) {
                        addFlipperView(FlipperView.DrawInProgress)
                        if (findViewById<ViewFlipper>(R.id.flipper).childCount > 1) {
                            startFlipping()
                        }
                    }
                }

                override fun onTick(millisUntilFinished: Long) {
                    // Whole seconds, rounded down: 59,999 ms shows as 59.
                    val totalSeconds = millisUntilFinished / 1000

                    // Example: 90,061 seconds gives 1 day and leaves 3,661; that gives 1 hour and
                    // leaves 61, which becomes 1 minute and 1 second.
                    val days = totalSeconds / 86400
                    val totalSecondsAfterDays = totalSeconds % 86400

                    // Each unit is a Countdown child that holds a TextView with id remaining.
                    // Values are written without zero padding, so 5 seconds shows as 5.
                    countdownView.findViewById<Countdown>(R.id.drawCountdownDays).findViewById<TextView>(R.id.remaining).text =
                            days.toString()

                    val hours = totalSecondsAfterDays / 3600
                    val totalSecondsAfterHours = totalSecondsAfterDays % 3600
                    countdownView.findViewById<Countdown>(R.id.drawCountdownHours).findViewById<TextView>(R.id.remaining).text =
                            hours.toString()

                    val minutes = totalSecondsAfterHours / 60
                    val seconds = totalSecondsAfterHours % 60

                    countdownView.findViewById<Countdown>(R.id.drawCountdownMinutes).findViewById<TextView>(R.id.remaining).text =
                            minutes.toString()
                    countdownView.findViewById<Countdown>(R.id.drawCountdownSeconds).findViewById<TextView>(R.id.remaining).text =
                            seconds.toString()
                }
            }.start()
        } else {
            Log.i("Lottery", "view does not exist")
        }
    }



    /**
     * No view is passed here: a positive count only logs and starts no timer, while zero or less
     * ends the countdown and adds the draw-in-progress page.
     */
    fun updateCountdown(lotteryCountdownSeconds: Long){
        beginCountdown(lotteryCountdownSeconds)
    }

    // The timer holds this view: it stops while the view is off the window (a closed screen or
    // a recycled row) and starts again with the time left when the view comes back.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (countdownTimer != null) {
            // Rounds the time left up to whole seconds: 4,500 ms left gives (4,500 + 999) / 1000 =
            // 5. If the end passed while the view was detached, e.g. 200 ms ago, the result is 0,
            // so beginCountdown ends the countdown and adds the draw-in-progress page.
            beginCountdown((countdownEndsAt - SystemClock.elapsedRealtime() + 999) / 1000, countdownView)
        }
    }

    override fun onDetachedFromWindow() {
        // The timer is cancelled but not cleared, so countdownTimer stays non-null and marks the
        // countdown for a restart on attach.
        countdownTimer?.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * The button shows the ticket label and opens its URL only when the label is non-empty and the
     * ticket is not disabled, and in that case the page contents align to the start. A missing or
     * unlabelled ticket, or a disabled one, centres the contents and hides the button.
     */
    fun bindActionButton(
        ticketEntity: TicketEntity?,
        disabled: Boolean
    ) {
                    if (ticketEntity != null && !ticketEntity.label.isNullOrEmpty()) {

            findViewById<RoundedButton>(R.id.actionButton).text = ticketEntity?.label

            findViewById<RoundedButton>(R.id.actionButton).setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // The click goes through safeLaunchURL, so a URL that cannot be opened ends in
                    // a toast and not an exception.
                    safeLaunchURL(ticketEntity.url)
                }
            })


                if (!ticketEntity.disable) {
                    // These lookups use ?. because each layout lives in a flipper page that may be
                    // absent. A page added later, such as the draw-in-progress page from onFinish,
                    // is not aligned by this call.
                    findViewById<LinearLayout>(R.id.countdownGravityLayout)?.run {
                        gravity = Gravity.START
                    }
                    findViewById<TextView>(R.id.drawInprogressGravityText)?.run {
                        gravity = Gravity.START
                    }
                    findViewById<LinearLayout>(R.id.estimatedJackpotGravityLayout)?.run {
                        gravity = Gravity.START
                    }
                    findViewById<RoundedButton>(R.id.actionButton).makeVisible()
                } else {
                    findViewById<LinearLayout>(R.id.countdownGravityLayout)?.run {
                        gravity = Gravity.CENTER
                    }
                    findViewById<TextView>(R.id.drawInprogressGravityText)?.run {
                        gravity = Gravity.CENTER
                    }
                    findViewById<LinearLayout>(R.id.estimatedJackpotGravityLayout)?.run {
                        gravity = Gravity.CENTER
                    }
                    findViewById<RoundedButton>(R.id.actionButton).makeGone()
                }
            }
        else {
            findViewById<LinearLayout>(R.id.countdownGravityLayout)?.run {
                gravity = Gravity.CENTER
            }
            findViewById<TextView>(R.id.drawInprogressGravityText)?.run {
                gravity = Gravity.CENTER
            }
            findViewById<LinearLayout>(R.id.estimatedJackpotGravityLayout)?.run {
                gravity = Gravity.CENTER
            }
            findViewById<RoundedButton>(R.id.actionButton).makeGone()
        }
    }

    /**
     * Removes any page already tagged with the constant's name before adding a new one, so each
     * kind appears at most once, at the end of the flipper. The inflated page is returned so
     * callers can fill it in.
     */
    fun addFlipperView(flipperView: FlipperView): View {
        findViewById<ViewFlipper>(R.id.flipper).removeView(
            findViewById<ViewFlipper>(R.id.flipper).findViewWithTag(flipperView.name)
        )

        // The page is inflated with this view as the parent for layout parameters but is not
        // attached; the ViewFlipper becomes its parent below.
        val layoutView = LayoutInflater.from(context)
            .inflate(flipperView.layoutId, this, false)

        layoutView.tag = flipperView.name

        findViewById<ViewFlipper>(R.id.flipper).addView(layoutView)
        return layoutView
    }

    /**
     * Removes the page tagged with the constant's name. initialise and beginCountdown use it to
     * keep pages from earlier calls out of the flipper.
     */
    private fun removeFlipperView(flipperView: FlipperView)
    {
        findViewById<ViewFlipper>(R.id.flipper)?.removeView(
            findViewById<ViewFlipper>(R.id.flipper).findViewWithTag(flipperView.name)
        )

    }

    fun safeLaunchURL(URL: String)
    {
        // Any exception from parsing or opening the link is caught and shown as a long toast, so a
        // bad ticket URL cannot crash the click.
        try {
            Uri.parse(URL).openInBrowser(context)
        } catch (e: Exception) {
            Toast.makeText(
                context,
                "Unable to launch webpage",
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
