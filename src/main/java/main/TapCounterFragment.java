/*
 * A fragment that inflates a fixed layout and counts taps on its root view. Each tap shows a short
 * toast whose text resource depends on how many taps have been made so far.
 */
package main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class TapCounterFragment extends Fragment {
    private int tapCount;

    public static TapCounterFragment newInstance() {
        return new TapCounterFragment();
    }

    private void showTapToast(View view) {
        int count = this.tapCount + 1;
        this.tapCount = count;
        // The first tap shows one string resource, the second another, and every later tap a
        // third.
        Toast.makeText(view.getContext(), count != 1 ? count != 2 ? 2131952181 : 2131952180 : 2131952179, Toast.LENGTH_SHORT).show();
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(2131558580, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The count restarts at zero whenever the view is recreated, for example when the fragment
        // returns from the back stack.
        this.tapCount = 0;
        view.setOnClickListener(clickedView -> this.showTapToast(clickedView));
    }
}
