/*
 * An animation listener whose start, repeat and end callbacks all do nothing, so attaching it
 * changes no behaviour.
 */
package com.velverio.zqzj.module.newmatch.childfragments

import android.view.animation.Animation

class ShowGoalInAnimationListener: Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
    }

    override fun onAnimationStart(animation: Animation) {
    }
}
