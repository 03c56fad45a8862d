/*
 * A DraweeImageView that gets the avatar ImageLoader from the application component on first
 * request and reuses it after that.
 */
package com.zalvalin.chat.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.zalvalin.chat.ChatApplication;
import com.zalvalin.fresco.view.DraweeImageView;
import image.loader.ImageLoader;

public class ChatImageView extends DraweeImageView {

    private ImageLoader imageDownloader;

    public ChatImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ImageLoader getImageDownloader() {
        if (null == imageDownloader) {
            imageDownloader = ChatApplication.appComponent().getAvatarLoader();
        }
        return imageDownloader;
    }
}
