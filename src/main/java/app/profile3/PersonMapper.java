/*
 * Processes person entities by passing them to PersonUiModelMapper and exposes the entity
 * currently held by the base processor.
 */
package app.profile3;

import kotlin.jvm.internal.Intrinsics;

import app.data.list.AbstractEntityProcessor;
import app.paging2.AccountMarker;

public final class PersonMapper extends AbstractEntityProcessor {
    public PersonMapper(PersonUiModelMapper converter) {
        super(converter);
        Intrinsics.checkNotNullParameter(converter, "converter");
    }

    public AccountMarker currentPerson() {
        // Returns whatever entity the base processor currently holds, typed as an account marker.
        return getCurrentEntity();
    }
}
