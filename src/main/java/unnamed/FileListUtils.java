/*
 * Lists the absolute paths of regular files directly in one directory whose extension matches
 * case-insensitively, in sorted order.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileListUtils {

    // 目录下以 suffix 结尾的文件路径，按名称排序
    public static List<String> listFiles(String dir, String suffix) {
        List<String> paths = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        // Null means the path is not a readable directory; the caller gets an empty list, not
        // null.
        if (files == null) {
            return paths;
        }
        // Files are ordered by their pathnames, which is case-sensitive on Unix-like systems such
        // as Android.
        Arrays.sort(files);
        for (File file : files) {
            // The suffix is given without the dot, e.g. "mp3" matches "a.MP3" but not "amp3";
            // subdirectories are skipped.
            if (file.isFile() && file.getName().toLowerCase().endsWith("." + suffix.toLowerCase())) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }
}
