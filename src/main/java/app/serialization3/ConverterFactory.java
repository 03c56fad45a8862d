package app.serialization3;

import java.lang.reflect.Type;

/**
 * A factory for creating value converters
 */
public interface ConverterFactory {
	/**
	 * Returns {@link ValueConverter} for the given {@code type}
	 *
	 * @param type the type converter to return
	 * @return the {@link ValueConverter} for the given {@code type}
	 */
	ValueConverter createConverter(Type type);
}
