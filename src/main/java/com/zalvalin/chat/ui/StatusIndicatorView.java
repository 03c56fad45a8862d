/*
 * An image view showing a contact's presence. setStatus picks an online or away drawable and shows
 * the view, or the container given to setVisibilityContainer; any other status clears the image
 * and hides it. Touches passed in through handleTouchEvent run the drawable's transition forward
 * on press and back after a delay on release, when the drawable is a TransitionDrawable. Active
 * and checked flags add custom drawable states.
 */
package com.zalvalin.chat.ui;

import com.zalvalin.chat.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import app.resources.StyleableIds;
import logging.Logger;

public class StatusIndicatorView extends AppCompatImageView
{
    private static final int[] activeStateSet = {R.attr.state_active};
    private static final int[] checkedStateSet = {R.attr.state_checked};

    private int delayDuration;
    private boolean checkedState;
    private boolean activeState;
    private int transitionDuration;
    private ViewGroup visibilityContainer;

    /**
     * One shared Runnable, so removeCallbacks can cancel the exact reverse that was posted.
     */
    private final Runnable reverseRunnable = () -> reverseTransition2();

    public StatusIndicatorView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs)
    {
        // Indices 0 and 1 follow the order of statusIndicatorAttrs: checked first, active second.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.statusIndicatorAttrs, 0, 0);
        try
        {
            checkedState = a.getBoolean(0, false);
            activeState = a.getBoolean(1, false);
        }
        catch (Exception e)
        {
            // On failure the error is logged, and any flag not yet read stays false.
            Logger.logException(e);
        }
        finally
        {
            a.recycle();
        }

        transitionDuration = context.getResources().getInteger(R.integer.status_indicator_duration);
        // Both values are used as milliseconds by the transition and postDelayed calls.
        delayDuration = context.getResources().getInteger(R.integer.status_indicator_hide_delay);

        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    private void scheduleReverse()
    {
        postDelayed(reverseRunnable, delayDuration);
    }

    private void resetTransition2()
    {
        Drawable image = getDrawable();
        if (image instanceof TransitionDrawable)
        {
            ((TransitionDrawable) image).resetTransition();
        }
    }

    private void startTransition2()
    {
        Drawable image = getDrawable();
        if (image instanceof TransitionDrawable)
        {
            // Cancels a reverse still pending from an earlier release, so it cannot undo this new
            // press.
            removeCallbacks(reverseRunnable);
            ((TransitionDrawable) image).startTransition(transitionDuration);
        }
    }

    private void reverseTransition2()
    {
        Drawable image = getDrawable();
        if (image instanceof TransitionDrawable)
        {
            ((TransitionDrawable) image).reverseTransition(transitionDuration);
        }
    }

    private void setStatusVisibility(int visibility)
    {
        if (visibilityContainer == null)
        {
            setVisibility(visibility);
        }
        else
        {
            visibilityContainer.setVisibility(visibility);
        }
    }

    public boolean handleTouchEvent(MotionEvent ev)
    {
        if (getVisibility() == GONE)
        {
            return false;
        }

        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                startTransition2();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                scheduleReverse();
                break;
            default:
        }

        // Never consumes the event, so the caller's own touch handling continues.
        return false;
    }

    public void clearStatus()
    {
        setImageDrawable(null);
        setStatusVisibility(GONE);
    }

    public void setActiveState(boolean active)
    {
        this.activeState = active;
        // refreshDrawableState rebuilds states through onCreateDrawableState; checkedState has no
        // setter, so only the XML attribute sets it.
        refreshDrawableState();
    }

    public void setStatus(String status)
    {
        // Cancels a pending reverse so it does not act on the drawable set below.
        removeCallbacks(reverseRunnable);

        // A null status throws NullPointerException, as a Java switch on a String does.
        switch (status)
        {
            case "online":
                resetTransition2();
                setImageResource(R.drawable.timeline_contact_status_online_selector);
                this.setStatusVisibility(View.VISIBLE);
                break;
            case "away":
                resetTransition2();
                setImageResource(R.drawable.timeline_contact_status_away_selector);
                this.setStatusVisibility(View.VISIBLE);
                break;
            // offline and any unrecognised value clear the image and hide it.
            case "offline":
            default:
                clearStatus();
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace)
    {
        // Asks for two extra slots, room for both custom states that may be merged in.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 2);
        if (activeState)
        {
            mergeDrawableStates(drawableState, activeStateSet);
        }

        if (checkedState)
        {
            mergeDrawableStates(drawableState, checkedStateSet);
        }

        return drawableState;
    }

    /**
     * Once set, visibility changes go to this container instead of the view itself; null restores
     * the view.
     */
    public void setVisibilityContainer(ViewGroup viewGroup)
    {
        visibilityContainer = viewGroup;
    }
}
