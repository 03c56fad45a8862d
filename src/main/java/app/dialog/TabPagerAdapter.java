/*
 * FragmentPagerAdapter whose pages come from factories registered per index, with the page count
 * equal to the number of registered factories. getItem first reuses any fragment the
 * FragmentManager already holds under the pager's switcher tag, for example after a state restore,
 * and otherwise builds one from the factory. Either way the fragment is cached per position.
 */
package app.dialog;

import androidx.fragment.app.FragmentPagerAdapter;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.picker.resources.SwitcherTags;

public abstract class TabPagerAdapter extends FragmentPagerAdapter {
    private final FragmentManager fragmentManager;
    private final SparseArray fragmentFactories;
    private final SparseArray createdFragments;

    protected TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.createdFragments = new SparseArray<>();
        this.fragmentFactories = new SparseArray<>();
    }

    private String buildSwitcherTag(int position) {
        // For position 2 this yields "android:switcher:" + tagPrefix + ":2", the tag the manager
        // is searched with.
        return "android:switcher:" + SwitcherTags.tagPrefix + ":" + position;
    }

    @Override
    public int getCount() {
        // The pager asks for positions 0 to size-1, so each of those positions needs a registered
        // factory.
        return fragmentFactories.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment existing = fragmentManager.findFragmentByTag(buildSwitcherTag(position));
        if (existing != null) {
            // A fragment found in the manager replaces the cached entry, so the manager's instance
            // wins over a stale cached one.
            createdFragments.put(position, existing);
        }
        Fragment result = (Fragment) createdFragments.get(position);
        if (result == null) {
            // A factory is used only when neither the manager nor the cache has a fragment for
            // this position.
            result = ((FragmentFactory) fragmentFactories.get(position)).create();
            createdFragments.put(position, result);
        }
        return result;

    }

    protected void registerFactory(int index, FragmentFactory factory) {
        fragmentFactories.put(index, factory);
    }

    public interface FragmentFactory {
        Fragment create();
    }
}
