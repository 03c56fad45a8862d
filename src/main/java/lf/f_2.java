/*
 * Static int and long helpers: pairwise larger and smaller values, clamping into an inclusive
 * range, and builders that pass bounds and steps on to a_2 and c_2. h always passes step -1, i
 * keeps the sign of the given progression's step, and j turns an end-exclusive bound into an
 * inclusive one.
 */
package lf;

import kotlin.jvm.internal.l_2;

abstract class f_2 extends e_2
{
    public static int b( int i, int i2 )
    {
        return i < i2 ? i2 : i;
    }

    public static long c( long j, long j2 )
    {
        return j < j2 ? j2 : j;
    }

    public static int d( int i, int i2 )
    {
        return i > i2 ? i2 : i;
    }

    public static long e( long j, long j2 )
    {
        return j <= j2 ? j : j2;
    }

    public static int f( int i, int i2, int i3 )
    {
        // Both bounds are inclusive: f(5, 0, 3) gives 3 and f(-2, 0, 3) gives 0, while min greater
        // than max throws even if the value would fit.
        if( i2 <= i3 )
        {
            if( i < i2 )
            {
                return i2;
            }
            return i > i3 ? i3 : i;
        }
        throw new IllegalArgumentException( "Cannot coerce value to an empty range: maximum " + i3 + " is less than minimum " + i2 + '.' );
    }

    public static long g( long j, long j2, long j3 )
    {
        // Same clamping rule as f for longs: g(10, 0, 7) gives 7.
        if( j2 <= j3 )
        {
            if( j < j2 )
            {
                return j2;
            }
            return j > j3 ? j3 : j;
        }
        throw new IllegalArgumentException( "Cannot coerce value to an empty range: maximum " + j3 + " is less than minimum " + j2 + '.' );
    }

    public static a_2 h( int i, int i2 )
    {
        return a_2.s.a( i, i2, -1 );
    }

    public static a_2 i( a_2 progression, int i )
    {
        l_2.e( progression, "<this>" );
        e_2.a( i > 0, i );
        int first = progression.a();
        int last = progression.d();
        int step = progression.e();
        // The new step takes the sign of the old one, so for a step of -2 and i of 3, -3 is passed
        // on.
        if( step <= 0 )
        {
            i = -i;
        }
        return a_2.s.a( first, last, i );
    }

    public static c_2 j( int i, int i2 )
    {
        // i2 is exclusive, so i2 - 1 is passed on; at Integer.MIN_VALUE that subtraction would
        // wrap to Integer.MAX_VALUE, so the result of c_2.t.a() is returned instead.
        if( i2 <= Integer.MIN_VALUE )
        {
            return c_2.t.a();
        }
        return new c_2( i, i2 - 1 );
    }
}
