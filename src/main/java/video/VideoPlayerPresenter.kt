/*
 * Drives a video viewer screen with an ExoPlayer. On view creation it builds the player, reads
 * title and URI from the arguments, and either shows an error for a missing URI or prepares the
 * media and attaches the download delegate. Player callbacks clear the loading state on READY or
 * error, and a download click hands title, "video/mp4" and URI to the delegate. onViewDestroyed2
 * releases the player and detaches listener and delegate, so it relies on onViewCreated2 having
 * set the player first.
 */
package video

import android.net.Uri
import app.attachment3.AttachmentDownloadPresenter
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import app.download.DownloadService
import errors.ScreenErrorHandler
import app.attachment2.MessageHandler
import logging.Logger
import chat.attachment.AttachmentInfo
import app.presenter.BasePresenter
import chat.videoviewer.injection.VideoViewerView

open class VideoPlayerPresenter(
        private val presenterDelegate: AttachmentDownloadPresenter,
        private val listener: MessageHandler,
        private val interactor: DownloadService
) : BasePresenter<VideoViewerView>(),
        VideoPlayerContract,
        Player.Listener {

    /**
     * Set only in initPlayer; releasePlayer and prepareMedia throw
     * UninitializedPropertyAccessException if called before it.
     */
    private lateinit var player: ExoPlayer

    /**
     * Arguments are read once, on first use; a missing title becomes an empty string.
     */
    private val titleProvider: Lazy<String> = lazy { extractTitle() }
    private val uriProvider: Lazy<Uri?> = lazy { extractUri() }

    /**
     * Open so subclasses can turn auto-play off; initPlayer copies it into playWhenReady.
     */
    open val autoPlay: Boolean = true

    override fun onViewCreated2(view: VideoViewerView) {
        super.onViewCreated2(view)

        listener.setView(view)

        // The player is created before the URI check, so onViewDestroyed2 has a player to release
        // even on the error path.
        initPlayer(view)

        if (getVideoUri() == null) {
            showError()
            // Returning here skips presenterDelegate.attachView, though onViewDestroyed2 still
            // calls detachView.
            return
        }

        setLoadingVisible(true)

        view.setTitle(getTitle())

        // The URI was checked just above and is cached by the lazy, so this !! sees the same
        // non-null value.
        tryPlay(getVideoUri()!!)

        presenterDelegate.attachView(view)
    }

    override fun onViewDestroyed2() {
        super.onViewDestroyed2()

        releasePlayer()
        listener.setView(null)
        presenterDelegate.detachView()
    }

    override fun onDownloadClick() {
        presenterDelegate.attachmentInfo =
                AttachmentInfo(getTitle(), "video/mp4", getVideoUri().toString())
        presenterDelegate.onDownloadClicked()
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        Logger.logE(error, "Exoplayer error occurred")
        setLoadingVisible(false)
        showError()
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            1 -> {
                Logger.logI("Playback state changed: IDLE")
            }
            2 -> {
                Logger.logI("Playback state changed: BUFFERING")
            }
            3 -> {
                Logger.logI("Playback state changed: READY")
                // Only READY clears the loading state; a later BUFFERING does not set it again.
                setLoadingVisible(false)
            }
            4 -> {
                Logger.logI("Playback state changed: ENDED")
            }
        }
    }

    override fun setupInteractors() {
        bindInteractor(interactor, listener)
    }

    private fun initPlayer(view: VideoViewerView) {
        player = createPlayer(view)
        // Added before prepare, so state changes and errors from preparation reach this presenter.
        player.addListener(this)
        player.playWhenReady = autoPlay
        view.setPlayer(player)
    }

    private fun tryPlay(url: Uri) {
        // Failures thrown while preparing show the error instead of escaping view creation. Later
        // playback errors arrive through onPlayerError.
        try {
            prepareMedia(url)
        } catch (e: Exception) {
            Logger.logE(e, "Failed to play video '$url'")
            showError()
        }
    }

    /**
     * Open so a subclass can supply its own player.
     */
    protected open fun createPlayer(view: VideoViewerView): ExoPlayer =
            ExoPlayer.Builder(view.context).build()

    private fun getTitle(): String {
        return titleProvider.value
    }

    private fun getVideoUri(): Uri? {
        return uriProvider.value
    }

    private fun releasePlayer() {
        // The listener is removed first, so no callback from this player reaches the presenter
        // once it is released.
        player.removeListener(this)
        player.release()
    }

    private fun prepareMedia(uri: Uri) {
        Logger.logV("Video url: %s", uri)

        val mediaItem = MediaItem.Builder()
                .setUri(uri)
                .build()
        player.setMediaItem(mediaItem)
        player.prepare()
    }

    private fun setLoadingVisible(visible: Boolean) {
        view.setFullscreen(visible)
    }

    private fun showError() {
        view.hideControls()
        view.showErrorMessage(ScreenErrorHandler.ErrorType.GENERAL, 2131951867)
    }

    private fun extractTitle(): String {
        return requireArguments().getString("extra_video_title") ?: ""
    }

    private fun extractUri(): Uri? {
        // Null when the key is absent, which leads onViewCreated2 to showError.
        return requireArguments().getParcelable<Uri>("extra_video_uri")
    }

    private companion object

}
