/*
 * R wraps this in b_2 unless it already is one.
 */
package Ne;

import qe.e_2;

public abstract class c_2 extends qe.c_2 implements e_2 {
   public final c_2 R() {
      return (c_2)(this instanceof b_2 ? this : new b_2(this));
   }
}
