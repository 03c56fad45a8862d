// Adapter: the obfuscated name wg.h_2 used by the app for kotlin.sequences.Sequence.
package wg;

import kotlin.sequences.Sequence;

public interface h_2<T> extends Sequence<T> {
}
