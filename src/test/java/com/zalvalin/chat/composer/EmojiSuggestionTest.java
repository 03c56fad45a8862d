/*
 * Loads the emoji set from the app's assets and wires it into a TokenAdapter with EmojiAdapter and
 * EmojiTokenizer. It then checks that filtering "smile" returns matching codes, and that the
 * filter turns a picked code into text holding that code once.
 */
package com.zalvalin.chat.composer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import data.asset.AssetDataSourceFactory;
import emoji.EmojiAdapter;
import emoji.EmojiTokenizer;
import emoji.EmojiTheme;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ui.tokens.FilterableListAdapter;
import ui.tokens.TokenAdapter;

/** The composer's ":" suggestions come from the emoji asset and a pick writes its code once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmojiSuggestionTest {

    @Test
    public void typedNameFindsTheEmojiAndPickingItWritesTheCodeOnce() throws Exception {
        EmojiTheme emojis = AssetDataSourceFactory.instance.createDataSource(RuntimeEnvironment.getApplication().getAssets());
        // wired as MentionAutoCompletePresenter.setupTextView wires the emoji suggestions
        TokenAdapter suggestions = TokenAdapter.TokenAdapterFactory.create(new EmojiAdapter(emojis), new EmojiTokenizer());
        // Items load asynchronously, so the first filter may come back empty.
        suggestions.setItemsAsync(emojis.getEmojis());
        FilterableListAdapter list = (FilterableListAdapter) suggestions;

        List found = list.getFilteredItems("smile");
        // Retries every 20 ms up to 50 times, about one second, until results appear.
        for (int i = 0; i < 50 && found.isEmpty(); i++) {
            Thread.sleep(20);
            found = list.getFilteredItems("smile");
        }

        assertTrue(found.contains(":smile:"));
        assertTrue(found.contains(":sweat_smile:"));
        // toText must return the code as is, not with the code repeated.
        assertEquals(":smile:", list.getFilter().toText(":smile:").toString());
    }
}
