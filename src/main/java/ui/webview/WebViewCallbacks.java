/*
 * Contract for a screen hosting a WebView: beyond the three interfaces it extends, it adds
 * loading, navigation, history, scroll, zoom, progress, refresh, fullscreen and starred-state
 * controls, plus access to the WebView.
 */
package ui.webview;

import lifecycle.LifecycleListener;

import android.webkit.WebView;

public interface WebViewCallbacks extends errors.ScreenErrorHandler, screen.ScreenMessages, LifecycleListener {
    void setRefreshEnabled(boolean enabled);

    void setMode(int mode);

    void setScrollPosition(int x, int y);

    void onLoadError(int code, int x, int y);

    void reload();

    void setStarred(long id, boolean starred);

    void clearHistory();

    void setFullscreen(boolean fullscreen);

    void setProgress(int progress);

    void goBack();

    void stopLoading();

    WebView getWebView();

    void setZoom(int zoom);
}
