package chat.cards;

import android.graphics.drawable.Animatable;
import android.net.Uri;

import app.chat.rich.MessageViewHolder;
import app.image.ImageViewUtils;
import app.ui.util.ViewAnimations;

import com.facebook.imagepipeline.request.ImageRequestBuilder;

import K1.e_2;

import P1.a_2;
import P1.b_2;
import P1.c_2;

import u2.h_2;

/**
 * Image-load listener for a card preview. It hides the progress bar once an intermediate or final
 * image arrives, or when loading fails. It resizes the preview to the loaded image.
 */
public class CardPreviewListener extends c_2 {
    /**
     * One options object shared by every request built in bindPreview.
     */
    private static final o2.c_2 REQUEST_OPTIONS = o2.c_2.b().o(true).a();
    private String imageUrl;
    private final MessageViewHolder viewHolder;

    private final int maxSize;

    CardPreviewListener(MessageViewHolder viewHolder, int maxSize) {
        super();
        this.viewHolder = viewHolder;
        this.maxSize = maxSize;
    }

    @Override
    public void a(String id, Object imageInfo) {
        onIntermediateImage(id, (h_2) imageInfo);
    }

    @Override
    public void b(String id, Object imageInfo, Animatable animatable) {
        onFinalImage(id, (h_2) imageInfo, animatable);
    }

    @Override
    public void c(String id, Throwable throwable) {
        ViewAnimations.setViewVisibility(viewHolder.progressBar, false);
    }

    void bindPreview(String url, String lowResUrl) {
        // Kept only so the final-image log line can name the URL being loaded.
        imageUrl = url;
        com.facebook.imagepipeline.request.ImageRequest request = ImageViewUtils.buildDefaultRequest(Uri.parse(url)).B(true).z(REQUEST_OPTIONS).a();
        // Passes the view's current controller to the builder and registers this listener, so the
        // callbacks above fire for this request.
        b_2 builder = (e_2) ((e_2) ((e_2) ((e_2) ((e_2) K1.c_2.g().C(request)).F(true)).z(true))
                .b(viewHolder.attachmentImage.getController())).B(this);
        // Show a separate low-resolution image first when one is given.
        if (lowResUrl != null && !lowResUrl.equals(url)) {
            builder.D(ImageRequestBuilder.u(Uri.parse(lowResUrl)).a());
        }
        a_2 controller = builder.a();
        viewHolder.attachmentImage.setController(controller);
    }

    public void onFinalImage(String id, h_2 imageInfo, Animatable animatable) {
        // Without image info, the preview falls back to maxSize height and the progress bar is
        // left unchanged.
        if (imageInfo == null) {
            viewHolder.setImageHeight(maxSize);
            return;
        }
        int width = imageInfo.b();
        int height = imageInfo.a();
        wh.a_2.k("Loaded image card preview: %dx%d (%s)", width, height, imageUrl);
        ViewAnimations.setViewVisibility(viewHolder.progressBar, false);
        viewHolder.bindPreviewSize(width, height, maxSize);
    }

    public void onIntermediateImage(String id, h_2 imageInfo) {
        ViewAnimations.setViewVisibility(viewHolder.progressBar, false);
    }
}
