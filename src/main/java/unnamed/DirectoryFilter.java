package unnamed;

import java.io.File;
import java.io.FileFilter;

public final class DirectoryFilter implements FileFilter {
    @Override // java.io.FileFilter
    public boolean accept(File pathname) {
        // Regular files and paths that do not exist are both rejected.
        return pathname.isDirectory();
    }
}
