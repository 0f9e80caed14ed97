/*
 * Extensions for showing and hiding views, including alpha fades that set visibility when they
 * start or end. There are also helpers for layout inflation, pixel and dp conversion, and a dialog
 * that asks for an optional ticket title. Each fade builds a fresh AlphaAnimation and runs it with
 * startAnimation.
 */
package uk.co.solrinex.multiapp.util

import android.app.AlertDialog
import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import uk.co.solrinex.R

/**
 * Fades the view out, invokes onAnimationEnd, then fades the view back in
 */
fun View.startFadeAnimation(
    animationDuration: Long,
    onAnimationEnd: () -> Unit
) {
    val animationIn = AlphaAnimation(0.0f, 1.0f).apply {
        duration = animationDuration
    }

    // The fade-in is started only from this animation's end listener, so the callback runs between
    // the two halves and its changes appear as the view fades back in.
    val animationOut = AlphaAnimation(1.0f, 0.0f).apply {
        duration = animationDuration
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                onAnimationEnd.invoke()

                this@startFadeAnimation.startAnimation(animationIn)
            }

            override fun onAnimationStart(animation: Animation) {}
        })
    }

    this@startFadeAnimation.startAnimation(animationOut)
}

fun View.fadeOut(animationDuration: Long, delay: Long) {
    val animation = AlphaAnimation(1.0f, 0.0f)
    animation.duration = animationDuration
    // The fade waits delay ms before it runs, and it ends as GONE rather than INVISIBLE, so the
    // view also gives up its layout space.
    animation.startOffset = delay
    animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
            this@fadeOut.visibility = View.VISIBLE
        }
        override fun onAnimationRepeat(animation: Animation) {}
        override fun onAnimationEnd(animation: Animation) {
            this@fadeOut.visibility = View.GONE
        }
    })
    this.startAnimation(animation)
}

fun View.fadeIn(animationDuration: Long) {
    val animation = AlphaAnimation(0.0f, 1.0f)
    animation.duration = animationDuration
    animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
            // Setting VISIBLE here lets the fade reveal a view that was previously hidden or gone.
            this@fadeIn.visibility = View.VISIBLE
        }
        override fun onAnimationRepeat(animation: Animation) {}
        override fun onAnimationEnd(animation: Animation) {}
    })
    this.startAnimation(animation)
}

fun View.displayIfEmpty(list : List<Any>) {
    // An empty list shows this view, and any element hides it as GONE.
    visibility = when {
        list.isEmpty() -> View.VISIBLE
        else -> View.GONE
    }
}

fun View.displayIfNotEmpty(list : List<Any>) {
    visibility = when {
        list.isNotEmpty() -> View.VISIBLE
        else -> View.GONE
    }
}

fun View.makeVisible() {
    visibility = View.VISIBLE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun View.makeGone() {
    visibility = View.GONE
}

/**
 * False maps to GONE, not INVISIBLE, so the space is freed; isVisible below reports both INVISIBLE
 * and GONE as false.
 */
fun View.visibleIf(isVisible : Boolean) {
    when(isVisible) {
        true -> makeVisible()
        false -> makeGone()
    }
}

fun View.isVisible() : Boolean {
    return visibility == View.VISIBLE
}

fun ViewGroup.inflate(layoutRes: Int, attachToRoot: Boolean = false): View {
    // With attachToRoot false, the view takes this group's layout params but is not added, and the
    // inflated view is returned; with true, it is added and the group itself is returned.
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}

fun Int.toPx() : Int {
    // Converts with the system display density and truncates: 19 at density 2.75 gives 52.25,
    // returned as 52.
    return (this * Resources.getSystem().displayMetrics.density).toInt()
}

fun Int.toDp() : Int {
    // Truncates in the same way: 53 at density 2.75 gives 19.27, returned as 19.
    return (this / Resources.getSystem().displayMetrics.density).toInt()
}

fun showSaveGeneratedTicketDialog(context: Context, onSave : (title : String?) -> Unit) {
    val editText = EditText(context)
    val inputLayout = TextInputLayout(context)
    inputLayout.hint = context.resources.getString(R.string.screens_ballSelection_labelTicketPlaceholder)
    // The hint comes from the TextInputLayout, padded 19dp on each side and converted with toPx.
    inputLayout.setPadding(19.toPx(), 0, 19.toPx(), 0)
    inputLayout.addView(editText)

    // OK passes null to onSave when the field is empty, otherwise the raw text, so whitespace-only
    // input still counts as a title.
    AlertDialog.Builder(context)
        .setPositiveButton(context.resources.getString(R.string.buttons_ok)) { dialog, which ->
            onSave.invoke(
                if (editText.text.isNotEmpty()) editText.text.toString()
                else null
            )
        }
        .setNegativeButton(context.resources.getString(R.string.buttons_cancel)) { dialog, which -> {}
        }
        .setTitle(context.resources.getString(R.string.screens_numberGenerator_saveDialog_title))
        .setMessage(context.resources.getString(R.string.screens_numberGenerator_saveDialog_message))
        .setView(inputLayout)
        .show()
}
