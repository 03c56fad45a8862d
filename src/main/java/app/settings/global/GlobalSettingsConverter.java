/*
 * Turns the email-notification setting from either an update payload or an API response into a
 * GlobalSettings entity. Both paths go through buildSettings, so the user id always comes from
 * AccountPrefs and never from the converted object.
 */
package app.settings.global;

import app.account2.AccountPrefs;
import app.converter.DndConverter;
import app.paging2.AccountMarker;

import com.zalvalin.chat.data.access.settings.payload.GlobalSettingsPayload;
import com.zalvalin.chat.data.api.settings.response.GlobalSettingsResponse;
import com.zalvalin.chat.entity.settings.GlobalSettings;

import kotlin.jvm.internal.Intrinsics;

public final class GlobalSettingsConverter implements DndConverter {
   private final AccountPrefs credentials;

   public GlobalSettingsConverter(AccountPrefs credentialsRepo) {
      Intrinsics.checkNotNullParameter(credentialsRepo, "credentialsRepo");
      this.credentials = credentialsRepo;
   }

   private final boolean isEmailAlwaysOn(String email) {
      // True only for the exact string "always"; any other value, including null, yields false.
      boolean onListener = Intrinsics.areEqual(email, "always");
      return onListener;
   }

   private final GlobalSettings buildSettings(String notifications) {
      return new GlobalSettings(this.credentials.getUserId(), isEmailAlwaysOn(notifications));
   }

   public final GlobalSettings fromPayload(GlobalSettingsPayload payload) {
      Intrinsics.checkNotNullParameter(payload, "payload");
      return buildSettings(payload.getEmailNotifications());
   }


   public GlobalSettings fromResponse(GlobalSettingsResponse response) {
      Intrinsics.checkNotNullParameter(response, "response");
      return buildSettings(response.getEmailNotifications());
   }

   @Override
   public AccountMarker convert(Object response) {
      // Any argument that is not a GlobalSettingsResponse fails here with a ClassCastException.
      return this.fromResponse((GlobalSettingsResponse)response);
   }
}
