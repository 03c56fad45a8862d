package app.service;

/**
 * Something a ServiceRegistry hands out by class (an API holder, a repository).
 */
public interface Service {
}
