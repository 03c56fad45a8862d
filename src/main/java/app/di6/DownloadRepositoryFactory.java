/*
 * Supplies the download FileRequestRepository. get() reads a Context, a DownloadManager, a
 * DataRequestProcessor and an OkHttpClient from four providers, and provide hands them to
 * DownloadModule.createDownloadRepository. The constructor, create and get() all use the same
 * provider order, so swapping arguments in any one of them would cast a provider's value to the
 * wrong type.
 */
package app.di6;

import okhttp3.OkHttpClient;

import android.app.DownloadManager;
import android.content.Context;

import com.zalvalin.data.repository.request.DataRequestProcessor;

import filerequest.FileRequestRepository;

import pe.c_2;
import pe.e_2;
import pe.f_2;

public final class DownloadRepositoryFactory implements c_2 {
    private final f_2 contextProvider;
    private final f_2 downloadManagerProvider;
    private final f_2 processorProvider;
    private final f_2 clientProvider;

    public DownloadRepositoryFactory(f_2 contextProvider, f_2 downloadManagerProvider, f_2 processorProvider, f_2 clientProvider) {
        this.contextProvider = contextProvider;
        this.downloadManagerProvider = downloadManagerProvider;
        this.processorProvider = processorProvider;
        this.clientProvider = clientProvider;
    }

    public static DownloadRepositoryFactory create(f_2 contextProvider, f_2 downloadManagerProvider, f_2 processorProvider, f_2 clientProvider) {
        return new DownloadRepositoryFactory(contextProvider, downloadManagerProvider, processorProvider, clientProvider);
    }

    /**
     * Parameter order must match createDownloadRepository: context, DownloadManager, request
     * processor, then the OkHttpClient.
     */
    public static FileRequestRepository provide(Context context, DownloadManager downloadManager, DataRequestProcessor processor, OkHttpClient client) {
        return (FileRequestRepository) e_2.d(DownloadModule.INSTANCE.createDownloadRepository(context, downloadManager, processor, client));
    }

    /**
     * All four providers are read on every call, and DownloadModule constructs a new
     * DownloadRepository each time. Nothing is cached here.
     */
    @Override
    public FileRequestRepository get() {
        return provide((Context) contextProvider.get(), (DownloadManager) downloadManagerProvider.get(), (DataRequestProcessor) processorProvider.get(), (OkHttpClient) clientProvider.get());
    }
}
