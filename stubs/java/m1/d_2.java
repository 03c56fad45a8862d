package m1;

import com.annimon.stream.function.Consumer;

/**
 * Adapter: the obfuscated name m1.d_2 used by the app for com.annimon.stream.function.Consumer
 * (Lightweight-Stream-API).
 */
public interface d_2<T> extends Consumer<T> {
}
