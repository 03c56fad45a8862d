package com.zalvalin.chat.ui;

import android.view.MotionEvent;
import android.view.View;

public final class RootHotspotTouchListener implements View.OnTouchListener
{
    private final View rootView;

    public RootHotspotTouchListener(View rootView)
    {
        this.rootView = rootView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Forward the touch to the root view so its ripple follows the touch point
        this.rootView.drawableHotspotChanged(event.getX() + (float) v.getLeft(), event.getY() + (float) v.getTop());
        rootView.onTouchEvent(event);
        // Returns false so v still gets the touch; the root only mirrors it.
        return false;
    }
}
