package video

/**
 * What the video viewer screen asks of its presenter.
 */
interface VideoPlayerContract {
    fun onDownloadClick()
}
