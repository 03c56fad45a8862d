/*
 * Supplies drawables for images in HTML text shown in a TextView. Each source gets an empty
 * placeholder at once while the image loader fetches it. When the bitmap arrives or the load
 * fails, a target puts the loaded or error drawable inside that placeholder, sizes it, and re-sets
 * the text so the view lays it out again. All targets share maxWidth, which is read from the
 * view's padded width the first time a drawable is shown. cancelPending releases every load listed
 * since the last cancel.
 */
package app.image

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.facebook.imagepipeline.request.ImageRequest
import image.loader.ImageLoader
import java.lang.ref.WeakReference
import kotlin.math.min
import logging.Logger

class HtmlImageGetter @JvmOverloads constructor(
    private val imageDownloader: ImageLoader,
    textView: TextView,
    private val errorResId: Int = android.R.drawable.ic_notification_clear_all
) : Html.ImageGetter {
    /**
     * Held weakly, so the callbacks return without doing anything once the view has been
     * collected.
     */
    private val textViewRef = WeakReference(textView)
    
    /**
     * Each getDrawable call adds a target here; only cancelPending clears the list, so finished
     * loads stay listed until then.
     */
    private val pendingTargets: MutableList<GifBitmapLoader> = mutableListOf()
    private val resources: Resources = textView.resources
    /**
     * Int.MAX_VALUE marks the width as not yet measured, which is what hasMaxWidth tests.
     */
    var maxWidth: Int = Int.MAX_VALUE

    override fun getDrawable(source: String?): Drawable? {
        if (source == null) {
            return null
        }

        // The same placeholder is returned now and filled later, so the span already in the text
        // shows the image without building the text again.
        val phd = PlaceholderDrawable(resources)

        val pendingTarget = TextViewTarget(phd)
        val reference =
                imageDownloader.prefetchImage(
                        source,
                        ImageRequest.CacheChoice.DEFAULT,
                        pendingTarget
                )
        // The reference can only be stored after prefetchImage returns, because the target has to
        // exist before the call.
        pendingTarget.setImageReference(reference)
        pendingTargets.add(pendingTarget)

        return phd
    }

    fun cancelPending() {
        for (imageTarget in pendingTargets) {
            imageTarget.releaseResources()
        }
        pendingTargets.clear()
    }

    inner class TextViewTarget(
            private val placeholder: PlaceholderDrawable
    ) : GifBitmapLoader(imageDownloader) {

        private fun applyDrawable(drawable: Drawable, view: TextView, clear: Boolean) {
            val bounds = computeBounds(drawable, clear)
            drawable.bounds = bounds

            placeholder.setDrawable(drawable)
            placeholder.bounds = bounds
            refreshText(view)
        }

        /**
         * Error drawables (clear true) keep their intrinsic width, while bitmaps are scaled by
         * density. For example, a 200x100 bitmap at density 2 with maxWidth 300 gets width
         * min(300, 400) = 300, aspect 2.0, height 150. A zero or negative intrinsic size gives an
         * empty Rect.
         */
        private fun computeBounds(drawable: Drawable, clear: Boolean): Rect {
            val intrinsicWidth = drawable.intrinsicWidth
            val intrinsicHeight = drawable.intrinsicHeight

            if (intrinsicWidth <= 0 || intrinsicHeight <= 0) {
                return Rect()
            }

            val aspectRatio = intrinsicWidth.toDouble() / intrinsicHeight
            val finalWidth = min(maxWidth, if (clear) intrinsicWidth else (intrinsicWidth * resources.displayMetrics.density).toInt())
            val finalHeight = (finalWidth / aspectRatio).toInt()
            return Rect(0, 0, finalWidth, finalHeight)
        }

        private fun getErrorDrawable(view: TextView): Drawable {
            return ResourcesCompat.getDrawable(resources, errorResId, view.context.theme)
                    ?: throw IllegalArgumentException("errorPlaceholderRes is invalid")
        }

        /**
         * Usable width is the view width minus left and right padding, floored at 0. For example,
         * width 500 with padding 16 + 16 gives 468.
         */
        private fun updateMaxWidth(view: TextView) {
            val paddingWidth = view.paddingLeft + view.paddingRight
            maxWidth = view.width - paddingWidth
            if (maxWidth < 0) {
                maxWidth = 0
            }
        }

        // Re-setting the text forces the TextView to re-measure the updated image spans.
        private fun refreshText(view: TextView) {
            val text = view.text
            view.text = text
        }

        private fun hasMaxWidth(): Boolean = maxWidth != Int.MAX_VALUE

        /**
         * Passes clear as true, so the error icon is not density-scaled.
         */
        override fun onFailure() {
            val view = textViewRef.get() ?: return
            showDrawable(getErrorDrawable(view), view, true)
        }

        /**
         * Failures while wrapping or showing the bitmap are logged and not rethrown.
         */
        override fun displayBitmap(bitmap: Bitmap) {
            try {
                val view = textViewRef.get() ?: return
                showDrawable(BitmapDrawable(resources, bitmap), view, false)
            } catch (e: Exception) {
                Logger.error(e, "Exception while processing image")
            }
        }

        /**
         * Until the width is known, the work is posted, so the view's width is read on the UI
         * thread when the block runs.
         */
        fun showDrawable(drawable: Drawable, textView: TextView, clear: Boolean) {
            if (hasMaxWidth()) {
                applyDrawable(drawable, textView, clear)
            } else {
                textView.post {
                    updateMaxWidth(textView)
                    applyDrawable(drawable, textView, clear)
                }
            }
        }
    }

    /**
     * Wraps no bitmap of its own and draws only the inner drawable, if one has been set. Its
     * bounds are set with the inner drawable so the span takes up the image's size.
     */
    class PlaceholderDrawable(resources: Resources) : BitmapDrawable(resources, null as Bitmap?) {
        private var drawable: Drawable? = null

        override fun draw(canvas: Canvas) {
            drawable?.draw(canvas)
        }

        fun setDrawable(drawable: Drawable?) {
            this.drawable = drawable
        }
    }
}
