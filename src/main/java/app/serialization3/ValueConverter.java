package app.serialization3;

import Lg.E_2;

/**
 * Converts a value given either as a raw string or as an E_2 element.
 */
public interface ValueConverter {
	Object fromString(String value);

	Object fromElement(E_2 json);

}
