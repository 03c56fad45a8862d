/*
 * Builds an AttachmentDownloadPresenter from three injected sources: a download service, a
 * file-request factory and the package manager. create only stores the sources, and each get()
 * call reads all three and constructs a new presenter through newInstance.
 */
package app.attachment3;

import app.download.DownloadService;
import app.chat.request.FileRequestFactory;

import android.content.pm.PackageManager;

import pe.c_2;
import pe.f_2;

public final class ServiceFactory implements c_2 {
    private final f_2 firstProvider;
    private final f_2 secondProvider;
    private final f_2 thirdProvider;

    public ServiceFactory(f_2 firstProvider, f_2 secondProvider, f_2 thirdProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    public static ServiceFactory create(f_2 firstProvider, f_2 secondProvider, f_2 thirdProvider) {

        return new ServiceFactory(firstProvider, secondProvider, thirdProvider);
    }

    public static AttachmentDownloadPresenter newInstance(DownloadService downloadService, FileRequestFactory fileRequestFactory, PackageManager packageManager) {

        return new AttachmentDownloadPresenter(downloadService, fileRequestFactory, packageManager);
    }

    @Override
    public AttachmentDownloadPresenter get() {

        // The casts follow the presenter's constructor order, so the sources must be supplied in
        // that same order or get() throws ClassCastException.
        return newInstance((DownloadService) firstProvider.get(), (FileRequestFactory) secondProvider.get(), (PackageManager) thirdProvider.get());
    }
}
