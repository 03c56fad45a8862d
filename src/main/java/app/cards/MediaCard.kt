package app.cards

/**
 * Subclasses supply bytes themselves; both card types default it to -1.
 */
sealed class MediaCard(
    private val url: String,
    private val title: String?,
    private val thumbnailUrl: String?,
    private val byteCount: Long,
) {

    /** Size of the media in bytes, or -1 when unknown. */
    abstract val bytes: Long

    companion object;
}
