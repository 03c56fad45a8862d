/*
 * Closes a possibly null resource. With no earlier error, a close failure propagates unchanged;
 * when an earlier error is given, the close failure goes to a helper together with it.
 */
package app.io;

import Re.a_2;

import java.io.Closeable;

public abstract class Closeables
{
    public static final void closeWithSuppressed(Closeable closeable, Throwable cause)
    {
        try
        {
            if(closeable == null)
            {
                return;
            }
            if(cause == null)
            {
                closeable.close();
            } else
            {
                try
                {
                    closeable.close();
                } catch(Throwable closeError)
                {
                    a_2.a(cause, closeError);
                }
            }
        } catch(Throwable undeclared)
        {
            // Any close failure, including a checked IOException, leaves with its original type
            // rather than wrapped. The return type only lets the call be written as a throw.
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
