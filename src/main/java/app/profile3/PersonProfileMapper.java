/*
 * Processes person-profile entities by passing each one to PersonProfileUiModelMapper to build its
 * contact model.
 */
package app.profile3;

import kotlin.jvm.internal.Intrinsics;

import app.data.list.AbstractEntityProcessor;

public final class PersonProfileMapper extends AbstractEntityProcessor {
    public PersonProfileMapper(PersonProfileUiModelMapper converter) {
        super(converter);
        Intrinsics.checkNotNullParameter(converter, "converter");
    }
}
