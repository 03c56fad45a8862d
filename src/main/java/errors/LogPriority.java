package errors;

public enum LogPriority {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR
}
