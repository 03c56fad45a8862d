/*
 * Writes a supplied PeoplePresenter into CreateChannelActivity's package-private presenter field.
 */
package com.zalvalin.chat.createchannel;

import app.people.PeoplePresenter;

public abstract class CreateChannelInjector
{
    public static void injectPresenter(CreateChannelActivity instance,
            PeoplePresenter presenter)
    {
        instance.presenter = presenter;
    }
}
