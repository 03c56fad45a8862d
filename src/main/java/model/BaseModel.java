/*
 * Empty abstract base class with no members, for subclasses to extend.
 */
package model;

public abstract class BaseModel {
}
