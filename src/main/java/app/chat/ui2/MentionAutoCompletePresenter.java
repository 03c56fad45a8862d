/*
 * Base presenter for a text field with autocompletion on '@' and ':' tokens. setupTextView
 * attaches a watcher that reports whether the field holds non-blank text. It also creates a
 * mention adapter, filled asynchronously from PersonDataSource results, and an emoji adapter,
 * filled from a sorted list, then builds the AutoCompleter. onViewCreated2 subscribes to the data
 * source, and onViewDestroyed2 stops and clears it and disposes the completer. Subclasses decide
 * what a text change means through onHasTextChanged and can reconfigure the builder.
 */
package app.chat.ui2;

import android.text.Editable;

import app.presenter.BasePresenter;
import app.ui.util.TextWatchers;

import chat.PersonDataSource;
import chat.personlist.PersonComparators;

import completion.AutoCompleter;
import emoji.EmojiAdapter;
import emoji.EmojiTokenizer;
import mentions.MentionSuggester;
import mentions.PersonMentionDelegate;
import app.processing.Processor;
import emoji.EmojiTheme;
import tokenizer.CharPrefixTokenizer;
import ui.tokens.TokenAdapter;

import com.zalvalin.autocomplete.view.MultiAutoCompleteEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class MentionAutoCompletePresenter<V> extends BasePresenter<V> {
   /**
    * Static, so every instance shares this list. The first loadUsers call fills it from that
    * instance's EmojiTheme, and later instances reuse it whatever their own EmojiTheme holds.
    */
   private static List cachedUsers;

    private final EmojiTheme userRepo;

    private AutoCompleter autoCompleter;
    private TokenAdapter suggestions,userSuggestions;
    private final SuggestionCallback suggestionCallback = new SuggestionCallback();
    private final PersonDataSource eventBus;
    private final TextWatchers.SimpleTextWatcher textWatcher = new TextWatchers.SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            MentionAutoCompletePresenter.this.onTextChanged(editable);
        }
    };


    public MentionAutoCompletePresenter(EmojiTheme userRepo, PersonDataSource eventBus) {
        this.userRepo = userRepo;
        this.eventBus = eventBus;
    }

      private List loadUsers(){
        //noinspection unchecked
        if (cachedUsers==null){
            cachedUsers = new ArrayList(userRepo.getEmojis());
            // Collections.sort uses natural ordering, so the items from getEmojis must be
            // Comparable or this throws ClassCastException.
            Collections.sort(cachedUsers);
        }
        return cachedUsers;
    }

    protected boolean hasText(CharSequence editable){
        // Whitespace-only input counts as empty: "  " gives false, " a " gives true.
        return editable != null && editable.toString().trim().length() > 0;
    }

    public AutoCompleter getAutoCompleter(){
        return autoCompleter;
    }

    protected TokenAdapter getSuggestions(){
        return suggestions;
    }

    protected boolean hasTrimmedText(CharSequence text) {
        return text != null && text.toString().trim().length() > 0;
    }
    protected final void onTextChanged(CharSequence text) {
        // Passes only the empty or non-empty state, so the subclass hook fires after every edit
        // even when that state has not changed.
        onHasTextChanged(hasText(text));
    }

    protected abstract void onHasTextChanged(boolean b);

    @Override
    public void onViewCreated2(V view) {
        super.onViewCreated2(view);
        eventBus.subscribe(suggestionCallback);
        // The person processor orders its results by id before they reach the mention adapter
        // through the subscribed callback.
        eventBus.getPersonProcessor().setComparator(PersonComparators.INSTANCE.idComparator());
    }

    public void setUsers(List users) {
        eventBus.setFiltered(users);
    }
    private final class SuggestionCallback implements Processor.Listener {

        @Override
        public void onSuccess(long requestKey, Object value) {
            // suggestions is assigned in setupTextView, so setupTextView must have run before any
            // result arrives here.
            applySuggestions(requestKey, (List) value);
        }

        public void applySuggestions(long requestKey, List value) {
            MentionAutoCompletePresenter.this.suggestions.setItemsAsync(value);
        }

        @Override
        public void onError(long requestKey, Throwable error) {
        }
    }

    protected void setupTextView(MultiAutoCompleteEditText editText) {

        editText.addTextChangedListener(textWatcher);
        // Called once directly so the subclass learns the state of text already in the field,
        // because the watcher only reports later edits.
        onTextChanged(editText.getText());
        editText.setThreshold(1);
        // The mention adapter starts empty and is filled by SuggestionCallback. The emoji adapter
        // below is filled at once from the shared cached list.
        this.suggestions = TokenAdapter.TokenAdapterFactory.create(new PersonMentionDelegate(), new MentionSuggester());
        this.userSuggestions = TokenAdapter.TokenAdapterFactory.create(new EmojiAdapter(userRepo), new EmojiTokenizer());

        userSuggestions.setItemsAsync(loadUsers());

        AutoCompleter.Builder autoCompleteBuilder = new AutoCompleter.Builder()
                .withTokenizer(new CharPrefixTokenizer('@', ':'))
                .withDelay(tokens -> 250L);
        // Runs after both adapters exist, so overrides can use getSuggestions. An override that
        // does not call super leaves out the default adapters.
        this.configureBuilder(autoCompleteBuilder);
        this.autoCompleter = autoCompleteBuilder.build();
    }

    protected void configureBuilder(AutoCompleter.Builder autoCompleteBuilder) {
        autoCompleteBuilder.addAdapter(suggestions).addAdapter(userSuggestions);
    }

    @Override
    public void onViewDestroyed2() {
        super.onViewDestroyed2();
        eventBus.stop();
        eventBus.clear();
        final AutoCompleter completer = getAutoCompleter();
        // autoCompleter stays null when setupTextView never ran, so the completer is disposed only
        // if it was built.
        if (completer != null) {
            completer.dispose();
        }
    }

}
