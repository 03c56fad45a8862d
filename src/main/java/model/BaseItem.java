/*
 * Declares an empty abstract base type that has no fields or methods.
 */
package model;

public abstract class BaseItem {
}
