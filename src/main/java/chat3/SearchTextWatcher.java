/*
 * Reports typing to an AwayStatus: every text change calls markAway, whatever the new text is.
 * clearText resets that status, and selectItem passes an id to setSequence.
 */
package chat3;

import app.ui.util.TextWatchers;

import socket.away.AwayStatus;

public final class SearchTextWatcher extends TextWatchers.SimpleTextWatcher {
    private final AwayStatus interactor;

    public SearchTextWatcher(AwayStatus awayStatus) {
        this.interactor = awayStatus;
    }

    public final void clearText() {
        this.interactor.reset();
    }

    public final void selectItem(long id) {
        this.interactor.setSequence(id);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        this.interactor.markAway();
    }
}
