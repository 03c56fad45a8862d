package store;

/**
 * The store the network module provides by default (the module only creates it; nothing reads
 * from it yet).
 */
public class DefaultStore {
}
