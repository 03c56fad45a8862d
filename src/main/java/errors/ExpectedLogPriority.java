package errors;

/**
 * An exception that is expected and logged at the priority it gives, not as an error.
 */
public interface ExpectedLogPriority {
    LogPriority expectedLogPriority();
}
