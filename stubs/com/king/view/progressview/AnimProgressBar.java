// Stand-in for the ProgressView library's AnimProgressBar: a horizontal ProgressBar (max 100) that can animate to a percentage.
package com.king.view.progressview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AnimProgressBar extends ProgressBar {
    private long animationLength = 500;
    private ObjectAnimator animator;

    public AnimProgressBar(Context context) {
        this(context, null);
    }

    public AnimProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    public void setAnimationLength(long ms) {
        animationLength = ms;
    }

    public void setProgressPercentage(double percent, boolean animate) {
        int target = (int) percent;
        if (animator != null) animator.cancel();
        if (animate) {
            animator = ObjectAnimator.ofInt(this, "progress", getProgress(), target);
            animator.setDuration(animationLength);
            animator.start();
        } else {
            setProgress(target);
        }
    }
}
