/*
 * uri must be non-null. When the query returns no row or a null cursor, the result is null. Any
 * exception is logged and also yields null. The cursor is closed by try-with-resources.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Uri 转文件路径：file:// 直接取路径，content:// 从媒体库查 _data
 */
public class UriUtils {

    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            LogUtils.error("Uri 转路径失败 " + e);
        }
        return null;
    }
}
