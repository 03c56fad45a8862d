package util;

import androidx.core.util.Pair;

/**
 * Two values kept together, e.g. a bitmap and the request that loaded it.
 */
public class ObjectPair extends Pair<Object, Object> {
    public ObjectPair(Object first, Object second) {
        super(first, second);
    }
}
