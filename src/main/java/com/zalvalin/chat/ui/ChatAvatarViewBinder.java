/*
 * Injects an image loader into an avatar view through its field.
 */
package com.zalvalin.chat.ui;

import image.loader.ImageLoader;

public abstract class ChatAvatarViewBinder
{
    public static void bindAvatar(ChatAvatarView view, ImageLoader downloader)
    {
        view.downloader = downloader;
    }
}
