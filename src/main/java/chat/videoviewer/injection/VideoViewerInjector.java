/*
 * Sets a video viewer activity's presenter field directly to the presenter supplied by injection.
 */
package chat.videoviewer.injection;

import video.VideoPlayerPresenter;

import com.zalvalin.chat.imageviewer.video.VideoViewerActivity;

public abstract class VideoViewerInjector {

    public static void injectPresenter(VideoViewerActivity view, VideoPlayerPresenter videoSource) {
        view.presenter = videoSource;
    }
}
