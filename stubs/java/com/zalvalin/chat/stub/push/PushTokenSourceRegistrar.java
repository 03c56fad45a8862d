// Stand-in: registers PushTokenSource (the FCM token source stand-in) as Firebase's
// FirebaseInstanceIdInternal component; listed in the manifest's ComponentDiscoveryService.
package com.zalvalin.chat.stub.push;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;

import java.util.Collections;
import java.util.List;

public final class PushTokenSourceRegistrar implements ComponentRegistrar {

    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(Component.builder(FirebaseInstanceIdInternal.class)
                .add(Dependency.required(FirebaseApp.class))
                .factory(container -> new PushTokenSource(
                        container.get(FirebaseApp.class).getApplicationContext()))
                .build());
    }
}
