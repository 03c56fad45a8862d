/*
 * Looks up fragments by tag in a FragmentManager. findFragment wraps a hit with e_2.g and answers
 * e_2.a() when no fragment is found or the cast fails. findFragmentOrDefault calls the factory
 * only on a miss and does not add the new fragment to the manager.
 */
package app.ui.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import l1.e_2;

public abstract class FragmentHelpers {
    public static e_2 findFragment(FragmentManager fragmentManager, String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);

        if (fragment == null) return e_2.a();

        try {
            return e_2.g(fragment);
        } catch (ClassCastException e) {
            return e_2.a();
        }
    }

    public static Fragment findFragmentOrDefault(FragmentManager fragmentManager, String tag, FragmentFactory factory) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);

        if (fragment == null) {
            return factory.create();
        }

        return fragment;
    }

    public interface FragmentFactory {
        Fragment create();
    }
}
