/*
 * Opens the EXIF metadata of an image file by path, rejecting a null path with a
 * NullPointerException before any file is read.
 */
package unnamed;

import android.media.ExifInterface;

import java.io.IOException;
import java.util.Objects;

public final class ExifHelper {

    public static ExifInterface openExif(String filename) throws IOException {
        Objects.requireNonNull(filename, "filename should not be null");
        return new ExifInterface(filename);
    }
}
