/*
 * Blur transformation for the pooled bitmap pipeline that delegates the blur to the app's own blur
 * implementation, passing it the radius, sampling and RenderScript choice.
 */
package image.blur

import android.content.Context
import android.graphics.Bitmap
import app.image.blur.BitmapUtils
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory as PooledBitmapFactory
import com.facebook.common.references.CloseableReference as ManagedReference

class BlurTransformation @JvmOverloads constructor(
    context: Context,
    radius: Int = 25,
    private val sampling: Int = 1,
    useRenderScript: Boolean = true
) : BaseBlurTransformation(app.image.blur.BlurTransformation(
    context,
    radius,
    sampling,
    useRenderScript
)) {

    /**
     * The output is the source size divided by sampling, using integer division. For example,
     * 1000x600 with sampling 4 gives 250x150. The source is then blurred into that pooled bitmap,
     * and the caller owns the returned reference.
     */
    override fun transform(source: Bitmap, bitmapFactory: PooledBitmapFactory): ManagedReference<Bitmap> {
        val width = source.width / sampling
        val height = source.height / sampling
        return bitmapFactory.createBitmap(width, height, BitmapUtils.getConfigOrDefault(source)).also {
            transformation.transform(source, it.get() as Bitmap)
        }
    }
}
