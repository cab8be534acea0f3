/*
 * Builds a CursorLoader over the MediaStore external files table. Each row gives the id, name,
 * MIME type, size and duration. The album decides whether a bucket filter is added.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.zhihu.matisse.internal.entity.Album;

/**
 * 一个相册里的媒体 (Matisse 的 AlbumMediaLoader): 查询外部存储的图片和视频, 相册不是"全部"时只取它的 bucket, 新的在前。
 * capture 只在"全部"相册里有意义 (拍照入口), 这里的查询不受它影响。
 */
public final class AlbumMediaLoader {

    public static Loader<Cursor> newInstance(Context context, Album album, boolean capture) {
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE, "duration"};
        // The two placeholders take the image and video media-type codes, and SIZE>0 keeps
        // zero-byte entries out of the result.
        String selection = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR "
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?) AND " + MediaStore.MediaColumns.SIZE + ">0";
        String[] args;
        if (album.isAll()) {
            args = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
        } else {
            // This clause is appended after the media-type clause, so the bucket id must be the
            // third selection argument, in the same order as its placeholder.
            selection += " AND bucket_id=?";
            args = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO), album.getId()};
        }
        return new CursorLoader(context, MediaStore.Files.getContentUri("external"), projection, selection, args,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
    }
}
