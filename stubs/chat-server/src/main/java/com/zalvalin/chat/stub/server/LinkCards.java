/*
 * Stand-in for the chat server: link unfurling. When a message is posted or edited, its route asks
 * for the cards of its body before the state is locked (the link may be one of the stand-in's own
 * files, served by another of its threads). The first http(s) link is fetched and read: an image
 * is a photo card whose url is the image (a GIF shows as the app's GIF card); an HTML page is a
 * link card (a video card when its og:type is a video) with the title, description, image, site
 * name and icon of its head. When that head links the page's oEmbed answer, the answer's type (rich,
 * video, photo or link), title, thumbnail, html and provider stand over the page's own; an answer
 * that can't be fetched or read leaves the page's card. A link that can't be fetched, or answers
 * anything else, gives none.
 * The cards have the field names of the app's ThirdPartyCardResponse.
 */
package com.zalvalin.chat.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static com.zalvalin.chat.stub.server.ChatState.obj;

final class LinkCards {
    private static final Pattern LINK = Pattern.compile("https?://[^\\s<>\"')\\]]+");
    private static final Pattern TITLE = Pattern.compile("(?is)<title[^>]*>(.*?)</title>");
    private static final Pattern TAG = Pattern.compile("(?i)<(meta|link)\\s[^>]*>");
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w:-]+)\\s*=\\s*(\"[^\"]*\"|'[^']*'|[^\\s>]+)");

    private final OkHttpClient client;

    LinkCards(SSLSocketFactory sockets, X509TrustManager trust) {
        client = new OkHttpClient.Builder().sslSocketFactory(sockets, trust)
                .connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).build();
    }

    /** The cards of a message body: one for its first link, none when it has no link or the link gives nothing. */
    List<Map<String, Object>> of(String body) {
        Matcher link = LINK.matcher(body == null ? "" : body);
        HttpUrl url = link.find() ? HttpUrl.parse(link.group()) : null;
        if (url == null) return List.of();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            MediaType type = response.body().contentType();
            if (!response.isSuccessful() || type == null) return List.of();
            String site = url.resolve("/").toString();
            String name = url.pathSegments().get(url.pathSize() - 1);
            if ("image".equals(type.type())) {
                return List.of(card("photo", name, "", url.host(), site, url.toString(), url.toString(), site + "favicon.ico"));
            }
            if (!"html".equals(type.subtype())) return List.of();
            return List.of(page(url, site, response.peekBody(1 << 20).string()));
        } catch (IOException | RuntimeException e) {
            return List.of();
        }
    }

    /** A page's card from its head: the og: properties first, then its title and description; its oEmbed answer over them. */
    private Map<String, Object> page(HttpUrl url, String site, String html) {
        Map<String, String> meta = new HashMap<>();
        String icon = site + "favicon.ico";
        HttpUrl oEmbed = null;
        Matcher tag = TAG.matcher(html);
        while (tag.find()) {
            Map<String, String> attributes = new HashMap<>();
            Matcher attribute = ATTRIBUTE.matcher(tag.group());
            while (attribute.find()) {
                String value = attribute.group(2).replaceAll("^[\"']|[\"']$", "");
                attributes.put(attribute.group(1).toLowerCase(), text(value));
            }
            String key = attributes.getOrDefault("property", attributes.get("name"));
            if ("meta".equalsIgnoreCase(tag.group(1)) && key != null && attributes.containsKey("content")) {
                meta.putIfAbsent(key.toLowerCase(), attributes.get("content"));
            } else if ("link".equalsIgnoreCase(tag.group(1)) && attributes.getOrDefault("rel", "").contains("icon")
                    && attributes.containsKey("href")) {
                icon = String.valueOf(url.resolve(attributes.get("href")));
            } else if ("link".equalsIgnoreCase(tag.group(1)) && attributes.containsKey("href")
                    && "application/json+oembed".equalsIgnoreCase(attributes.get("type"))) {
                oEmbed = url.resolve(attributes.get("href"));
            }
        }
        Matcher title = TITLE.matcher(html);
        String image = meta.get("og:image") == null ? null : String.valueOf(url.resolve(meta.get("og:image")));
        Map<String, Object> card = card(meta.getOrDefault("og:type", "").startsWith("video") ? "video" : "link",
                meta.getOrDefault("og:title", title.find() ? text(title.group(1)) : ""),
                meta.getOrDefault("og:description", meta.getOrDefault("description", "")),
                meta.getOrDefault("og:site_name", url.host()), site, image == null ? "" : image,
                meta.getOrDefault("og:url", url.toString()), icon);
        return oEmbed == null ? card : embedded(card, oEmbed);
    }

    /** The card with what the oEmbed answer says of the page; the page's own card when the answer can't be had. */
    private Map<String, Object> embedded(Map<String, Object> card, HttpUrl answer) {
        try (Response response = client.newCall(new Request.Builder().url(answer).build()).execute()) {
            if (!response.isSuccessful()) return card;
            JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
            Map<String, Object> embedded = new LinkedHashMap<>(card);
            String[][] fields = {{"type", "type"}, {"title", "title"}, {"thumbnail_url", "thumbnailUrl"}, {"html", "html"},
                    {"provider_name", "providerName"}, {"provider_url", "providerUrl"}, {"version", "oEmbedVersion"}};
            for (String[] field : fields) {
                JsonElement value = json.get(field[0]);
                if (value != null && value.isJsonPrimitive()) embedded.put(field[1], value.getAsString());
            }
            return embedded;
        } catch (IOException | RuntimeException e) {
            return card;
        }
    }

    /** HTML text as it reads: the common character references resolved, the white space collapsed. */
    private static String text(String html) {
        return html.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'")
                .replace("&amp;", "&").replaceAll("\\s+", " ").trim();
    }

    private static Map<String, Object> card(String type, String title, String description, String providerName,
                                            String providerUrl, String thumbnailUrl, String url, String faviconUrl) {
        return obj("type", type, "title", title, "description", description, "oEmbedVersion", "1.0",
                "providerName", providerName, "providerUrl", providerUrl, "thumbnailUrl", thumbnailUrl, "html", "",
                "url", url, "faviconUrl", faviconUrl);
    }
}
