/*
 * Recursively deletes a file or a directory tree, children first, and reports only whether the top
 * entry was removed.
 */
package unnamed;

import java.io.File;

public class DirUtils {

    // 删除目录及其中的文件
    public static boolean deleteDir(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // A directory can be deleted only once empty, hence the children first; a child that fails
        // is ignored and shows up as false here. For a plain file, listFiles gives null and only
        // this delete runs.
        return file.delete();
    }
}
