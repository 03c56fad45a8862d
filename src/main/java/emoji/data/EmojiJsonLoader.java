/*
 * Reads a JSON asset shaped as an object of emoji names, each holding an object whose codePoints
 * integer array becomes that name's string, and returns the name-to-string map. Other keys inside
 * each entry are skipped. The stream comes from an injected StreamOpener, with an
 * AssetManager-backed default.
 */
package emoji.data;

import android.content.res.AssetManager;
import android.util.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

class EmojiJsonLoader {

    private final StreamOpener streamOpener;

    EmojiJsonLoader(StreamOpener streamOpener) {
        this.streamOpener = streamOpener;
    }

    EmojiJsonLoader(AssetManager assets) {
        this(assets::open);
    }

    Map loadEmojiMap(String filename) throws IOException {
        Map emojiMap = new HashMap();
        InputStream inputStream = streamOpener.open(filename);
        // A null stream from the opener becomes an IOException rather than a failure later inside
        // the reader.
        if (inputStream == null) {
            throw new IOException(String.format("File not found or unreadable for '%s'", filename));
        } else try {
            JsonReader reader = new JsonReader(new InputStreamReader(inputStream, "UTF-8"));
            // One buffer is reused for every entry, so an entry may hold at most ten code points;
            // an eleventh throws ArrayIndexOutOfBoundsException.
            int[] codePoints = new int[10];
            reader.beginObject();

            while (reader.hasNext()) {
                String name = reader.nextName();
                reader.beginObject();

                while (reader.hasNext()) {
                    String rawValue = reader.nextName();
                    if (rawValue.equals("codePoints")) {
                        reader.beginArray();
                        int count = 0;

                        while (reader.hasNext()) {
                            codePoints[count] = reader.nextInt();
                            ++count;
                        }

                        reader.endArray();
                        // Only the first count slots form the string, e.g. count 2 gives a
                        // two-code-point string; clearing those slots leaves the buffer zeroed for
                        // the next entry.
                        String value = new String(codePoints, 0, count);
                        emojiMap.put(name, value);
                        Arrays.fill(codePoints, 0, count, 0);
                    } else {
                        reader.skipValue();
                    }
                }

                reader.endObject();
            }

            reader.endObject();
            return emojiMap;
        } finally {
            // The stream is closed whether parsing succeeds or throws.
            inputStream.close();
        }
    }

    private interface StreamOpener {

        InputStream open(String filename) throws IOException;
    }
}
