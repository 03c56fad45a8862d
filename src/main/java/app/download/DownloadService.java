/*
 * Declares a download starter that takes a Uri plus DownloadParams. It also holds a callback base
 * and the immutable value class that describes a download's file name, title, description and MIME
 * type.
 */
package app.download;

import app.chat.callbacks.ResultCallback;
import app.data.params.DataParams;
import app.interactor.LifecycleController;
import android.net.Uri;
import kotlin.jvm.internal.l_2;
import app.request.Params;

public interface DownloadService extends LifecycleController {

    void startDownload(Uri uri, DownloadParams downloadParams);

    /**
     * Subclasses handle only value results, since onFlagResult is final and does nothing with the
     * flag.
     */
    public abstract class ParamsCallbackBase implements ResultCallback {
        @Override
        public final void onFlagResult(boolean flag, DataParams params) {
            l_2.e(params, "params");
        }
    }

    /**
     * Value object whose equals, hashCode and toString all cover the same four fields.
     */
    public final class DownloadParams implements Params {
        private final CharSequence description;
        private final String fileName;
        private final String mimeType;
        private final CharSequence title;

        public DownloadParams(String fileName, CharSequence title, CharSequence description, String mimeType) {
            l_2.e(fileName, "fileName");
            this.fileName = fileName;
            this.title = title;
            this.description = description;
            this.mimeType = mimeType;
        }

        public final CharSequence getDescription() {
            return description;
        }

        public final String getFileName() {
            return fileName;
        }

        public final String getMimeType() {
            return mimeType;
        }

        public final CharSequence getTitle() {
            return title;
        }

        @Override
        public boolean equals(Object obj) {
            // Two instances are equal when all four fields match pairwise. The same instance
            // returns true at once, and any object that is not a DownloadParams is unequal.
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof DownloadParams)) {
                return false;
            }
            DownloadParams downloadParams = (DownloadParams) obj;
            if (!l_2.a(fileName, downloadParams.fileName)) {
                return false;
            }
            if (!l_2.a(title, downloadParams.title)) {
                return false;
            }
            if (!l_2.a(description, downloadParams.description)) {
                return false;
            }
            if (!l_2.a(mimeType, downloadParams.mimeType)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Computes h(fileName)·31³ + h(title)·31² + h(description)·31 + h(mimeType) in
            // wrapping int arithmetic, with null optional fields counting as 0. For example, with
            // all three optional fields null the result is h(fileName) × 29791.
            int fileNameHash = fileName.hashCode() * 31;
            CharSequence title = this.title;
            int mimeTypeHash = 0;
            int titleHash = (fileNameHash + (title != null ? title.hashCode() : 0)) * 31;
            CharSequence description = this.description;
            int descriptionHash = (titleHash + (description != null ? description.hashCode() : 0)) * 31;
            String mimeType = this.mimeType;
            if (mimeType != null) {
                mimeTypeHash = mimeType.hashCode();
            }
            return descriptionHash + mimeTypeHash;
        }

        @Override
        public String toString() {
            String fileName = this.fileName;
            CharSequence title = this.title;
            CharSequence description = this.description;
            String mimeType = this.mimeType;
            // Null fields print as the text null through string concatenation.
            return "DownloadParams(fileName=" + fileName + ", title=" + title + ", description=" + description + ", mimeType=" + mimeType + ")";
        }
    }
}
