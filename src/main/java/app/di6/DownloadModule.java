/*
 * Assembles the FileRequestRepository used for downloads. createDownloadRepository passes its four
 * inputs straight to DownloadRepository and adds the IntentFilter and DownloadManager.Request
 * constructor functions as the last two arguments.
 */
package app.di6;

import okhttp3.OkHttpClient;

import android.app.DownloadManager;
import android.content.Context;

import com.zalvalin.data.repository.request.DataRequestProcessor;

import download.DownloadRepository;

import filerequest.FileRequestRepository;

public final class DownloadModule {
    public static final DownloadModule INSTANCE = new DownloadModule();

    private DownloadModule() {
    }

    public final FileRequestRepository createDownloadRepository(Context context, DownloadManager downloadManager, DataRequestProcessor requestProcessor, OkHttpClient accountAuthHttpClient) {
        gf.l_2.e(context, "context");
        gf.l_2.e(downloadManager, "downloadManager");
        gf.l_2.e(requestProcessor, "requestProcessor");
        gf.l_2.e(accountAuthHttpClient, "accountAuthHttpClient");
        // Both function singletons are passed as they are. They are the only DownloadRepository
        // dependencies not supplied by the caller.
        return new DownloadRepository(context, downloadManager, requestProcessor, accountAuthHttpClient, IntentFilterFactoryFunction.INSTANCE, DownloadRequestFactoryFunction.INSTANCE);
    }
}
