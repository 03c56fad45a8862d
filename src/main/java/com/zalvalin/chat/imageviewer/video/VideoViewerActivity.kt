/*
 * Shows one video in a full-window player screen that has a download action in its toolbar.
 * onCreate injects the presenter, sets the inflated binding as content, builds a ChatNavigator,
 * then attaches the presenter as this screen's VideoViewerView and passes it the saved state.
 * Through the VideoViewerView methods the presenter binds an ExoPlayer to the player view, toggles
 * the progress bar and hides the playback controls. Permission, link, intent and navigation
 * callbacks go unchanged to the ChatNavigator.
 */
package com.zalvalin.chat.imageviewer.video

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.FragmentManager
import app.ui2.BaseInsetsActivity
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.zalvalin.chat.ChatApplication
import com.zalvalin.chat.R
import app.viewbinding.VideoPlayerBinding
import app.chat.navigation.ChatNavigator
import javax.inject.Inject
import permission.PermissionRequest
import video.VideoPlayerPresenter
import app.ui.util.ViewAnimations
import chat.videoviewer.injection.VideoViewerView

class VideoViewerActivity :
    BaseInsetsActivity(),
    VideoViewerView {

    @Inject lateinit var presenter: VideoPlayerPresenter

    private lateinit var downloadAttachmentDelegate: ChatNavigator

    /**
     * Inflated on first access, and the three views below read from it, so touching any of them
     * also inflates the layout.
     */
    private val binding: VideoPlayerBinding by lazy { inflateBinding() }
    private val progressBar: ProgressBar by lazy { findProgressBar() }
    private val contentFrame: FrameLayout by lazy { findContentFrame() }
    private val playerView: StyledPlayerView by lazy { findPlayerView() }

    /**
     * Captured at construction as this activity, and getContext returns it.
     */
    private val context: Context = this
    private val activity: Activity get() = this
    /**
     * These are getters, not stored values, so each read gives the current supportFragmentManager.
     */
    private val fragmentManager: FragmentManager get() = supportFragmentManager

    /**
     * Returns the binding's root frame, which inflates the layout if onCreate has not done so yet.
     */
    override fun getWindowInsetsRootView(): ViewGroup =
        contentFrame

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection comes first because presenter is lateinit and attachPresenter below reads it.
        ChatApplication.viewerComponent().inject(this)

        delegate.localNightMode = 2

        // The content is set before the toolbar setup, which is given an id from this layout.
        setContentView(binding.root)
        setupToolbar(R.id.toolbar)
        enableHomeUp()
        // The navigator gets lambdas, so it reads the activity and fragment manager when it needs
        // them, not at construction.
        downloadAttachmentDelegate = ChatNavigator(
            this,
            { activity },
            { fragmentManager }
        )

        attachPresenter(this, VideoViewerView::class.java, presenter)
        initPresenters(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.video_viewer_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the download item is handled here, and every item, this one included, is still
        // passed to the superclass.
        if (item.itemId == R.id.download) {
            presenter.onDownloadClick()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getContext() = context

    override fun setPlayer(player: com.google.android.exoplayer2.ExoPlayer) {
        playerView.player = player
    }

    override fun setFullscreen(isLoading: Boolean) {
        // Shows the progress bar when isLoading is true and hides it otherwise.
        ViewAnimations.setViewVisibility(progressBar, isLoading)
    }

    override fun hideControls() {
        playerView.hideController()
    }

    fun close() {
        finish()
    }

    /**
     * This and the later overrides forward to the lateinit ChatNavigator, so none of them may run
     * before onCreate assigns it.
     */
    override fun onEvent(requestCode: Int, request: PermissionRequest.Callback) {
        downloadAttachmentDelegate.onEvent(requestCode, request)
    }

    override fun handleDeepLink(url: String) {
        downloadAttachmentDelegate.handleDeepLink(url)
    }

    override fun handleIntent(intent: Intent) {
        downloadAttachmentDelegate.handleIntent(intent)
    }

    override fun onText(requestCode: Int, permission: String) {
        downloadAttachmentDelegate.onText(requestCode, permission)
    }

    override fun navigateTo(title: String, url: String) {
        downloadAttachmentDelegate.navigateTo(title, url)
    }

    override fun isSupported(permission: String): Boolean {
        return downloadAttachmentDelegate.isSupported(permission)
    }

    private fun inflateBinding(): VideoPlayerBinding {
        return VideoPlayerBinding.inflate(layoutInflater)
    }

    private fun findPlayerView(): StyledPlayerView {
        return binding.playerView
    }

    private fun findProgressBar(): ProgressBar {
        return binding.progress
    }

    private fun findContentFrame(): FrameLayout {
        return binding.root
    }

    companion object {

        /**
         * Stores the video URI and the optional title under fixed extra keys, and a null title is
         * stored as a null String extra.
         */
        fun newIntent(context: Context, title: String?, videoUri: Uri): Intent {
            return Intent(
                context,
                VideoViewerActivity::class.java
            ).apply {
                putExtra("extra_video_uri", videoUri)
                putExtra("extra_video_title", title)
            }
        }
    }
}
