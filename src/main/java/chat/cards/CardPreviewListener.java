/*
 * Loads a card preview into a message row's attachment image through a Fresco drawee controller
 * and resizes the row when the image arrives. bindPreview builds the request and installs this
 * object as the controller listener. The base-class callbacks a, b and c then forward to the
 * intermediate, final and failure handlers, which hide the progress bar. Each holder keeps one
 * instance, created by DimensionDelegate.getPreview, so imageUrl always holds the URL last bound
 * to that row.
 */
package chat.cards;

import android.graphics.drawable.Animatable;
import android.net.Uri;

import app.chat.rich.MessageViewHolder;
import app.image.ImageViewUtils;
import app.ui.util.ViewAnimations;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;

import com.facebook.drawee.interfaces.DraweeController;
import P1.c_2;

import com.facebook.imagepipeline.image.ImageInfo;

public class CardPreviewListener extends c_2 {
    /**
     * Shared by every request; it asks the decoder to decode a preview frame.
     */
    private static final com.facebook.imagepipeline.common.ImageDecodeOptions REQUEST_OPTIONS = com.facebook.imagepipeline.common.ImageDecodeOptions.newBuilder().setDecodePreviewFrame(true).build();
    /**
     * Used only in the log line when the final image loads.
     */
    private String imageUrl;
    private final MessageViewHolder viewHolder;

    /**
     * Upper bound passed to the holder when sizing the row, and also the fallback height when no
     * image info arrives.
     */
    private final int maxSize;

    CardPreviewListener(MessageViewHolder viewHolder, int maxSize) {
        super();
        this.viewHolder = viewHolder;
        this.maxSize = maxSize;
    }

    /**
     * Base-class callback for a partial image, routed to onIntermediateImage with the info cast to
     * ImageInfo.
     */
    @Override
    public void a(String id, Object imageInfo) {
        onIntermediateImage(id, (ImageInfo) imageInfo);
    }

    /**
     * Base-class callback for the finished image, routed to onFinalImage.
     */
    @Override
    public void b(String id, Object imageInfo, Animatable animatable) {
        onFinalImage(id, (ImageInfo) imageInfo, animatable);
    }

    /**
     * On failure only the progress bar is hidden; the row keeps the height it already had.
     */
    @Override
    public void c(String id, Throwable throwable) {
        ViewAnimations.setViewVisibility(viewHolder.progressBar, false);
    }

    void bindPreview(String url, String lowResUrl) {
        imageUrl = url;
        // Progressive rendering lets a partially downloaded image show before it is complete.
        com.facebook.imagepipeline.request.ImageRequest request = ImageViewUtils.buildDefaultRequest(Uri.parse(url)).setProgressiveRenderingEnabled(true).setImageDecodeOptions(REQUEST_OPTIONS).build();
        // Passing the old controller lets the drawee reuse it for the new request, and registering
        // this object makes the callbacks above fire for this row.
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setImageRequest(request).setTapToRetryEnabled(true).setAutoPlayAnimations(true)
                .setOldController(viewHolder.attachmentImage.getController()).setControllerListener(this);
        // Show a separate low-resolution image first when one is given.
        if (lowResUrl != null && !lowResUrl.equals(url)) {
            builder.setLowResImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(lowResUrl)).build());
        }
        DraweeController controller = builder.build();
        viewHolder.attachmentImage.setController(controller);
    }

    public void onFinalImage(String id, ImageInfo imageInfo, Animatable animatable) {
        // Without image info, the row is set to maxSize high and the progress bar is left as it
        // is.
        if (imageInfo == null) {
            viewHolder.setImageHeight(maxSize);
            return;
        }
        int width = imageInfo.getWidth();
        int height = imageInfo.getHeight();
        wh.a_2.k("Loaded image card preview: %dx%d (%s)", width, height, imageUrl);
        ViewAnimations.setViewVisibility(viewHolder.progressBar, false);
        // The real pixel size goes to the holder, which sizes the preview within maxSize.
        viewHolder.bindPreviewSize(width, height, maxSize);
    }

    public void onIntermediateImage(String id, ImageInfo imageInfo) {
        ViewAnimations.setViewVisibility(viewHolder.progressBar, false);
    }
}
