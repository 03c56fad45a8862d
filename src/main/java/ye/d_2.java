/*
 * Joins c_2 and sh.c_2 without adding any members.
 */
package ye;

public interface d_2 extends c_2, sh.c_2 {
}
