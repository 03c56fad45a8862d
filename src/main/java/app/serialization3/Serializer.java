package app.serialization3;

/**
 * Defines the contract for serialize given objects to strings
 */
public interface Serializer {
	/**
	 * Serializes the given object as a String
	 *
	 * @param obj  the object to serialize
	 * @param type the {@code obj}'s type
	 * @return the string representation of the given {@code obj}
	 */
	String serialize(Object obj, Class type);
}
