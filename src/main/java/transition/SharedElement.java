package transition;

import android.view.View;

import androidx.core.util.Pair;

/**
 * A view that takes part in a shared-element transition, with its transition name.
 */
public class SharedElement extends Pair<View, String> {

    public SharedElement(View view, String transitionName) {
        super(view, transitionName);
    }
}
