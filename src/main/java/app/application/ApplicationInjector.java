/*
 * Writes the emoji theme and I/O executor into a BaseApplication's public fields, where
 * getEmojiTheme and getIoExecutor later read them.
 */
package app.application;

import emoji.EmojiTheme;

import java.util.concurrent.Executor;

public abstract class ApplicationInjector {
    public static void setEmojiTheme(final BaseApplication application, final EmojiTheme emojiTheme) {
        application.emojiTheme = emojiTheme;
    }

    public static void setIoExecutor(final BaseApplication application, final Executor ioExecutor) {
        application.ioExecutor = ioExecutor;
    }
}
