/*
 * Creates the global ChatNotificationComponent and sets it up when the component graph reports it
 * created. createGlobalComponent builds the component and stores it in three static holders.
 * onComponentCreated casts it back and passes it to initGlobalComponent, which attaches this
 * object to its lifecycle before calling two preparation hooks that are both empty.
 */
package app.startup2;

import graph.ComponentFactory;

import android.content.Context;

import app.di2.DefaultComponent;
import app.di5.ChatComponentFactory;
import app.di5.ChatNotificationComponent;

import component.ComponentProvider;

import kotlin.jvm.internal.Intrinsics;

public final class GlobalComponentInitializer implements ComponentFactory {
    private final void prepareComponent() {
    }

    private final void prepareContext(Context appContext) {
    }

    @Override
    public void onComponentCreated(Context context, Object component) {
        initGlobalComponent(context, (ChatNotificationComponent) component);
    }

    @Override
    public ChatNotificationComponent createGlobalComponent(Context appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        // The same instance goes into all three holders, so ChatNotificationComponent.instance,
        // DefaultComponent.DEFAULT_COMPONENT and ComponentProvider.DEFAULT agree after this call.
        ChatNotificationComponent component = ChatComponentFactory.createComponentFactory().createComponent(appContext);
        ChatNotificationComponent.instance.set(component);
        DefaultComponent.DEFAULT_COMPONENT.set(component);
        ComponentProvider.DEFAULT.set(component);
        return component;
    }

    public void initGlobalComponent(Context appContext, ChatNotificationComponent globalComponent) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(globalComponent, "globalComponent");
        globalComponent.attachLifecycle(this);
        prepareComponent();
        prepareContext(appContext);
    }
}
