/*
 * Runs the account-level startup and teardown for the chat stack once its collaborators have been
 * injected. createAppComponent builds a ChatCacheComponent and publishes it in two static holders,
 * and onComponentCreated hands it to initAccount. initAccount registers this object for the
 * component's cache lifecycle and then starts the API container, the AppCallbacks holder, the data
 * repository, the cache-update controller, the purge worker and the chat socket in a fixed order.
 * onComponentReleased clears the repository and resets the API container. All collaborators live
 * in volatile fields that AppInitializerFields fills, and each getter throws while its field is
 * still null.
 */
package app.startup2;

import app.chat.data.ChatComponent;
import app.di.CacheUpdatesController;
import app.di.DataRepositoryContainer;
import app.di2.AppComponent;
import app.di5.AppComponentFactory;
import app.di5.ChatCacheComponent;
import app.di5.ChatNotificationComponent;
import app.imagecache.AppCallbacks;
import app.presenter.contract.PresenterContract;
import app.websocket.ChatFrameReceiversRegistrar;
import app.websocket.WebSocketClient;

import androidx.work.WorkManager;

import android.content.Context;

import com.zalvalin.chat.data.cache.message.worker.MessagePurgeWorker;

import graph.ComponentLifecycleListener;

import kotlin.jvm.internal.Intrinsics;

public final class AppInitializer implements ComponentLifecycleListener {

  /**
   * Collaborator fields are volatile and are written from outside through AppInitializerFields, so
   * a read on another thread sees the injected value; each stays null until then.
   */
  public volatile DataRepositoryContainer dataRepositoryContainer;

  public volatile AppCallbacks frescoCacheRepo;

  public volatile WebSocketClient chatFrameHandler;

  public volatile ChatFrameReceiversRegistrar frameConfigurator;

  public volatile PresenterContract chatWebSocket;

  public volatile CacheUpdatesController cacheUpdatesController;

  public volatile WorkManager workManager;

  public volatile ChatComponent apiContainerManager;

  private final void clearLegacy() {
  }

  private final void startApiContainer() {
    getApiContainerManager().initialize();
  }

  private final void initDataRepository(Context appContext) {
    // The AppCallbacks holder is attached to the application context before the data repository
    // container is initialised.
    getFrescoCacheRepo().onAttach2(appContext);
    getDataRepositoryContainer().init();
  }

  private final void initChatSocket() {
    getFrameConfigurator().registerReceivers();
    PresenterContract chatWebSocket = getChatWebSocket();
    // The frame handler and the cache-update controller are both bound to the same
    // PresenterContract, and only after the receivers are registered.
    chatWebSocket.bindModel(getChatFrameHandler());
    chatWebSocket.bindModel(getCacheUpdatesController());
  }

  private final void resetApiContainer() {
    getApiContainerManager().reset();
  }

  private final void clearDataRepository() {
    getDataRepositoryContainer().clear();
  }

  /**
   * Publishes the new component in both ChatCacheComponent.instance and AppComponent.DEFAULT_SCOPE
   * before returning, so code reading either holder gets the same instance.
   */
  public ChatCacheComponent createAppComponent(Context appContext, ChatNotificationComponent globalComponent) {
    Intrinsics.checkNotNullParameter(appContext, "appContext");
    Intrinsics.checkNotNullParameter(globalComponent, "globalComponent");
    ChatCacheComponent appComponent = AppComponentFactory.factory().createComponent(appContext, globalComponent);
    ChatCacheComponent.instance.set(appComponent);
    AppComponent.DEFAULT_SCOPE.set(appComponent);
    return appComponent;
  }

  /**
   * Every getter follows this pattern: a null field makes
   * Intrinsics.throwUninitializedPropertyAccessException throw with the field name, so the
   * trailing return null is never reached.
   */
  public final ChatComponent getApiContainerManager() {
    ChatComponent chatComponent = this.apiContainerManager;
    if (chatComponent != null) {
      return chatComponent;
    }
    Intrinsics.throwUninitializedPropertyAccessException("apiContainerManager");
    return null;
  }

  public final CacheUpdatesController getCacheUpdatesController() {
    CacheUpdatesController cacheUpdatesController = this.cacheUpdatesController;
    if (cacheUpdatesController != null) {
      return cacheUpdatesController;
    }
    Intrinsics.throwUninitializedPropertyAccessException("cacheUpdatesController");
    return null;
  }

  @Override
  public void onComponentCreated(Context context, Object component) {
    // The cast throws ClassCastException unless the component is a ChatCacheComponent, which is
    // the type createComponent returns.
    initAccount(context, (ChatCacheComponent) component);
  }

  public final WebSocketClient getChatFrameHandler() {
    WebSocketClient webSocketClient = this.chatFrameHandler;
    if (webSocketClient != null) {
      return webSocketClient;
    }
    Intrinsics.throwUninitializedPropertyAccessException("chatFrameHandler");
    return null;
  }

  @Override
  public Object createComponent(Context context, Object dependency) {
    return createAppComponent(context, (ChatNotificationComponent) dependency);
  }

  public final PresenterContract getChatWebSocket() {
    PresenterContract presenterContract = this.chatWebSocket;
    if (presenterContract != null) {
      return presenterContract;
    }
    Intrinsics.throwUninitializedPropertyAccessException("chatWebSocket");
    return null;
  }

  public final DataRepositoryContainer getDataRepositoryContainer() {
    DataRepositoryContainer dataRepositoryContainer = this.dataRepositoryContainer;
    if (dataRepositoryContainer != null) {
      return dataRepositoryContainer;
    }
    Intrinsics.throwUninitializedPropertyAccessException("dataRepositoryContainer");
    return null;
  }

  public final ChatFrameReceiversRegistrar getFrameConfigurator() {
    ChatFrameReceiversRegistrar chatFrameReceiversRegistrar = this.frameConfigurator;
    if (chatFrameReceiversRegistrar != null) {
      return chatFrameReceiversRegistrar;
    }
    Intrinsics.throwUninitializedPropertyAccessException("frameConfigurator");
    return null;
  }

  public final AppCallbacks getFrescoCacheRepo() {
    AppCallbacks appCallbacks = this.frescoCacheRepo;
    if (appCallbacks != null) {
      return appCallbacks;
    }
    Intrinsics.throwUninitializedPropertyAccessException("frescoCacheRepo");
    return null;
  }

  public final WorkManager getWorkManager() {
    WorkManager workManager = this.workManager;
    if (workManager != null) {
      return workManager;
    }
    Intrinsics.throwUninitializedPropertyAccessException("workManager");
    return null;
  }

  public void initAccount(Context appContext, ChatCacheComponent accountComponent) {
    Intrinsics.checkNotNullParameter(appContext, "appContext");
    Intrinsics.checkNotNullParameter(accountComponent, "accountComponent");
    // Each following step reads an injected field, so an uninjected one throws from its getter
    // partway through, after the earlier steps have already run.
    accountComponent.attachCacheLifecycle(this);
    clearLegacy();
    startApiContainer();
    initDataRepository(appContext);
    // start() is called before initChatSocket binds this same controller to chatWebSocket.
    getCacheUpdatesController().start();
    MessagePurgeWorker.Companion.schedule(getWorkManager());
    initChatSocket();
  }

  @Override
  public void onComponentReleased(Context appContext) {
    Intrinsics.checkNotNullParameter(appContext, "appContext");
    // Teardown covers only the repository and the API container, in reverse of their start order;
    // the socket bindings, the controller and the purge schedule are not touched here.
    clearDataRepository();
    resetApiContainer();
  }
}
