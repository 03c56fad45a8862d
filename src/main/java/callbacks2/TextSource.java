package callbacks2;

/**
 * Declares one callback that returns a string label and takes no arguments.
 */
public interface TextSource {
    String label();
}
