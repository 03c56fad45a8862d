/*
 * Contract that a video viewer screen fulfils so a presenter can attach an ExoPlayer, adjust its
 * display, and route intents or report errors through the inherited interfaces.
 */
package chat.videoviewer.injection;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;

import app.intent.IntentRouter;
import errors.ScreenErrorHandler;

public interface VideoViewerView extends IntentRouter, ScreenErrorHandler {
    Context getContext();

    void hideControls();

    void setFullscreen(boolean fullscreen);

    void setPlayer(ExoPlayer player);

    void setTitle(CharSequence title);
}
