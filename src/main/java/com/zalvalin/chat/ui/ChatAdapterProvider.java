/*
 * One shared provider, created lazily through a holder class on first getInstance(); its get()
 * builds a new ChatAdapter on each call.
 */
package com.zalvalin.chat.ui;

public final class ChatAdapterProvider implements pe.c_2
{
    private abstract static class InstanceHolder
    {
        static final ChatAdapterProvider INSTANCE = new ChatAdapterProvider();
    }

    public static ChatAdapterProvider getInstance()
    {
        return InstanceHolder.INSTANCE;
    }

    public static ChatAdapter createAdapter()
    {
        return new ChatAdapter();
    }

    @Override
    public ChatAdapter get()
    {
        return createAdapter();
    }
}
