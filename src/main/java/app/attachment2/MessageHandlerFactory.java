/*
 * Factory with one shared instance of itself that creates a new MessageHandler on each get.
 */
package app.attachment2;

import pe.c_2;

public final class MessageHandlerFactory implements c_2 {
    public static MessageHandlerFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static MessageHandler newMessageHandler() {
        return new MessageHandler();
    }

    @Override
    public MessageHandler get() {
        return newMessageHandler();
    }

    /**
     * The holder class defers creating the instance until getInstance first touches it.
     */
    private static abstract class InstanceHolder {
        static final MessageHandlerFactory INSTANCE = new MessageHandlerFactory();
    }
}
