package app.account;

/**
 * The data an app stores with its Android account (serialized by AccountDataConverter).
 */
public interface AccountAppData {
}
