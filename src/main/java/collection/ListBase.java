/*
 * Abstract base joining Collection with a_2, adding no members.
 */
package collection;

import hf.a_2;

import java.util.Collection;

public abstract class ListBase implements Collection, a_2 {
}
