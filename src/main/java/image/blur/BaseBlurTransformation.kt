/*
 * Wraps a BitmapTransformation as an image pipeline postprocessor. process hands each bitmap to
 * the subclass's transform. The name and the cache key both come from transformation.key(), so
 * transformations with equal keys share cached results.
 */
package image.blur

import android.graphics.Bitmap
import app.image.blur.BitmapTransformation
import com.facebook.cache.common.CacheKey
import com.facebook.cache.common.SimpleCacheKey
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory
import com.facebook.imagepipeline.request.BasePostprocessor

abstract class BaseBlurTransformation(protected val transformation: BitmapTransformation) : BasePostprocessor() {

    abstract fun transform(source: Bitmap, bitmapFactory: PlatformBitmapFactory): CloseableReference<Bitmap>

    override fun process(sourceBitmap: Bitmap, bitmapFactory: PlatformBitmapFactory): CloseableReference<Bitmap> =
        transform(sourceBitmap, bitmapFactory)

    override fun getName(): String = transformation.key()

    override fun getPostprocessorCacheKey(): CacheKey = SimpleCacheKey(transformation.key())
}
