/*
 * Builds a ConversationPreferences over the SharedPreferences cast from its one f_2 field's get
 * result, and each get makes a new wrapper.
 */
package app.chat.conversation2;

import android.content.SharedPreferences;

import pe.f_2;

public final class PreferencesProvider
    implements pe.c_2 {
  private final f_2 preferencesProvider;

  public PreferencesProvider(f_2 objectProvider) {
    this.preferencesProvider = objectProvider;
  }

  public static PreferencesProvider create(f_2 objectProvider) {
    return new PreferencesProvider(objectProvider);
  }

  public static ConversationPreferences createPreferences(SharedPreferences preferences) {
    return new ConversationPreferences(preferences);
  }

  @Override
  public ConversationPreferences get() {
    return createPreferences((SharedPreferences) preferencesProvider.get());
  }
}
