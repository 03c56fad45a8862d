/*
 * Interface that declares no members beyond those of vf.e_2.
 */
package Gf;

public interface c_2 extends vf.e_2 {}
