/*
 * A search bar that starts hidden, opens from a menu item with a circular reveal and collapses the
 * same way. Submitting through the search button or the keyboard action passes the current text to
 * every registered query listener, then drops focus and the keyboard. While enabled, a text
 * watcher shows a "search all" row only for non-empty input; tapping that row sends the text to
 * the single search-all listener. searchOpen changes as soon as open() or close() runs, before the
 * animation ends.
 */
package com.zalvalin.chat.ui;

import com.zalvalin.chat.R;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.util.KeyboardUtils;
import app.ui.util.TextWatchers;
import app.ui.util.ViewAnimations;

import java.util.ArrayList;
import java.util.List;

import stream.Streams;
import theme.color.ColorExtensionsKt;

public class ChatSearchView extends LinearLayout
{
    private final EditText searchInput; // Instance of EditText for search
    private boolean searchOpen;
    private final List<OnQuerySubmitListener> queryListeners = new ArrayList<>();
    private TextWatcher searchAllWatcher;
    private OnSearchAllClickListener searchAllListener;
    /**
     * The one caller-supplied watcher, kept so setTextWatcher can detach it before attaching a
     * replacement.
     */
    private TextWatcher userTextWatcher;

    public ChatSearchView(Context context, AttributeSet attrs)
    {
        this(context, attrs, -1);
    }

    public ChatSearchView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // Inflate the layout into this component
        inflate(context, R.layout.view_chat_search, this);
        ColorExtensionsKt.setViewBackground(this, K4.b_2.SURFACE_3);
        searchInput = findViewById(R.id.search_input);
        TextView resultsText = findViewById(R.id.chat_results_text);
        ViewGroup resultsContainer = findViewById(R.id.chat_search_all_container);
        View searchButton = findViewById(R.id.search_button);
        ImageButton clearButton = findViewById(R.id.clear_button);
        resultsContainer.setVisibility(View.GONE);
        // Find the clear button and hook the listener
        clearButton.setOnClickListener(view -> onClearClicked());
        searchButton.setOnClickListener(this::submitSearch);

        // Starts closed and GONE, so nothing shows until open() runs.
        searchOpen = false;
        this.setVisibility(View.GONE);

        // Assigned before the setSearchAllMessagesButtonEnabled(true) call below, which attaches
        // it to the input.
        searchAllWatcher = new TextWatchers.SimpleTextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Empty text hides the row; any character shows it, with the label rebuilt from
                // the whole query.
                ViewAnimations.setViewVisibility(resultsContainer, s.length() > 0);
                resultsText.setText(formatResultsText(context, s.toString()));
            }
        };

        resultsText.setOnClickListener(this::onSearchAllClicked);

        searchInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));

        setSearchAllMessagesButtonEnabled(true);
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // Detect when the search button ir pressed on the
        // keyboard or when the ENTER key is pressed
        boolean handled = actionId == EditorInfo.IME_ACTION_SEARCH || event != null;
        // Any non-null key event counts as handled, but only its key-down half submits, so a
        // hardware Enter (down then up) searches once; the IME search action arrives with a null
        // event and also submits once.
        boolean submit = handled && (event == null || event.getAction() == KeyEvent.ACTION_DOWN);
        if (submit)
        {
            submitSearch(v);
        }

        // Return false if you want the keyboard to dismiss
        // after this event, return true to consume the event
        return handled;
    }

    private void submitSearch(View v)
    {
        // Listeners get the text as typed, including an empty string.
        notifyQueryListeners(getSearchQueryText());
        searchInput.clearFocus();
        KeyboardUtils.hideKeyboard(v);
    }

    private void clearQuery()
    {
        searchInput.setText("");
    }

    private String getSearchQueryText()
    {
        return searchInput.getText().toString();
    }

    private void revealSearchBar()
    {
        // Stay invisible until laid out, then reveal with the measured size
        setVisibility(View.INVISIBLE);
        // Run directly, getWidth() could still be 0, giving the reveal a zero radius.
        post(this::showSearchBar);
    }

    private void collapseSearchBar()
    {
        // Make search go bye bye
        animateReveal(false);
    }

    private void hideKeyboard()
    {
        KeyboardUtils.hideKeyboard(searchInput);
    }

    private String formatResultsText(Context context, String currentText)
    {
        return context.getString(R.string.search_results_text, currentText);
    }

    private void showSearchBar()
    {
        animateReveal(true);
    }

    private void onClearClicked()
    {
        // The first tap empties the query; a tap on an already empty query closes the bar.
        if (TextUtils.isEmpty(getSearchQueryText()))
        {
            close();
        }
        else
        {
            clearQuery();
        }
    }

    private void onSearchAllClicked(View view)
    {
        notifySearchAllMessages();
    }

    private boolean onMenuItemSelected(MenuItem item)
    {
        // Opens only when closed, so tapping the item again does not wipe the query and restart
        // the reveal.
        if (!searchOpen)
        {
            open();
        }

        return false;
    }

    private void notifyQueryListeners(String query)
    {
        Streams.of(queryListeners).forEach(item -> item.onQuerySubmitted(query));
    }

    private void notifySearchAllMessages()
    {
        // Only one search-all listener is kept; with none set, the tap does nothing.
        if (searchAllListener != null)
        {
            searchAllListener.onSearchAllClick(getSearchQueryText());
        }
    }

    private void animateReveal(boolean show)
    {
        int finalRadius;
        int startRadius;

        // Set visible before either animation so a reveal from INVISIBLE can be seen; hiding waits
        // for the animation end.
        setVisibility(View.VISIBLE);

        // Reveal the bar
        if (show)
        {
            startRadius = 0;
            finalRadius = getWidth();
        }
        else
        {
            startRadius = getWidth();
            finalRadius = 0;
        }

        // The center sits at 15/16 of the width and mid-height, with division first: width 330
        // gives 330/16 = 20, times 15 = 300. A radius equal to the width reaches past the left
        // edge from there.
        Animator anim = ViewAnimationUtils.createCircularReveal(this, getWidth() / 16 * 15, getHeight() / 2, startRadius, finalRadius);
        anim.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animator)
            {
                // Collapsing ends in GONE so the bar frees its space; revealing ends by focusing
                // the input and raising the keyboard.
                if (!show)
                {
                    setVisibility(View.GONE);
                }
                else
                {
                    focusFromOuter();
                }
            }
        });
        anim.start();
    }

    private void focusFromOuter()
    {
        // Focus
        searchInput.requestFocus();
        KeyboardUtils.showKeyboard(searchInput);
    }

    public void open()
    {
        searchOpen = true;
        // setText("") fires the attached watchers, so the search-all row is hidden before the bar
        // appears.
        clearQuery();
        revealSearchBar();
    }

    public void addQueryListener(OnQuerySubmitListener onQuerySubmitListener)
    {
        // There is no duplicate check, so a listener added twice is stored twice.
        queryListeners.add(onQuerySubmitListener);
    }

    public void close()
    {
        // The flag drops at once, so isSearchOpen() reports false while the bar is still animating
        // closed.
        searchOpen = false;
        hideKeyboard();
        clearQuery();
        collapseSearchBar();
    }

    public boolean isSearchOpen()
    {
        return searchOpen;
    }

    public void setHintText(String hint)
    {
        searchInput.setHint(hint);
    }

    public void setOnSearchAllMessagesClickListener(OnSearchAllClickListener searchAllListener)
    {
        this.searchAllListener = searchAllListener;
    }

    public void setSearchAllMessagesButtonEnabled(boolean enabled)
    {
        // Removing first keeps at most one copy attached across repeated true calls; false
        // detaches it and leaves the row as it is.
        searchInput.removeTextChangedListener(searchAllWatcher);
        if (enabled)
        {
            searchInput.addTextChangedListener(searchAllWatcher);
        }
    }

    public void setTextWatcher(TextWatcher textWatcher)
    {
        // Only one caller watcher is attached at a time; a new one replaces the last.
        searchInput.removeTextChangedListener(userTextWatcher);
        userTextWatcher = textWatcher;
        searchInput.addTextChangedListener(userTextWatcher);
    }

    public void setupWithMenuItem(MenuItem item)
    {
        // Replaces any click listener already set on the item.
        item.setOnMenuItemClickListener(menuItem -> onMenuItemSelected(menuItem));
    }

    public interface OnQuerySubmitListener
    {
        void onQuerySubmitted(String query);
    }

    public interface OnSearchAllClickListener
    {
        void onSearchAllClick(String query);
    }
}
