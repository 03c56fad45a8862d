/*
 * Lets the user pick people from a searchable list and returns their ids to the caller. newIntent
 * packs a PeoplePickerArgs into the intent, and onCreate hands it to a PeoplePickerFragment.
 * onCreate also registers this activity as the fragment's selection listener, so each change in
 * the selection count updates the toolbar title and whether the done item is enabled. Typing in
 * the search view filters the fragment's list. Pressing done sends the selected ids back as a long
 * array under "selected_ids" with RESULT_OK.
 */
package com.zalvalin.chat.people.peoplepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.appbar.AppBarLayout;
import com.zalvalin.chat.R;

import app.ui2.BaseInsetsActivity;
import theme.color.SurfaceColors;
import app.ui.util.KeyboardUtils;
import util.IdArrays;

public class PeoplePickerActivity extends BaseInsetsActivity implements PeoplePickerFragment.OnSelectionChangedListener {

    /**
     * Null until onCreateOptionsMenu runs; count callbacks that arrive earlier skip the button,
     * and menu creation syncs it instead.
     */
    private MenuItem doneMenuItem;
    private PeoplePickerFragment fragment;

    private final SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {

        // Filters the list with the current query text
        @Override public boolean onQueryTextChange(String query) {
            if (fragment != null) {
                fragment.filterPeople(query);
            }
            // Returning false leaves SearchView's own handling of the text change in place.
            return false;
        }

        // Hides the keyboard
        @Override public boolean onQueryTextSubmit(String query) {
            KeyboardUtils.hideKeyboard(PeoplePickerActivity.this);
            return false;
        }
    };

    private void returnSelection() {
        Intent intent = new Intent();
        // The caller reads the result from this "selected_ids" extra.
        intent.putExtra("selected_ids", IdArrays.toLongArray(fragment.getSelectedIds()));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public static Intent newIntent(Context context, PeoplePickerArgs args) {
        Intent intent = new Intent(context, PeoplePickerActivity.class);
        intent.putExtra("extra_args", args);
        return intent;
    }

    private void updateDoneButton(int count) {
        if (doneMenuItem != null) {
            // Done is disabled at zero, so an empty selection cannot be returned through the menu.
            doneMenuItem.setEnabled(count != 0);
        }
    }

    @Override public void onSelectionCountChanged(int count) {
        // With no selection the title falls back to a prompt. Otherwise, for a count of 3, the
        // plural resource is looked up for quantity 3 and 3 is also passed as the format argument.
        setTitle(count == 0 ? getString(R.string.people_pick_selection_title)
                : getResources().getQuantityString(R.plurals.people_pick_people_selected_title, count, count));
        updateDoneButton(count);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment);

        AppBarLayout appBar = findViewById(R.id.app_bar);
        appBar.setLiftableOverrideEnabled(true);
        appBar.setBackgroundColor(SurfaceColors.instance.getSurface0().getColor(getApplicationContext()));

        // May be null if the intent lacks the extra; the presenter then throws on missing
        // arguments when it attaches.
        PeoplePickerArgs args = getIntent().getParcelableExtra("extra_args");

        setupToolbar(R.id.toolbar);
        enableHomeUpWithIcon();

        fragment = (PeoplePickerFragment) findOrCreateFragment(() -> PeoplePickerFragment.newInstance(args));
        // The listener is set here, after the fragment is obtained, on every onCreate.
        fragment.setSelectionListener(this);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_person_picker, menu);

        MenuItem searchItem = menu.findItem(R.id.search);

        if (searchItem != null) {
            SearchView searchView = (SearchView) searchItem.getActionView();

            if (searchView != null) {
                searchView.setOnQueryTextListener(queryListener);
            }
        }

        doneMenuItem = menu.findItem(R.id.done);
        // Syncs the done item with a selection that already exists, such as one from the args or
        // from restored state, since no count callback may follow.
        updateDoneButton(fragment.getSelectedIds().size());

        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.done) {
            returnSelection();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public ViewGroup getWindowInsetsRootView() {
        return findViewById(R.id.main_content);
    }
}
