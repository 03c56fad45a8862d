/*
 * Passes a file's name, a dot and an empty string to a helper and returns its result.
 */
package app.io;

import java.io.File;

import xg.n_2;

abstract class FileExtensions extends FileBase
{
    public static String getFileExtension(File file)
    {
        String name = file.getName();
        return n_2.Q0(name, '.', "");
    }
}
