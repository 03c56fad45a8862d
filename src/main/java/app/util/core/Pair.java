/*
 * An immutable holder for two values, compared by value. equals checks first and then second,
 * hashCode mixes the two hashes, and toString prints them in parentheses. component1 and
 * component2 return the same slots as getFirst and getSecond.
 */
package app.util.core;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Pair<F, S> implements Serializable {
    private final F first;
    private final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public final F getFirst() {
        return this.first;
    }

    public final S getSecond() {
        return this.second;
    }

    public final F component1() {
        return this.first;
    }

    public final S component2() {
        return this.second;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair) obj;
        return Intrinsics.a(this.first, pair.first) && Intrinsics.a(this.second, pair.second);
    }

    @Override
    public int hashCode() {
        F first = this.first;
        // A null slot hashes as 0; for example, a first hash of 2 and a second hash of 5 give
        // 2*31+5 = 67.
        int hash = (first == null ? 0 : first.hashCode()) * 31;
        S second = this.second;
        return hash + (second != null ? second.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }
}
