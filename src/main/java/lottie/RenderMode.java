/*
 * shouldUseSoftware: HARDWARE never, SOFTWARE always, AUTOMATIC by its inputs.
 */
package lottie;

public enum RenderMode {
    AUTOMATIC,
    HARDWARE,
    SOFTWARE;

    public boolean shouldUseSoftware(int i, boolean z, int i2) {
        int ordinal = ordinal();
        if (ordinal == 1) {
            return false;
        }
        if (ordinal != 2) {
            // AUTOMATIC: true when z and i below 28, when i2 exceeds 4, or when i is at most 25.
            if (z && i < 28) {
                return true;
            }
            if (i2 > 4) {
                return true;
            }
            return i <= 25;
        }
        return true;
    }
}
