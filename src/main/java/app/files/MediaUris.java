/*
 * Builds, checks and inspects Uris for an Android app. Image output Uris come from a MediaStore
 * insert on API 29 and above, or from a temp file in the public Pictures folder exposed through
 * FileProvider below that, and a temp file in the app's own external Pictures folder is the
 * fallback. Content Uris are queried for a display name and size, with the last path segment used
 * when the query gives nothing. tel, mailto and android.resource Uris are built by plain string
 * assembly. The fieldless INSTANCE singleton is how the static entry points reach the private
 * helpers.
 */
package app.files;

import app.io.Closeables;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import kotlin.jvm.internal.l_2;

import logging.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class MediaUris
{
    public static final MediaUris INSTANCE = new MediaUris();

    private MediaUris()
    {
    }

    /**
     * Returns true only when the query returns a non-null cursor, which is closed at once. A null
     * cursor, a SecurityException or any other Exception gives false and a verbose log entry.
     */
    public static final boolean canQueryUri(Context context, Uri uri)
    {
        ContentResolver contentResolver = context.getContentResolver();
        try
        {
            Cursor cursor = contentResolver.query(uri, null, null, null, null);
            if(cursor != null)
            {
                Closeables.closeWithSuppressed(cursor, null);
                return true;
            }
            Closeables.closeWithSuppressed(cursor, null);
        } catch(SecurityException e)
        {
            Logger.INSTANCE.v(e, "SecurityException: Failed to get DisplayInfo for uri: '" + uri + "'. If the Uri was persisted you might need to call ContentResolver.takePersistableUriPermission");
        } catch(Exception e)
        {
            Logger.INSTANCE.v(e, "An unexpected exception occurred when getting DisplayInfo for uri: '" + uri);
        }
        return false;
    }

    public static final Uri createImageUri(Context context, String fileExtension, String folderName, String fileName)
    {
        // MimeTypeMap takes extensions without the dot, so ".png" becomes "png" and maps to
        // "image/png". An extension it does not know gives null, and the type then defaults to
        // image/jpeg.
        String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension != null && fileExtension.startsWith(".") ? fileExtension.substring(1) : fileExtension);
        if(mimeTypeFromExtension == null)
        {
            mimeTypeFromExtension = "image/jpeg";
        }
        String mimeType = mimeTypeFromExtension;
        MediaUris mediaUris = INSTANCE;
        // The API 29+ path ignores fileExtension and uses fileName as the MediaStore display name.
        // A null result, from a failed insert or a temp file that could not be made, falls back to
        // the app-specific external folder.
        Uri createPictureUriForSdk = mediaUris.createPictureUriForSdk(context, fileName, folderName, mimeType, fileExtension);
        return createPictureUriForSdk == null ? mediaUris.createExternalFileUri(context, fileName, fileExtension) : createPictureUriForSdk;
    }

    public static Uri createImageUri(Context context, String fileExtension, String folderName)
    {
        // Mask 8 tells the $default variant to replace the null name with a timestamp. The marker
        // argument is never read.
        return createImageUri$default(context, fileExtension, folderName, null, 8, null);
    }

    // Bit 8 of the mask means no file name was given, so a timestamp is used instead
    public static Uri createImageUri$default(Context context, String fileExtension, String folderName, String fileName, int mask, Object marker)
    {
        if((mask & 8) != 0)
        {
            // The pattern gives 15 characters: eight date digits, an underscore, then six time
            // digits.
            fileName = INSTANCE.formatTimestamp("yyyyMMdd_HHmmss");
        }
        return createImageUri(context, fileExtension, folderName, fileName);
    }

    private final Uri createPictureUriForSdk(Context context, String fileName, String folderName, String mimeType, String fileExtension)
    {
        // MediaStore's relative_path column exists only from API 29, so older versions write a
        // file directly instead.
        if(Build.VERSION.SDK_INT >= 29)
        {
            ContentResolver contentResolver = context.getContentResolver();
            return insertMediaStoreUri(contentResolver, fileName, folderName, mimeType);
        }
        return createLegacyUri(context, fileName, fileExtension);
    }

    private final Uri createLegacyUri(Context context, String fileName, String fileExtension)
    {
        Logger.INSTANCE.info("Creating Uri for external picture using Legacy Android external storage public directory");
        // The name is used as the createTempFile prefix, so the final file name has random digits
        // after it rather than being exactly fileName.
        return createFileUri(context, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName, fileExtension);
    }

    private final Uri insertMediaStoreUri(ContentResolver contentResolver, String fileName, String folderName, String mimeType)
    {
        Logger.INSTANCE.info("Creating Uri for external picture using MediaStore");
        ContentValues contentValues = new ContentValues();
        contentValues.put("_display_name", fileName);
        contentValues.put("mime_type", mimeType);
        // Places the image under DCIM, e.g. folderName "Camera" gives "DCIM/Camera". insert may
        // return null, which sends the caller to its fallback.
        contentValues.put("relative_path", "DCIM/" + folderName);
        return contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    private final File createTempFile(File directory, String prefix, String suffix)
    {
        File tempFile;
        try
        {
            if(directory != null)
            {
                // Creates any missing parent folders so createTempFile has somewhere to write. A
                // null directory makes createTempFile use the default temp directory.
                directory.mkdirs();
            }
            // The suffix is appended exactly as given, so "jpg" without a dot ends the name in
            // "…jpg". A null suffix gives ".tmp", and a prefix shorter than three characters
            // throws.
            tempFile = File.createTempFile(prefix, suffix, directory);
        } catch(Throwable e)
        {
            tempFile = null;
        }
        // Any failure, or a file that cannot be written, yields null, which grantFileUri passes
        // straight back as a null Uri.
        if(tempFile == null || !tempFile.canWrite())
        {
            tempFile = null;
        }
        return tempFile;
    }

    private final Uri createFileUri(Context context, File directory, String prefix, String suffix)
    {
        // Mode 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION.
        return grantFileUri(context, createTempFile(directory, prefix, suffix), 1);
    }

    public static final int getResourceId(Resources resources, String url)
    {
        Uri parse = Uri.parse(url);
        String authority = parse.getAuthority();
        String encodedPath = parse.getEncodedPath();
        String substring = encodedPath != null ? encodedPath.substring(1) : "";
        return resources.getIdentifier(authority + ":" + substring, (String) null, (String) null);
    }

    private final String formatTimestamp(String pattern)
    {
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale is. The time is in the
        // default time zone.
        String format = new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date());
        return format;
    }

    public static final UriDisplayInfo getDisplayInfo(ContentResolver contentResolver, Uri uri)
    {
        try
        {
            Cursor query = contentResolver.query(uri, null, null, null, null);
            if(query != null)
            {
                UriDisplayInfo displayInfo;
                try
                {
                    displayInfo = INSTANCE.readDisplayInfo(query);
                } catch(Throwable e)
                {
                    // Closes the cursor with the read error as cause and then rethrows. An
                    // Exception lands in the catches below and falls through to the fallback,
                    // while an Error propagates to the caller.
                    Closeables.closeWithSuppressed(query, e);
                    throw e;
                }
                Closeables.closeWithSuppressed(query, null);
                if(displayInfo != null)
                {
                    return displayInfo;
                }
            } else
            {
                Closeables.closeWithSuppressed(query, null);
            }
        } catch(SecurityException e)
        {
            Logger.INSTANCE.v(e, "SecurityException: Failed to get DisplayInfo for uri: '" + uri + "'. If the Uri was persisted you might need to call ContentResolver.takePersistableUriPermission");
        } catch(Exception e)
        {
            Logger.INSTANCE.v(e, "An unexpected exception occurred when getting DisplayInfo for uri: '" + uri);
        }
        String lastPathSegment = uri.getLastPathSegment();
        if(lastPathSegment == null)
        {
            String uriString = uri.toString();
            lastPathSegment = uriString;
        }
        return new UriDisplayInfo(lastPathSegment, 0L);
    }

    public static final Uri createMailtoUri(String email)
    {
        // The address is concatenated without encoding, so a null email gives "mailto:null".
        Uri parse = Uri.parse("mailto:" + email);
        return parse;
    }

    private final Uri grantFileUri(Context context, File file, int modeFlags)
    {
        if(file == null)
        {
            return null;
        }
        // The package name is the provider authority. getUriForFile throws
        // IllegalArgumentException when that provider does not cover the file's folder, and no
        // caller here catches it.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName(), file);
        context.grantUriPermission(context.getPackageName(), uri, modeFlags);
        return uri;
    }

    private final UriDisplayInfo readDisplayInfo(Cursor cursor)
    {
        // Only the first row is read. An empty cursor returns null so that getDisplayInfo uses its
        // fallback name.
        if(cursor.getCount() == 0)
        {
            return null;
        }
        cursor.moveToFirst();
        String stringColumn = CursorUtils.getStringColumn(cursor, "_display_name");
        long longColumn = CursorUtils.getLongColumn(cursor, "_size");
        if(stringColumn == null || stringColumn.length() == 0)
        {
            return null;
        }
        return new UriDisplayInfo(stringColumn, longColumn);
    }

    public static final Uri createTelUri(String number)
    {
        if(number == null || number.length() == 0)
        {
            return null;
        }
        // An opaque part skips hierarchical parsing, so "+15551234" becomes "tel:+15551234". A
        // null or empty number gives null.
        return new Uri.Builder().scheme("tel").opaquePart(number).build();
    }

    public static final Uri createResourceUri(Resources resources, int resId)
    {
        Uri parse = Uri.parse("android.resource://" + resources.getResourcePackageName(resId) + "/" + resources.getResourceTypeName(resId) + "/" + resources.getResourceEntryName(resId));
        return parse;
    }

    public static final boolean isAndroidResourceUri(String value)
    {
        if(value == null)
        {
            return false;
        }
        // This is only a prefix test, so any value starting with "res" counts, such as
        // "resource.txt".
        return value.startsWith("android.resource") || value.startsWith("res");
    }

    public static final boolean isGifPath(String path)
    {
        // The check is case-sensitive: "photo.GIF" returns false.
        return path != null && path.endsWith(".gif");
    }

    public static final boolean isHttpUri(Uri uri)
    {
        String scheme = uri.getScheme();
        if(scheme == null)
        {
            return false;
        }
        Locale locale = Locale.getDefault();
        String lowerCase = scheme.toLowerCase(locale);
        // A prefix match, so both "HTTP" and "https" pass after lowercasing.
        return lowerCase.startsWith("http");
    }

    public final Uri createExternalFileUri(Context context, String displayName, String fileExtension)
    {
        // The app-specific external folder needs no storage permission. getExternalFilesDir can
        // return null, which sends createTempFile to the default temp directory.
        return createFileUri(context, context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), displayName, fileExtension);
    }

    /**
     * A value pair of display name and byte size. Every instance built in this file has a non-null
     * name, which hashCode relies on, and the size is 0 when it is unknown.
     */
    public static final class UriDisplayInfo
    {
        private final String name;
        private final long size;

        public UriDisplayInfo(String name, long size)
        {
            this.name = name;
            this.size = size;
        }

        public final String getName()
        {
            return this.name;
        }

        public final long getSize()
        {
            return this.size;
        }

        public boolean equals(Object obj)
        {
            if(this == obj)
            {
                return true;
            }
            if(!(obj instanceof UriDisplayInfo))
            {
                return false;
            }
            UriDisplayInfo uriDisplayInfo = (UriDisplayInfo) obj;
            if(!l_2.a(this.name, uriDisplayInfo.name))
            {
                return false;
            }
            if(this.size != uriDisplayInfo.size)
            {
                return false;
            }
            return true;
        }

        public int hashCode()
        {
            return Long.hashCode(this.size) + (this.name.hashCode() * 31);
        }

        public String toString()
        {
            return "UriDisplayInfo(name=" + this.name + ", size=" + this.size + ")";
        }
    }
}
