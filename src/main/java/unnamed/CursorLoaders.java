/*
 * Creates a CursorLoader over MediaStore's external Files table that returns, for each non-empty
 * image or video file, its id, bucket id, bucket name and MIME type.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

/**
 * 相册列表的加载器 (Matisse 的 AlbumLoader): 查询外部存储里的图片和视频, 按相册 (bucket) 分组, 新的在前。
 */
public final class CursorLoaders {

    public static Loader<Cursor> createCursorLoader(Context context) {
        // The bucket columns are passed as raw column names instead of MediaStore constants.
        String[] projection = {MediaStore.Files.FileColumns._ID, "bucket_id", "bucket_display_name",
                MediaStore.MediaColumns.MIME_TYPE};
        // The two ? placeholders are filled in order from args, one for the image media type and
        // one for the video media type. SIZE > 0 drops zero-byte entries.
        String selection = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR "
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?) AND " + MediaStore.MediaColumns.SIZE + ">0";
        String[] args = {String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
        return new CursorLoader(context, MediaStore.Files.getContentUri("external"), projection, selection, args,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
    }
}
