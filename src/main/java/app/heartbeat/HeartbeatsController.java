/*
 * Stores heartbeat records and drains them into a compressed header string, and is registered
 * through a dependency-injection component. flushHeartbeats saves the current time and user agent,
 * getHeartbeatsHeader turns every stored record into gzipped, Base64-encoded JSON, and
 * getHeartbeatCode records a due global heartbeat. Every storage access in this class runs under
 * the instance's monitor, so these paths never overlap; the two async paths skip storage while the
 * user is locked.
 */
package app.heartbeat;

import app.version.UserAgentProvider;

import annotations.Background;
import async.PendingResult;
import async.PendingResults;
import eventbus.Component;
import eventbus.Dependency;
import eventbus.Qualified;
import inject.InstanceProvider;

import android.content.Context;
import android.util.Base64;
import android.util.Base64OutputStream;

import androidx.core.os.UserManagerCompat;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A concrete implementation of interfaces, {@link HeartbeatsProvider} and {@link HeartbeatInfo}.
 */
public class HeartbeatsController implements HeartbeatsProvider, HeartbeatInfo {

  private final Context context;
  private final Set<HeartbeatSource> heartbeatSources;
  private final Executor executor;
  private final InstanceProvider heartbeatStorageProvider;
  private final InstanceProvider<UserAgentProvider> userAgentProvider;

  private HeartbeatsController(
      Context context,
      String firebaseApplicationId,
      Set<HeartbeatSource> heartbeatSourceSet,
      InstanceProvider userAgentProvider,
      Executor executor) {
    // Each get() on this provider builds a new HeartbeatStorage from the context and the id.
    this(
        () -> new HeartbeatStorage(context, firebaseApplicationId),
        heartbeatSourceSet,
        executor,
        userAgentProvider,
        context);
  }

  HeartbeatsController(
      InstanceProvider heartbeatStorageProvider,
      Set<HeartbeatSource> heartbeatSources,
      Executor executor,
      InstanceProvider userAgentProvider,
      Context context) {
    this.heartbeatStorageProvider = heartbeatStorageProvider;
    this.heartbeatSources = heartbeatSources;
    this.executor = executor;
    this.userAgentProvider = userAgentProvider;
    this.context = context;
  }

  public static Component<HeartbeatsController> component() {
    Qualified<Executor> backgroundExecutor = Qualified.of(Background.class, Executor.class);
    // The factory passes the value of f_2's o() as the id for storage, and the
    // background-qualified Executor runs all async work.
    return Component.builder(
            HeartbeatsController.class, HeartbeatsProvider.class, HeartbeatInfo.class)
        .add(Dependency.required(Context.class))
        .add(Dependency.required(com.google.firebase.f_2.class))
        .add(Dependency.setOf(HeartbeatSource.class))
        .add(Dependency.requiredProvider(UserAgentProvider.class))
        .add(Dependency.requiredQualified(backgroundExecutor))
        .factory(
        container ->
            new HeartbeatsController(
                (Context) container.get(Context.class),
                ((com.google.firebase.f_2) container.get(com.google.firebase.f_2.class)).o(),
                container.getSet(HeartbeatSource.class),
                container.getProvider(UserAgentProvider.class),
                (Executor) container.getQualified(backgroundExecutor)))
        .build();
  }

  @Override
  public PendingResult<String> getHeartbeatsHeader() {
    // While the user is locked, as in direct boot, answers with an empty string at once without
    // touching storage.
    if (!UserManagerCompat.isUserUnlocked(context)) {
      return PendingResults.completed("");
    }

    return PendingResults.callOn(
        executor,
        () -> {
          synchronized (this) {
            HeartbeatStorage storage = (HeartbeatStorage) heartbeatStorageProvider.get();
            List<HeartbeatRecord> storedHeartbeats = storage.getHeartbeats();
            // Clearing right after reading puts each record in at most one header; a repeat call
            // with no flush in between yields an empty heartbeats array.
            storage.clearHeartbeats();

            JSONArray heartbeatsInfoProtoList = new JSONArray();

            for (int i = 0; i < storedHeartbeats.size(); i++) {
              HeartbeatRecord heartbeat = storedHeartbeats.get(i);

              JSONObject heartbeatInfoProto = new JSONObject();
              heartbeatInfoProto.put("agent", heartbeat.getUserAgent());
              heartbeatInfoProto.put("dates", new JSONArray(heartbeat.getDates()));

              heartbeatsInfoProtoList.put(heartbeatInfoProto);
            }

            JSONObject resultJson = new JSONObject();
            resultJson.put("heartbeats", heartbeatsInfoProtoList);
            // Shape: {"heartbeats":[{"agent":...,"dates":[...]}],"version":"2"}, with one object
            // per stored record.
            resultJson.put("version", "2");

            ByteArrayOutputStream gzipByteStream = new ByteArrayOutputStream();

            // GZIP feeds the Base64 stream, which feeds the byte buffer; resources close in
            // reverse order, so GZIP writes its trailer before Base64 flushes its last group.
            try (Base64OutputStream base64OutputStream =
                    new Base64OutputStream(gzipByteStream, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                GZIPOutputStream gzipOutputStream = new GZIPOutputStream(base64OutputStream)) {
              gzipOutputStream.write(resultJson.toString().getBytes("UTF-8"));
            }

            // Read only after both streams close, since the trailer and last characters arrive on
            // close; the output is ASCII, so UTF-8 decoding is exact.
            return gzipByteStream.toString("UTF-8");
          }
        });
  }

  @Override
  public synchronized HeartbeatCode getHeartbeatCode(String heartbeatSdkName) {
    // heartbeatSdkName is not consulted, and only GLOBAL or NONE is returned; once recorded, later
    // calls give NONE until storage reports the global heartbeat due again.
    long currentMillis = System.currentTimeMillis();
    HeartbeatStorage storage = (HeartbeatStorage) heartbeatStorageProvider.get();

    if (storage.isGlobalHeartbeatDue(currentMillis)) {
      storage.recordGlobalHeartbeat();
      return HeartbeatCode.GLOBAL;
    } else {
      return HeartbeatCode.NONE;
    }
  }

  /** Stores a heartbeat on the executor. */
  public PendingResult<Void> flushHeartbeats() {
    // With no registered heartbeat sources nothing is stored, even for an unlocked user.
    if (heartbeatSources.size() <= 0) { // No-op
      return PendingResults.completed(null);
    }

    if (!UserManagerCompat.isUserUnlocked(context)) {
      return PendingResults.completed(null);
    }

    return PendingResults.callOn(
        executor,
        () -> {
          synchronized (this) {
            HeartbeatStorage storage = (HeartbeatStorage) heartbeatStorageProvider.get();
            storage.storeHeartbeat(
                System.currentTimeMillis(), ((UserAgentProvider) userAgentProvider.get()).getUserAgent());
          }

          return null;
        });
  }
}
