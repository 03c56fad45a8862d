/*
 * Supplies ChatModule's list options. Each get calls createOptions again, so every call yields a
 * new options object with both flags true after it passes through e_2.d.
 */
package chat.di;

import pe.c_2;

import pe.e_2;

import app.search.render2.UnfilteredListOptions;

public final class ChatModuleOptionsFactory implements c_2 {
    private final ChatModule module;

    public ChatModuleOptionsFactory(final ChatModule module) {
        this.module = module;
    }

    public static ChatModuleOptionsFactory create(final ChatModule module) {
        return new ChatModuleOptionsFactory(module);
    }

    public static UnfilteredListOptions provideOptions(final ChatModule module) {
        return e_2.d(module.createOptions());
    }

    @Override
    public UnfilteredListOptions get() {
        return provideOptions(this.module);
    }
}
