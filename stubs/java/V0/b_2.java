package V0;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Adapter: the obfuscated name V0.b_2 used by the app's *_ViewBinding classes for
 * butterknife.internal.DebouncingOnClickListener (b = doClick).
 */
public abstract class b_2 extends DebouncingOnClickListener {
    public abstract void b(View view);

    @Override
    public final void doClick(View view) {
        b(view);
    }
}
