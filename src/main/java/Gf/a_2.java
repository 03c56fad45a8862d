/*
 * Interface extending vf.b_2 with one method, N0, that returns an a_2 from an owner, a value
 * parameter list, a substitute E_2 and an m_2 value.
 */
package Gf;

import Re.m_2;

import java.util.List;

import lg.E_2;

public interface a_2 extends vf.b_2 {
    a_2 N0(E_2 newOwner,
                               List newValueParameters,
                               E_2 substitute,
                               m_2 dropOriginal);
}
