/*
 * Public abstract subclass of f_2 that declares nothing of its own.
 */
package lf;

public abstract class d_2 extends f_2
{
}
