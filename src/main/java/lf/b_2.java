/*
 * Iterates an int progression from start to last inclusive, moving by step in either direction,
 * through hasNext and b.
 */
package lf;

import Se.J_2;

import java.util.NoSuchElementException;

public final class b_2 extends J_2
{
    private final int step;
    private final int last;
    private boolean hasNext;
    private int next;

    public b_2( int start, int last, int step )
    {
        this.step = step;
        this.last = last;
        boolean valid;
        if( this.step > 0 )
        {
            valid = start <= last;
        }
        else
        {
            valid = start >= last;
        }
        this.hasNext = valid;
        // For an empty range, next is parked at last and hasNext is false, so b throws
        // NoSuchElementException; for example start 5, last 1, step 1 is empty.
        this.next = this.hasNext ? start : last;
    }

    @Override
    public int b()
    {
        int value = next;

        // Reaching last ends the run without adding step, so next never steps past last; start 1,
        // last 3, step 1 yields 1, 2, 3 and then hasNext is false.
        if( value == last )
        {
            if( !hasNext )
            {
                throw new NoSuchElementException();
            }
            hasNext = false;
        }
        else
        {
            next += step;
        }
        return value;
    }

    @Override
    public boolean hasNext()
    {
        return hasNext;
    }
}
