/*
 * Empty abstract base class; it declares no fields or methods.
 */
package app.text.util;

public abstract class BaseSettingsPayload {
}
