/*
 * Full-screen image screen that leaves its decisions to an ImageViewerPresenter and implements
 * ImageViewerView so that presenter can drive it. onCreate creates the presenter from the subclass
 * and sets window transitions from the presenter's shared-animation flag. It then makes a single
 * tap on the zoomable view toggle the controls, hides the file-info views and attaches the
 * presenter last. showImage installs a Fresco controller whose callbacks hide the progress bar and
 * report load failures back to the presenter. The file-info views fade over a duration read from
 * resources, and finishWithResult slides the frame down before the activity finishes.
 */
package app.attachment2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.transition.Fade;
import android.transition.TransitionSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import app.files.MediaUris;
import app.image.ImageViewUtils;
import app.text.TextFormatter;
import uiutil.FileSizeFormatter;
import app.ui.util.ViewAnimations;
import app.ui2.BaseInsetsActivity;
import app.viewbinding.MediaViewerBinding;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.zalvalin.chat.ChatApplication;
import com.zalvalin.fresco.lib.zoomable.ZoomableDraweeView;
import com.zalvalin.fresco.lib.zoomable.ZoomableTapListener;

import kotlin.jvm.internal.l_2;

import java.util.List;

import com.facebook.imagepipeline.image.ImageInfo;

public abstract class ImageViewerActivity extends BaseInsetsActivity implements ImageViewerView {
    /**
     * One listener is shared by every exit slide started in finishWithResult, and it finishes the
     * activity when the slide ends.
     */
    private final Animator.AnimatorListener exitListener = new FinishOnAnimationEnd();
    /**
     * The lambda inflates the view binding from the layout inflater, and getBinding, readContainer
     * and readImageView all read through this field.
     */
    private final Re.g_2 binding = je.c_2.b(() -> {
        MediaViewerBinding mediaViewerBinding = MediaViewerBinding.inflate(getLayoutInflater());
        l_2.d(mediaViewerBinding, "inflate(...)");
        return mediaViewerBinding;
    });
    private final Re.g_2 container = je.c_2.b(() -> readContainer(this));
    /**
     * Duration passed to setDuration, so in milliseconds. It is used both for the file-info fades
     * and for the exit slide.
     */
    private final Re.g_2 animDuration = je.c_2.b(() -> readAnimDuration(this));
    private final Re.g_2 imageView = je.c_2.b(() -> readImageView(this));
    /**
     * One interpolator instance is reused by every file-info fade.
     */
    private final DecelerateInterpolator interpolator = new DecelerateInterpolator();
    /**
     * Assigned in onCreate by createPresenter before configureTransitions reads it, so nothing may
     * use it earlier.
     */
    private ImageViewerPresenter presenter;

    /**
     * Static accessor that the anonymous controller listener in buildController uses to reach the
     * presenter.
     */
    public static final ImageViewerPresenter getPresenter(ImageViewerActivity imageViewerActivity) {
        return imageViewerActivity.presenter;
    }

    /**
     * Start and end scale types are both FIT_CENTER, so the shared image animates its bounds
     * without changing scale type.
     */
    private TransitionSet createSharedEnterTransition() {
        com.facebook.drawee.drawable.ScalingUtils.ScaleType chainMotion = com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_CENTER;
        TransitionSet c = com.facebook.drawee.view.DraweeTransition.createTransitionSet(chainMotion, chainMotion);
        l_2.d(c, "createTransitionSet(...)");
        return c;
    }

    private TransitionSet createSharedReturnTransition() {
        com.facebook.drawee.drawable.ScalingUtils.ScaleType chainMotions = com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_CENTER;
        TransitionSet c = com.facebook.drawee.view.DraweeTransition.createTransitionSet(chainMotions, chainMotions);
        l_2.d(c, "createTransitionSet(...)");
        return c;
    }

    /**
     * previewRequest may be null, and when present it is shown as the low-resolution image until
     * imageRequest arrives. Passing the current controller lets Fresco reuse it, and autoplay
     * starts animated images.
     */
    private com.facebook.drawee.interfaces.DraweeController buildController(ImageRequest imageRequest, ImageRequest previewRequest) {
        com.facebook.drawee.interfaces.DraweeController build = Fresco.newDraweeControllerBuilder().setLowResImageRequest(previewRequest).setImageRequest(imageRequest).setAutoPlayAnimations(true).setOldController(getImageView().getController()).setControllerListener(new P1.c_2() {
            // On failure the spinner is hidden and the presenter's showLoadError leads back to
            // showError, which shows the error toast.
            @Override
            public void c(String str, Throwable th) {
                l_2.e(str, "id");
                l_2.e(th, "throwable");
                ImageViewerActivity.this.setProgressVisible(false);
                ImageViewerActivity.getPresenter(ImageViewerActivity.this).showLoadError();
            }

            // The final image was set; it is forwarded to onImageSet, which only hides the
            // progress bar.
            @Override
            public void b(String str, Object imageInfo, Animatable animatable) {
                onImageSet(str, (ImageInfo) imageInfo, animatable);
            }

            public void onImageSet(String str, ImageInfo imageInfo, Animatable animatable) {
                l_2.e(str, "id");
                ImageViewerActivity.this.setProgressVisible(false);
            }
        }).build();
        l_2.d(build, "build(...)");
        return build;
    }

    /**
     * Read through the animDuration field from a fixed integer resource id.
     */
    private static final int readAnimDuration(ImageViewerActivity imageViewerActivity) {
        return imageViewerActivity.getResources().getInteger(2131427344);
    }

    private final int getAnimDuration() {
        return ((Number) this.animDuration.getValue()).intValue();
    }

    /**
     * Footer and info container are faded together by animateFileInfo and hidden together in
     * onCreate.
     */
    private final List getFileInfoViews() {
        return Se.q_2.m(new LinearLayout[]{getBinding().footer, getBinding().container});
    }

    private final ZoomableDraweeView getImageView() {
        return (ZoomableDraweeView) this.imageView.getValue();
    }

    private static final FrameLayout readContainer(ImageViewerActivity imageViewerActivity) {
        return imageViewerActivity.getBinding().getRoot();
    }

    private static final ZoomableDraweeView readImageView(ImageViewerActivity activity) {
        ZoomableDraweeView zoomableDraweeView = activity.getBinding().zoomView;
        l_2.d(zoomableDraweeView, "imageView");
        return zoomableDraweeView;
    }

    // Shared-element transitions when the image animates in from the caller, plain fades otherwise.
    private final void configureTransitions() {
        Window window = getWindow();
        if (this.presenter.isAnimateShared()) {
            window.setSharedElementEnterTransition(createSharedEnterTransition());
            window.setSharedElementReturnTransition(createSharedReturnTransition());
            return;
        }
        window.setEnterTransition(new Fade());
        window.setReturnTransition(new Fade());
    }

    /**
     * Each view is set VISIBLE (0) first so the fade can be seen, then fades to alpha 1 when z is
     * true or 0 when false. VisibilityListener applies the final visibility once the fade ends, so
     * a fade-out leaves the view hidden.
     */
    @Override
    public void animateFileInfo(boolean z) {
        for (View view : (List<View>) getFileInfoViews()) {
            view.setVisibility(0);
            view.animate().setListener(new VisibilityListener(view, z)).setDuration((long) getAnimDuration()).setInterpolator(this.interpolator).alpha((float) (z ? 1 : 0));
        }
    }

    /**
     * Subclasses supply the presenter; onCreate calls this once, right after injection.
     */
    protected abstract ImageViewerPresenter createPresenter();

    /**
     * Short toast with a fixed string resource; the presenter reaches it through showLoadError and
     * readArguments.
     */
    @Override
    public void showError() {
        Toast.makeText(this, 2131951837, 0).show();
    }

    @Override
    public void showIcon(int icon) {
        getBinding().image.setImageResource(icon);
    }

    /**
     * Window insets are applied to the binding root, read through the container field.
     */
    @Override
    public ViewGroup getWindowInsetsRootView() {
        Object value = this.container.getValue();
        l_2.d(value, "getValue(...)");
        return (ViewGroup) value;
    }

    protected final MediaViewerBinding getBinding() {
        return (MediaViewerBinding) this.binding.getValue();
    }

    /**
     * Called from the tap listener installed in onCreate. The presenter removes its pending hide
     * task and flips control visibility.
     */
    public final void toggleControls() {
        ImageViewerPresenter imageViewerPresenter = this.presenter;
        if (imageViewerPresenter == null) {
            l_2.s("presenter");
            imageViewerPresenter = null;
        }
        imageViewerPresenter.toggleControls();
    }

    /**
     * Only the info container is shown or set GONE (8); the footer is left as it is.
     */
    protected final void setFileInfoVisible(boolean z) {
        getBinding().container.setVisibility(z ? 0 : 8);
    }

    /**
     * Formats the text into the title view; a null text leaves the current title unchanged.
     */
    @Override
    public void showFileInfo(String str) {
        if (str != null) {
            getBinding().title.setText(TextFormatter.format(str));
        }
    }

    /**
     * Shows or hides the title view through ViewAnimations.
     */
    @Override
    public void setContainerVisible(boolean z) {
        ViewAnimations.setViewVisibility(getBinding().title, z);
    }

    /**
     * Called with false in onCreate and from both controller callbacks.
     */
    public void setProgressVisible(boolean visible) {
        ViewAnimations.setViewVisibility(getBinding().progress.progressBar, visible);
    }

    /**
     * Setting a new controller starts a new load, and the previous controller is handed to
     * buildController for reuse.
     */
    @Override
    public void showImage(ImageRequest imageRequest, ImageRequest previewRequest) {
        l_2.e(imageRequest, "imageRequest");
        getImageView().setController(buildController(imageRequest, previewRequest));
    }

    @Override
    public void setTitleText(String str) {
        l_2.e(str, "title");
        getBinding().subtitle.setText(str);
    }

    @Override
    public void showImageUri(String str) {
        getBinding().image.setImageURI(str);
    }

    /**
     * The result is set first. The frame then slides down by its bottom coordinate, so a frame
     * whose bottom is 1920 px moves 1920 px down and leaves the screen. exitListener calls finish
     * only once this slide ends.
     */
    protected final void finishWithResult(int i) {
        setResult(i);
        getBinding().frame.animate().setDuration((long) getAnimDuration()).setListener(this.exitListener).translationY((float) getBinding().frame.getBottom()).setInterpolator(new androidx.interpolator.view.animation.FastOutLinearInInterpolator()).start();
    }

    /**
     * Calls finish when the exit slide ends; one instance is reused through exitListener.
     */
    private final class FinishOnAnimationEnd extends AnimatorListenerAdapter {
        public FinishOnAnimationEnd() {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            l_2.e(animator, "animation");
            ImageViewerActivity.this.finish();
        }
    }

    /**
     * The name goes to the subtitle through setTitleText, and the formatted size goes to the title
     * view through showFileInfo.
     */
    @Override
    public void showImageInfo(MediaUris.UriDisplayInfo uriDisplayInfo) {
        l_2.e(uriDisplayInfo, "info");
        setTitleText(uriDisplayInfo.getName());
        showFileInfo(FileSizeFormatter.formatFileSize(this, uriDisplayInfo.getSize()));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Injection runs right after super.onCreate, so injected fields are set before
        // createPresenter runs.
        ChatApplication.Companion.getComponent().inject(this);
        getDelegate().setLocalNightMode(2);
        // The presenter must exist here because configureTransitions reads its shared-animation
        // flag on the next line.
        this.presenter = createPresenter();
        configureTransitions();
        setContentView(getBinding().getRoot());
        setupToolbar(2131362571);
        enableHomeUpWithIcon();
        setTitle((CharSequence) null);
        ImageViewerPresenter imageViewerPresenter = this.presenter;
        if (imageViewerPresenter == null) {
            l_2.s("presenter");
            imageViewerPresenter = null;
        }
        if (imageViewerPresenter.isAnimateShared()) {
            // Gives the image the name the shared-element transition matches on; without the flag
            // no name is set and the fades apply instead.
            ViewCompat.setTransitionName(getImageView(), "image_transition");
        }
        // Both file-info views start GONE; the presenter fades them in later through
        // animateFileInfo.
        getBinding().container.setVisibility(8);
        getImageView().setIsLongpressEnabled(false);
        // Confirmed single taps do not fire on the first tap of a double tap, so double-tap zoom
        // stays separate from toggling the controls. Returning true consumes the tap.
        getImageView().setTapListener(new ZoomableTapListener(getImageView()) {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                l_2.e(motionEvent, "e");
                ImageViewerActivity.this.toggleControls();
                return true;
            }
        });
        setProgressVisible(false);
        for (View visibility : (List<View>) getFileInfoViews()) {
            visibility.setVisibility(8);
        }
        ImageViewerPresenter imageViewerPresenter2 = this.presenter;
        if (imageViewerPresenter2 == null) {
            l_2.s("presenter");
            imageViewerPresenter2 = null;
        }
        // The presenter is attached last, once the views it drives are configured, and
        // initPresenters receives the saved state.
        attachPresenter(this, ImageViewerView.class, imageViewerPresenter2);
        initPresenters(bundle);
    }

    /**
     * The controller is cleared before the placeholder resource is applied, so no earlier image
     * request stays on the view.
     */
    @Override
    public void showPlaceholder(int placeholder) {
        getImageView().setController(null);
        ImageViewUtils.setPlaceholderResource(placeholder, getImageView());
    }

    /**
     * A no-op gesture listener replaces the tap listener, so the view no longer holds the
     * anonymous listener that references this activity.
     */
    @Override
    protected void onDestroy() {
        getImageView().setTapListener(new GestureDetector.SimpleOnGestureListener());
        super.onDestroy();
    }
}
