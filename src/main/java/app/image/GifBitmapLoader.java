/*
 * Reduces a loaded image reference to a single Bitmap for a subclass to show. A static bitmap is
 * passed through as is, and a GIF animation is cut down to its first frame, drawn into a new
 * ARGB_8888 bitmap. When no bitmap results, onFallback runs instead of displayBitmap. The last
 * delivered reference and the data source set from outside are held so that releaseResources can
 * cancel and release them through the loader.
 */
package app.image;

import android.graphics.Bitmap;

import com.facebook.animated.gif.GifFrame;
import com.facebook.animated.gif.GifImage;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.animated.base.AnimatedImage;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import image.loader.ImageLoader;

public abstract class GifBitmapLoader implements ImageLoader.ImageLoadCallback {
	private final ImageLoader callback;
	/**
	 * Holds the reference last passed to onBitmap or onAnimated, which the loader's releaseImage
	 * receives.
	 */
	private CloseableReference dataSourceReference;
	/**
	 * Holds the data source set through setImageReference, which releaseResources passes to the
	 * loader's cancelRequest.
	 */
	private DataSource imageReference;

	public GifBitmapLoader(ImageLoader callback) {
		this.callback = callback;
	}

	protected void onFallback() {}

	protected abstract void displayBitmap(Bitmap bitmap);

	public void setImageReference(DataSource imageReference) {
		this.imageReference = imageReference;
	}

	public void releaseResources() {
		callback.cancelRequest(imageReference);
		callback.releaseImage(dataSourceReference);
	}

	@Override
	public final void onBitmap(CloseableReference dataSource) {
		dataSourceReference = dataSource;
		CloseableImage imageReference = (CloseableImage) dataSource.get();
		if (imageReference instanceof CloseableStaticBitmap) {
			Bitmap bitmap = ((CloseableStaticBitmap)imageReference).getUnderlyingBitmap();
			onBitmapReady(bitmap);
		} else {
			// A result that is not a static bitmap is released right away, and no bitmap is shown.
			callback.releaseImage(dataSourceReference);
			onFallback();
		}
	}

	@Override
	public final void onAnimated(CloseableReference dataSource) {
		dataSourceReference = dataSource;
		CloseableAnimatedImage imageReference = (CloseableAnimatedImage) dataSource.get();
		Bitmap bitmap = decodeFirstFrame(imageReference);
		// The first frame is already copied into its own bitmap, so the animated image can be
		// released before the bitmap is displayed.
		releaseResources();
		onBitmapReady(bitmap);
	}

	private void onBitmapReady(Bitmap bitmap) {
		if (bitmap != null) displayBitmap(bitmap);
		else onFallback();
	}

	private Bitmap decodeFirstFrame(CloseableAnimatedImage animatedImage) {
		AnimatedImage image = animatedImage.getImage();
		if (image instanceof GifImage) {
			GifImage gifImage = (GifImage) image;
			int width = gifImage.getWidth();
			int height = gifImage.getHeight();
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			// With zero frames, the new bitmap is dropped, null is returned and the fallback runs.
			if (gifImage.getFrameCount() > 0) {
				GifFrame frame = gifImage.getFrame(0);
				try {
					frame.renderFrame(width, height, bitmap);
				} finally {
					frame.dispose();
				}
				return bitmap;
			}
		}
		return null;
	}
}
