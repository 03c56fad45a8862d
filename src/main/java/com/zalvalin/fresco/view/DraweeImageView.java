package com.zalvalin.fresco.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

import image.loader.ImageLoader;

/**
 * A Fresco image view whose images come through the app's ImageLoader (given by the subclass).
 */
public abstract class DraweeImageView extends SimpleDraweeView {

    private boolean dispatchTouchToParent = true;

    public DraweeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract ImageLoader getImageDownloader();

    /**
     * Loads the image through the small-image cache (avatars).
     */
    public void setSmallImageURI(String uri) {
        getImageDownloader().loadImage(uri, this, ImageRequest.CacheChoice.SMALL);
    }

    /**
     * Loads the image through the small-image cache, with the given drawable until it arrives.
     */
    public void load(String uri, int placeholderRes) {
        getImageDownloader().loadImageWithSize(uri, this, ImageRequest.CacheChoice.SMALL, placeholderRes);
    }

    /**
     * With false, a touch that starts on this view is not intercepted by its parents (a row's
     * scrolling or touch handling).
     */
    public void setDispatchTouchToParent(boolean dispatchTouchToParent) {
        this.dispatchTouchToParent = dispatchTouchToParent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        ViewParent parent = getParent();
        if (!dispatchTouchToParent && parent != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(event);
    }
}
