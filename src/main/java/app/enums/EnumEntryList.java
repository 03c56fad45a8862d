/*
 * Marker type joining java.util.List with Kotlin's KMappedMarker; it declares no members of its
 * own.
 */
package app.enums;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.List;

public interface EnumEntryList extends List, KMappedMarker {
}
