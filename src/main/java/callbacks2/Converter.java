/*
 * Declares one callback that turns any object into a string.
 */
package callbacks2;

public interface Converter {
    String convert(Object value);
}
