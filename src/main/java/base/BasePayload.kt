package base

/**
 * Base of the payloads the app hands to its repositories for an update.
 */
abstract class BasePayload
