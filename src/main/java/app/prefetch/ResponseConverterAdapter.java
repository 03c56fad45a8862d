/*
 * Adapts a DndConverter to ConverterModule by passing each non-null response straight to it.
 */
package app.prefetch;

import app.converter.DndConverter;
import app.module.ConverterModule;
import app.paging2.AccountMarker;

import kotlin.jvm.internal.Intrinsics;

public class ResponseConverterAdapter implements ConverterModule {

	private final DndConverter responseConverter;

	public ResponseConverterAdapter(DndConverter responseConverter) {
		Intrinsics.checkNotNullParameter(responseConverter, "responseConverter");
		this.responseConverter = responseConverter;
	}

	@Override
	public AccountMarker convert(Object response) {
		Intrinsics.checkNotNullParameter(response, "response");
		// Reads the converter through the getter, so a subclass overriding getResponseConverter
		// changes which converter is used.
		return getResponseConverter().convert(response);
	}

	protected DndConverter getResponseConverter() {
		return this.responseConverter;
	}
}
