/*
 * An immutable holder for three values, compared by value. equals checks the three slots in order,
 * hashCode folds their hashes with the factor 31, and toString prints them comma-separated in
 * parentheses.
 */
package app.util.core;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Triple<A, B, C> implements Serializable {
    private final A first;
    private final B second;
    private final C third;

    public Triple(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final A getFirst() {
        return this.first;
    }

    public final B getSecond() {
        return this.second;
    }

    public final C getThird() {
        return this.third;
    }

    /**
     * Only the third slot has a componentN accessor; the first two are read through getFirst and
     * getSecond.
     */
    public final C component3() {
        return this.third;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Triple)) {
            return false;
        }
        Triple triple = (Triple) obj;
        return Intrinsics.a(this.first, triple.first) && Intrinsics.a(this.second, triple.second) && Intrinsics.a(this.third, triple.third);
    }

    @Override
    public int hashCode() {
        A first = this.first;
        // Each null slot counts as 0; for example, hashes 1, 2 and 3 give (1*31+2)*31+3 = 1026.
        int hash = (first == null ? 0 : first.hashCode()) * 31;
        B second = this.second;
        int hash2 = (hash + (second == null ? 0 : second.hashCode())) * 31;
        C third = this.third;
        return hash2 + (third != null ? third.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "(" + this.first + ", " + this.second + ", " + this.third + ")";
    }
}
