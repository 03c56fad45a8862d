/*
 * Provides static setters that write each collaborator into the volatile fields of an
 * AppInitializer, so a caller can fill them before initAccount runs. Each setter is a plain
 * assignment with no check.
 */
package app.startup2;

import app.chat.data.ChatComponent;
import app.di.CacheUpdatesController;
import app.di.DataRepositoryContainer;
import app.imagecache.AppCallbacks;
import app.presenter.contract.PresenterContract;
import app.websocket.ChatFrameReceiversRegistrar;
import app.websocket.WebSocketClient;

import androidx.work.WorkManager;

public abstract class AppInitializerFields {
  /**
   * Passing null is accepted here but leaves the matching getter in AppInitializer throwing
   * UninitializedPropertyAccessException; a second call overwrites the earlier value.
   */
  public static void setApiContainerManager(AppInitializer instance, ChatComponent apiContainerManager) {
    instance.apiContainerManager = apiContainerManager;
  }

  public static void setCacheUpdatesController(AppInitializer instance, CacheUpdatesController cacheUpdatesController) {
    instance.cacheUpdatesController = cacheUpdatesController;
  }

  public static void setChatFrameHandler(AppInitializer instance, WebSocketClient chatFrameHandler) {
    instance.chatFrameHandler = chatFrameHandler;
  }

  public static void setChatWebSocket(AppInitializer instance, PresenterContract chatWebSocket) {
    instance.chatWebSocket = chatWebSocket;
  }

  public static void setDataRepositoryContainer(AppInitializer instance, DataRepositoryContainer dataRepositoryContainer) {
    instance.dataRepositoryContainer = dataRepositoryContainer;
  }

  public static void setFrameConfigurator(AppInitializer instance, ChatFrameReceiversRegistrar frameConfigurator) {
    instance.frameConfigurator = frameConfigurator;
  }

  public static void setFrescoCacheRepo(AppInitializer instance, AppCallbacks frescoCacheRepo) {
    instance.frescoCacheRepo = frescoCacheRepo;
  }

  /**
   * The WorkManager set here is the one initAccount uses to schedule MessagePurgeWorker.
   */
  public static void setWorkManager(AppInitializer instance, WorkManager workManager) {
    instance.workManager = workManager;
  }
}
