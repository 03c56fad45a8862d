package attachment;

/**
 * Told how far the upload of an attachment has got.
 */
public interface AttachmentSource {

    void onProgress(long bytes, long total);
}
