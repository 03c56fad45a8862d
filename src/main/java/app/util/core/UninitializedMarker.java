/*
 * A sentinel singleton that UnsafeLazy stores until its initializer has run, so that a computed
 * null stays distinct from a value not yet computed.
 */
package app.util.core;

final class UninitializedMarker {
    public static final UninitializedMarker INSTANCE = new UninitializedMarker();

    private UninitializedMarker() {
    }
}
