/*
 * View extensions: a vertical translation run by an ObjectAnimator that reports arrival at the
 * target through an optional callback, plus two switches mapping a Boolean to VISIBLE or to
 * GONE/INVISIBLE.
 */
package fr.valnodor.aoc2.utils

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

const val DEFAULT_ANIM_DURATION = 200L

fun View.startYTranslationAnimationBy(
    to: Int,
    duration: Long = DEFAULT_ANIM_DURATION,
    interpolator: Interpolator? = null,
    done: ((View) -> Unit)? = null,
) {
    clearAnimation()
    // Already at the target: no animator is built and done runs at once.
    if (this.translationY == to.toFloat()) {
        done?.invoke(this)
        return
    }
    val objectAnimator = ObjectAnimator.ofFloat(this, "translationY", to.toFloat())
    objectAnimator.addUpdateListener { valueAnimator ->
        val translationY = valueAnimator.animatedValue as Float
        // done runs on any update frame whose animated value equals the target, normally the last
        // one.
        if (translationY == to.toFloat()) {
            done?.invoke(this)
        }
    }
    objectAnimator.interpolator = interpolator ?: LinearInterpolator()
    objectAnimator.duration = duration
    objectAnimator.start()
}

fun View.visibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.visibleOrInvisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}
