/*
 * Applies "settings.updated" socket frames to the global settings and then signals the change.
 * handle() decodes the frame; when it carries an emailNotifications value, that value is wrapped
 * in an UpdateGlobalSettingsPayload and saved asynchronously with the cacheOnly strategy. A
 * successful save leads through onSettingsSaved to publishSettingsUpdated, which posts a
 * SettingsUpdated event. A failed save only logs a fixed message.
 */
package app.chat.socket;

import chat.events.ChatEvent;
import chat.events.ContextHelper;
import chat.settings.GlobalSettingsRequests;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalvalin.chat.data.access.settings.payload.UpdateGlobalSettingsPayload;
import com.zalvalin.chat.data.websocket.message.incoming.SettingsUpdatedFrame;
import com.zalvalin.chat.data.websocket.message.incoming.WebSocketFrame;
import com.zalvalin.data.repository.request.DataStrategy;

import kotlin.Unit;

import logging.Logger;

public class SettingsUpdatedHandler implements WebSocketFrameHandler {
    private final Gson gson;
    private final GlobalSettingsRequests settingsApi;
    private final ContextHelper eventBus;

    SettingsUpdatedHandler(Gson gson, GlobalSettingsRequests settingsApi, ContextHelper eventBus) {
        this.gson = gson;
        this.settingsApi = settingsApi;
        this.eventBus = eventBus;
    }

    private void onSettingsSaved(Unit value) {
        this.publishSettingsUpdated();
    }

    @Override
    public void handle(WebSocketFrame frame) {
        JsonObject contents = frame.getContents();
        SettingsUpdatedFrame updateFrame = (SettingsUpdatedFrame)this.gson.fromJson(contents, SettingsUpdatedFrame.class);
        // A frame without emailNotifications does nothing at all: there is no save and no event.
        if (updateFrame.emailNotifications != null) {
            UpdateGlobalSettingsPayload payload = new UpdateGlobalSettingsPayload(updateFrame.emailNotifications);
            this.settingsApi.updateGlobalSettings(payload)
                .withStrategy(DataStrategy.cacheOnly)
                .onSuccess(value -> onSettingsSaved((Unit) value))
                .onError(error -> Logger.logMessage("Error saving setting"))
                .buildAsync();
        }
    }

    @Override
    public boolean accepts(String type) {
        return "settings.updated".equals(type);
    }

    void publishSettingsUpdated() {
        // The event carries null, so the new setting value is not passed along with it.
        this.eventBus.publish(ChatEvent.SettingsUpdated, (Object)null);
    }
}
