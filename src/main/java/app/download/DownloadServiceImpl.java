/*
 * Starts file downloads. startDownload builds a file request from the uri and the download's MIME
 * type, description and file name, then hands it to the base interactor's load with a per-file
 * key.
 */
package app.download;

import android.net.Uri;

import app.data.params.DataParams;
import app.interactor.BaseDataInteractor;
import filerequest.FileRequestRepository;
import kotlin.jvm.internal.l_2;

public final class DownloadServiceImpl extends BaseDataInteractor implements DownloadService {
    private static final String REQUEST_DOWNLOAD = "request_download";

    private final FileRequestRepository fileRepository;

    public DownloadServiceImpl(FileRequestRepository fileRepository) {
        l_2.e(fileRepository, "fileRepository");
        this.fileRepository = fileRepository;
    }

    @Override
    public void startDownload(Uri uri, DownloadParams downloadParams) {
        l_2.e(uri, "uri");
        l_2.e(downloadParams, "downloadParams");
        // The key joins request_download, an underscore and the file name, e.g.
        // request_download_report.pdf. Downloads of different files get separate keys, while two
        // with the same file name share one. The last createRequest argument is passed as null.
        load(fileRepository.createRequest(uri, downloadParams.getMimeType(), downloadParams.getDescription(),
                        downloadParams.getFileName(), null),
                REQUEST_DOWNLOAD + "_" + downloadParams.getFileName(), DataParams.of(true));
    }
}
