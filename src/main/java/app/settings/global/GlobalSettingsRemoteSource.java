/*
 * Fetches global settings from GlobalSettingsApi and uploads changes to it, built on
 * CachingDataSource, which receives the secondary cache and the converter. fetch converts its key
 * to a long and calls fetchById, which returns the response body. upload wraps a payload in a
 * GlobalSettingsRequest and returns the whole response.
 */
package app.settings.global;

import app.cache.CachingDataSource;

import com.google.gson.stream.MalformedJsonException;
import com.zalvalin.chat.data.access.settings.payload.GlobalSettingsPayload;
import com.zalvalin.chat.data.api.settings.request.GlobalSettingsRequest;
import com.zalvalin.chat.data.api.settings.response.GlobalSettingsResponse;
import com.zalvalin.data.api.network.response.TeamworkResponse;

import kotlin.jvm.internal.Intrinsics;

import settings.data.GlobalSettingsApi;

import java.io.EOFException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public final class GlobalSettingsRemoteSource extends CachingDataSource {
   private final GlobalSettingsApi api;

   public GlobalSettingsRemoteSource(GlobalSettingsConverter converter, GlobalSettingsSecondaryCache secondaryCache, GlobalSettingsApi api) {
      // The superclass receives the cache and the converter before the null checks below run,
      // because Java requires the super call to come first.
      super(secondaryCache, converter);
      Intrinsics.checkNotNullParameter(converter, "converter");
      Intrinsics.checkNotNullParameter(secondaryCache, "secondaryCache");
      Intrinsics.checkNotNullParameter(api, "api");
      this.api = api;
   }

   @Override
   public Object fetch(Object key) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
      // The key must be a Number; a Long, an Integer or a similar type all reduce to a long, and
      // anything else throws a ClassCastException.
      return this.fetchById(((Number)key).longValue());
   }

   @Override
   public String label() {
      // This is the same string as the DAO's table name.
      return "global_settings";
   }

   public GlobalSettingsResponse fetchById(long id) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
      // getGlobalSettings takes no argument, so the result does not depend on id; a null body is
      // rejected by the check below.
      Object check = ((TeamworkResponse)this.api.getGlobalSettings().sync()).getBody();
      Intrinsics.checkNotNullExpressionValue(check, "getBody(...)");
      return (GlobalSettingsResponse)check;
   }

   public final TeamworkResponse upload(GlobalSettingsPayload payload) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
      Intrinsics.checkNotNullParameter(payload, "payload");
      Object check = this.api.updateGlobalSettings(new GlobalSettingsRequest(payload)).sync();
      Intrinsics.checkNotNullExpressionValue(check, "sync(...)");
      return (TeamworkResponse)check;
   }
}
