package arguments;

/**
 * Marks a presenter that cannot work without the arguments of its screen.
 */
public interface ArgumentsProvider {
}
