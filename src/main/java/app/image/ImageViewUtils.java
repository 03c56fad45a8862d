/*
 * Static helpers for Fresco drawee views. They build image requests with progressive rendering,
 * auto-rotation, decode options or a blur postprocessor, and they close data sources and
 * references with a null check. They also combine a shared-element transition with a
 * DraweeTransition, and edit a view's hierarchy. Each hierarchy helper reuses the view's existing
 * GenericDraweeHierarchy when it has one, builds a new one only when it has none, then sets the
 * result back on the view. setImageOrClear chooses the view styling by whether the URI is a GIF
 * path.
 */
package app.image;

import image.blur.BlurTransformation;

import android.content.Context;
import android.net.Uri;
import android.transition.Transition;
import android.transition.TransitionSet;

import com.facebook.drawee.view.DraweeTransition;
import com.facebook.drawee.view.GenericDraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import app.files.MediaUris;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import image.loader.PlaceholderResources;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import options.ImageOptions;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.drawable.ScalingUtils;
import compat.ObjectsEquality;

public abstract class ImageViewUtils {
	/**
	 * One circular RoundingParams instance is shared by every non-GIF view styled in
	 * setImageOrClear.
	 */
	private static final RoundingParams defaultHierarchyParams = new RoundingParams().setRoundAsCircle(true);

	/**
	 * Each call creates a new BlurTransformation with the given radius. Passing the view's current
	 * controller as the old one lets Fresco reuse it rather than build a fresh controller.
	 */
	private static void loadWithProcessor(Context context, SimpleDraweeView view, Uri uri, int blurPx) {
		BlurTransformation processor = new BlurTransformation(context, blurPx);
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
			.setPostprocessor(processor)
			.build();

		DraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request)
			.setOldController(view.getController())
			.build();

		view.setController(controller);
	}

	/**
	 * The string goes through Uri.parse without any check, so a malformed value reaches the
	 * request as it is.
	 */
	public static void loadImage(Context context, SimpleDraweeView view, String uri, int blurPx) {
		loadWithProcessor(context, view, Uri.parse(uri), blurPx);
	}

	public static void closeDataSource(DataSource dataSource) {
		if (dataSource != null) dataSource.close();
	}

	public static void closeReference(CloseableReference dataSource) {
		if (dataSource != null) dataSource.close();
	}

	/**
	 * A TransitionSet runs its children together by default, so the shared-element move and the
	 * drawee scale-type change play at the same time.
	 */
	public static TransitionSet createTransitionSet(Transition sharedElementTransition, ScalingUtils.ScaleType scaleType, ScalingUtils.ScaleType startScaleType) {
		TransitionSet transition = new TransitionSet();
		transition.addTransition(sharedElementTransition);
		transition.addTransition(new DraweeTransition(scaleType, startScaleType));
		return transition;
	}

	/**
	 * This returns true when a controller with a hierarchy is set, even if no image has finished
	 * loading yet.
	 */
	public static boolean hasImage(SimpleDraweeView imageView) {
		DraweeController controller = imageView.getController();
		return controller != null && controller.getHierarchy() != null;
	}

	public static ImageRequestBuilder buildDefaultRequest(Uri uri) {
		return ImageRequestBuilder.newBuilderWithSource(uri).setProgressiveRenderingEnabled(true).setRotationOptions(RotationOptions.autoRotate());
	}

	/**
	 * Matches buildDefaultRequest but adds the given decode options.
	 */
	public static ImageRequestBuilder buildRequest(Uri uri, ImageDecodeOptions processor) {
		return ImageRequestBuilder.newBuilderWithSource(uri).setProgressiveRenderingEnabled(true).setImageDecodeOptions(processor).setRotationOptions(RotationOptions.autoRotate());
	}

	public static void setPlaceholderResource(
		int placeholderResourceId,
		GenericDraweeView imageView
	) {
		GenericDraweeHierarchy hierarchy;
		// Reusing the existing hierarchy keeps settings such as rounding. A hierarchy built fresh
		// carries only the placeholder.
		if (imageView.hasHierarchy()) {
			hierarchy = (GenericDraweeHierarchy) imageView.getHierarchy();
			hierarchy.setPlaceholderImage(placeholderResourceId);
		} else {
			hierarchy = new GenericDraweeHierarchyBuilder(imageView.getResources())
				.setPlaceholderImage(placeholderResourceId)
				.build();
		}
		// The hierarchy is set in both branches so that a freshly built one is attached to the
		// view.
		imageView.setHierarchy(hierarchy);
	}

	public static void applyHierarchyOptions(
		SimpleDraweeView simpleDraweeView,
		RoundingParams options
	) {
		GenericDraweeHierarchy hierarchy;
		if (simpleDraweeView.hasHierarchy()) {
			hierarchy = (GenericDraweeHierarchy) simpleDraweeView.getHierarchy();
			// When the rounding is unchanged, the method returns early, which also skips setting
			// the hierarchy and re-attaching the controller.
			if (ObjectsEquality.equal(hierarchy.getRoundingParams(), options)) return;
			hierarchy.setRoundingParams(options);
		} else {
			hierarchy = new GenericDraweeHierarchyBuilder(simpleDraweeView.getResources())
				.setRoundingParams(options)
				.build();
		}
		simpleDraweeView.setHierarchy(hierarchy);
		// re-attach the current controller to the updated hierarchy
		simpleDraweeView.setController(simpleDraweeView.getController());
	}

	public static void setImageOrClear(
		String imageUri,
		SimpleDraweeView target,
		ImageOptions backgroundHierarchy
	) {
		// For a GIF the view gets a placeholder background and outline clipping, and its hierarchy
		// rounding is left as it is. For any other URI the background and clipping are removed and
		// the shared circular rounding is applied. The method sets no image.
		boolean isGif = MediaUris.isGifPath(imageUri);
		if (isGif) {
			target.setBackgroundResource(PlaceholderResources.placeholderResId);
			target.setClipToOutline(true);
		} else {
			target.setBackground(null);
			target.setClipToOutline(false);
			ImageViewUtils.applyHierarchyOptions(target, ImageViewUtils.defaultHierarchyParams);
		}
	}
}
