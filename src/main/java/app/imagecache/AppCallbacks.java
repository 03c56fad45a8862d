/*
 * Combines memory and conversation callbacks and adds onAttach2, which takes a Context.
 */
package app.imagecache;

import android.content.Context;

import app.lifecycle.MemoryCallbacks;

import data.ConversationSource;

public interface AppCallbacks extends MemoryCallbacks, ConversationSource {
   void onAttach2(Context context);
}
