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
import download.DownloadAttachmentDelegate
import javax.inject.Inject
import presenter.VideoViewerPresenter
import requests.RequestLauncher
import app.ui.util.ViewAnimations
import chat.videoviewer.injection.VideoViewerView

class VideoViewerActivity :
    BaseInsetsActivity(),
    VideoViewerView {

    /**
     * Injected at the start of onCreate. Reading it before then throws, because it is lateinit.
     */
    @Inject lateinit var presenter: VideoViewerPresenter

    private lateinit var downloadAttachmentDelegate: DownloadAttachmentDelegate

    /**
     * The first read inflates the layout. The three views below come from this binding, so they
     * share one inflation.
     */
    private val binding: VideoPlayerBinding by lazy { inflateBinding() }
    private val progressBar: ProgressBar by lazy { findProgressBar() }
    private val contentFrame: FrameLayout by lazy { findContentFrame() }
    private val playerView: StyledPlayerView by lazy { findPlayerView() }

    private val context: Context = this
    private val activity: Activity get() = this
    private val fragmentManager: FragmentManager get() = supportFragmentManager

    /**
     * This is the binding root, so reading it also inflates the layout if that has not happened
     * yet.
     */
    override fun getWindowInsetsRootView(): ViewGroup =
        contentFrame

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before attachPresenter, which takes the injected presenter.
        ChatApplication.viewerComponent().inject(this)

        delegate.localNightMode = 2

        setContentView(binding.root)
        setupToolbar(R.id.toolbar)
        enableHomeUp()
        // Built after setContentView. The lambdas look up the activity and fragment manager only
        // when they are called.
        downloadAttachmentDelegate = DownloadAttachmentDelegate(
            this,
            { activity },
            { fragmentManager }
        )

        // The presenter is attached and started last. Its view calls such as startRequest and
        // downloadFile forward to the delegate, which must already exist.
        attachPresenter(this, VideoViewerView::class.java, presenter)
        initPresenters(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.video_viewer_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.download) {
            presenter.onDownloadClicked()
        }
        // Returns the superclass result even after a download click, so that click is not reported
        // as handled here.
        return super.onOptionsItemSelected(item)
    }

    override fun getContext() = context

    override fun setPlayer(player: com.google.android.exoplayer2.ExoPlayer) {
        playerView.player = player
    }

    override fun showLoading(isLoading: Boolean) {
        ViewAnimations.setViewVisibility(progressBar, isLoading)
    }

    override fun close() {
        finish()
    }

    override fun startRequest(requestCode: Int, request: RequestLauncher.Request) {
        downloadAttachmentDelegate.startRequest(requestCode, request)
    }

    override fun openUrl(url: String) {
        downloadAttachmentDelegate.openUrl(url)
    }

    override fun launchIntent(intent: Intent) {
        downloadAttachmentDelegate.launchIntent(intent)
    }

    override fun requestPermission(requestCode: Int, permission: String) {
        downloadAttachmentDelegate.requestPermission(requestCode, permission)
    }

    override fun downloadFile(title: String, url: String) {
        downloadAttachmentDelegate.downloadFile(title, url)
    }

    override fun hasPermission(permission: String): Boolean {
        return downloadAttachmentDelegate.hasPermission(permission)
    }

    private fun inflateBinding(): VideoPlayerBinding {
        return VideoPlayerBinding.inflate(layoutInflater)
    }

    private fun findPlayerView(): StyledPlayerView {
        return binding.videoView
    }

    private fun findProgressBar(): ProgressBar {
        return binding.loadingIndicator
    }

    private fun findContentFrame(): FrameLayout {
        return binding.root
    }

    companion object {

        /**
         * The title may be null. The viewer reads both values back under these two extra keys.
         */
        fun createIntent(context: Context, title: String?, videoUri: Uri): Intent {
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
