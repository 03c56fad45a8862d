package l1;

import com.annimon.stream.IntStream;
import com.annimon.stream.OptionalInt;
import com.annimon.stream.function.IntPredicate;

/**
 * Adapter: the obfuscated name l1.c_2 used by the app for com.annimon.stream.IntStream
 * (Lightweight-Stream-API). s = range, b = filter, e = findFirst (whose b = getAsInt).
 */
public final class c_2 {
    private final IntStream stream;

    private c_2(IntStream stream) {
        this.stream = stream;
    }

    public static c_2 s(int startInclusive, int endExclusive) {
        return new c_2(IntStream.range(startInclusive, endExclusive));
    }

    public c_2 b(IntPredicate predicate) {
        return new c_2(stream.filter(predicate));
    }

    public First e() {
        return new First(stream.findFirst());
    }

    /** The OptionalInt that e() gives (b = getAsInt). */
    public static final class First {
        private final OptionalInt value;

        First(OptionalInt value) {
            this.value = value;
        }

        public int b() {
            return value.getAsInt();
        }
    }
}
