/*
 * Supplies ChatModule's message action listener. Each get calls createListener again, so every
 * call yields a new do-nothing listener after it passes through e_2.d.
 */
package chat.di;

import pe.c_2;

import pe.e_2;

import app.chat.messageactions.MessageActionListener;

public final class ChatModuleListenerFactory implements c_2 {
    private final ChatModule module;

    public ChatModuleListenerFactory(final ChatModule module) {
        this.module = module;
    }

    public static ChatModuleListenerFactory create(final ChatModule module) {
        return new ChatModuleListenerFactory(module);
    }

    public static MessageActionListener provideListener(final ChatModule module) {
        return e_2.d(module.createListener());
    }

    @Override
    public MessageActionListener get() {
        return provideListener(this.module);
    }
}
