/*
 * Reads and updates the current user's global settings through the request pipeline inherited from
 * ItemRepository. Reads are keyed by the user id from AccountPrefs and use the remote source
 * returned by getItemStore; the secondary cache is given to the superclass. Updates upload the
 * payload through the remote source and write the converted payload to the secondary cache, so the
 * cached settings reflect what was sent rather than a value read back from the server.
 */
package app.settings.global;

import app.account2.AccountPrefs;
import app.query.ItemRepository;
import data.DataItem;
import config.CacheDataSource;

import chat.settings.GlobalSettingsRequests;

import com.google.gson.stream.MalformedJsonException;
import com.zalvalin.chat.data.access.settings.payload.GlobalSettingsPayload;
import com.zalvalin.chat.entity.settings.GlobalSettings;
import com.zalvalin.data.repository.request.DataRequest.DataRequestBuilder;
import com.zalvalin.data.repository.request.DataRequestProcessor;
import com.zalvalin.data.repository.request.RequestPipeline;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.io.EOFException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public final class GlobalSettingsRepository extends ItemRepository implements GlobalSettingsRequests {
   private final GlobalSettingsRemoteSource remoteSource;
   private final GlobalSettingsSecondaryCache secondaryCache;
   private final GlobalSettingsConverter converter;
   private final AccountPrefs credentials;

   public GlobalSettingsRepository(DataRequestProcessor requestProcessor, GlobalSettingsRemoteSource settingsHelper, GlobalSettingsSecondaryCache settingsSecondaryCache, GlobalSettingsConverter settingsConverter, AccountPrefs credentialsRepo) {
      // The superclass gets null as its second argument and the secondary cache as its third; the
      // null checks run only after this call.
      super(requestProcessor, null, settingsSecondaryCache);
      Intrinsics.checkNotNullParameter(requestProcessor, "requestProcessor");
      Intrinsics.checkNotNullParameter(settingsHelper, "settingsHelper");
      Intrinsics.checkNotNullParameter(settingsSecondaryCache, "settingsSecondaryCache");
      Intrinsics.checkNotNullParameter(settingsConverter, "settingsConverter");
      Intrinsics.checkNotNullParameter(credentialsRepo, "credentialsRepo");
      this.remoteSource = settingsHelper;
      this.secondaryCache = settingsSecondaryCache;
      this.converter = settingsConverter;
      this.credentials = credentialsRepo;
   }

   private void saveLocally(GlobalSettingsPayload payload) {
      GlobalSettings settings = this.converter.fromPayload(payload);
      this.secondaryCache.saveSettings(settings);
   }

   @Override
   protected CacheDataSource getItemStore() {
      return this.remoteSource;
   }

   @Override
   public DataRequestBuilder updateGlobalSettings(final GlobalSettingsPayload payload) {
      Intrinsics.checkNotNullParameter(payload, "payload");
      final GlobalSettingsRepository self = this;
      // Four actions are wired into one pipeline. The fallback action builds a key from the
      // context name and the payload, the query and store-io actions both write the payload to the
      // local cache, and the source action uploads it. The pipeline decides when those actions
      // run, not this method.
      DataRequestBuilder request = this.createRequest(
         new RequestPipeline.SourceBuilder().withContextName("setGlobalSettings"
         )
         .withFallbackAction(() -> {
            return buildKey("setGlobalSettings", payload);
         })
         .withQueryAction(
            result -> {
               return saveAndComplete(self, payload, (Unit) result);
            })
         .withSourceAction(() -> {
            return uploadRemote(self, payload);
         })
         .withStoreIoAction(
            (key, item) -> saveOnRetry(self, payload, key, item)
         )
      );
      Intrinsics.checkNotNullExpressionValue(request, "requestBuilder(...)");
      return request;
   }

   @Override
   public DataRequestBuilder getGlobalSettings() {
      // The key is the user id read from AccountPrefs at call time, so a different stored id
      // yields a request for that user.
      DataRequestBuilder request = this.buildGetItemRequest(this.credentials.getUserId());
      Intrinsics.checkNotNullExpressionValue(request, "getItem(...)");
      return request;
   }

   private static final String buildKey(String contextName, GlobalSettingsPayload payload) {
      // For example, context "setGlobalSettings" and a payload whose hashCode is 42 give
      // "setGlobalSettings_42"; payloads with equal hash codes share a key.
      return contextName + "_" + payload.hashCode();
   }

   private static final Unit saveAndComplete(GlobalSettingsRepository repository, GlobalSettingsPayload payload, Unit token) {
      // The incoming Unit is ignored; the local save uses the payload captured when the request
      // was built.
      repository.saveLocally(payload);
      return Unit.INSTANCE;
   }

   private static final Unit uploadRemote(GlobalSettingsRepository repository, GlobalSettingsPayload payload) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
      // The TeamworkResponse from upload is discarded; only the exceptions it throws reach the
      // pipeline.
      repository.remoteSource.upload(payload);
      return Unit.INSTANCE;
   }

   private static final void saveOnRetry(GlobalSettingsRepository repository, GlobalSettingsPayload payload, String key, DataItem item) {
      // The key and the item are otherwise unused; a null item is rejected before the local save.
      Intrinsics.checkNotNullParameter(item, "<unused var>");
      repository.saveLocally(payload);
   }
}
