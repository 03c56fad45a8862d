/*
 * Single shared network configuration for chat. It provides the user agent prefix, a Gson with its
 * own PostTokenRequest adapter, a logging switch that is always false, and the ping policy for web
 * socket clients.
 */
package com.zalvalin.chat.data.api.network;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.zalvalin.auth.data.login.appflow.api.request.PostTokenRequest;

import app.network2.HttpClientFactory;
import app.websocket.ChatPinger;
import app.websocket.WebSocketClient;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import nullsafety.NullChecks;

import java.util.concurrent.TimeUnit;

public final class ChatNetworkConfigurator extends HttpClientFactory {

	/**
	 * The private constructor makes this the only instance.
	 */
	public static final ChatNetworkConfigurator INSTANCE = new ChatNetworkConfigurator();

	private ChatNetworkConfigurator() {}

	@NonNull
	@Override
	public String formatUserAgent(@NonNull String tag) {
		NullChecks.checkNotNullParameter(tag, "version");
		// For a tag "1.0", this returns "Example-Messenger-1.0".
		return "Example-Messenger-" + tag;
	}

	public static final Gson createGson() {
		Gson gson = new GsonBuilder()
				.registerTypeAdapter(PostTokenRequest.class, new TypeAdapter<PostTokenRequest>() {
					public void write(JsonWriter out, PostTokenRequest value) throws java.io.IOException {
						NullChecks.checkNotNullParameter(out, "out");
						NullChecks.checkNotNullParameter(value, "value");
						// Writes the four fields under snake_case keys in this fixed order.
						out.beginObject()
								.name("code").value(value.getCode())
								.name("client_id").value(value.getClientId())
								.name("client_secret").value(value.getClientSecret())
								.name("redirect_uri").value(value.getRedirectUri())
								.endObject();
					}
					public PostTokenRequest read(JsonReader in) {
						// Reading consumes nothing from the reader and returns an object built
						// from constant values.
						return new PostTokenRequest("0", "", "", "");
					}
				}).create();
		NullChecks.checkNotNullExpressionValue(gson, "create(...)");
		return gson;
	}

	public final boolean isLoggingEnabled() {
		return loggingEnabled;
	}

	private static final boolean loggingEnabled = false;

	public final ChatPinger createTimeoutPolicy(@NonNull WebSocketClient messageHandler) {
		NullChecks.checkNotNullParameter(messageHandler, "messageHandler");
		return new ChatPinger(messageHandler, TimeUnit.SECONDS, 5L);
	}

	private static final boolean tracingEnabled = false;
}
