/*
 * Static helpers that write the chatComponent, memoryComponent and sessionComponent fields of an
 * AppComponent directly, with no checks.
 */
package app.components;

import app.lifecycle.MemoryCallbacks;

import app.push3.AccountPushSubscriber;

public abstract class FieldSetters {
    public static void setChatComponent(AppComponent appComponent, AccountPushSubscriber chatComponent) {
        appComponent.chatComponent = chatComponent;
    }

    public static void setMemoryComponent(AppComponent appComponent, MemoryCallbacks memoryComponent) {
        appComponent.memoryComponent = memoryComponent;
    }

    /**
     * The parameter type is app.application.AppComponent, a different class from the AppComponent
     * in this package whose field is being written.
     */
    public static void setSessionComponent(AppComponent appComponent, app.application.AppComponent sessionComponent) {
        appComponent.sessionComponent = sessionComponent;
    }
}
