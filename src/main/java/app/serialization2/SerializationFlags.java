package app.serialization2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Use this annotation to define a specific serialization behavior for a value
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface SerializationFlags
{
	/**
	 * Both flags default to true, so a value is serialized and deserialized unless a flag is set
	 * to false.
	 */
	boolean deserialize() default true;

	boolean serialize() default true;
}
