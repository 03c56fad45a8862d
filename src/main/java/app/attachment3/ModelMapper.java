/*
 * Converts an attachment's metadata into download parameters, passing its title as both the first
 * and second arguments, null third, and its MIME type fourth.
 */
package app.attachment3;

import app.download.DownloadService;
import chat.attachment.AttachmentInfo;

public abstract class ModelMapper {

    public static final DownloadService.DownloadParams map(AttachmentInfo fileModel) {
        return buildResult(fileModel);
    }

    private static final DownloadService.DownloadParams buildResult(AttachmentInfo fileModel) {

        return new DownloadService.DownloadParams(fileModel.getTitle(), fileModel.getTitle(), null, fileModel.getMimeType());
    }
}
