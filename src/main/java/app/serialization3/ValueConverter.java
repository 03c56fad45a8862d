package app.serialization3;

import okhttp3.ResponseBody;

/**
 * Converts a value given either as a raw string or as a ResponseBody element.
 */
public interface ValueConverter {
	Object fromString(String value);

	Object fromElement(ResponseBody json);

}
