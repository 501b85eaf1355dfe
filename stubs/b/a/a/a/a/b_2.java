/* Stand-in for Commons IO's last-modified file comparator: files newest first. */
package b.a.a.a.a;

import java.io.File;
import java.util.Comparator;

public class b_2 {

    /**
     * Orders files by last-modified time, newest first.
     */
    public static final Comparator<File> b = new Comparator<File>() {
        @Override
        public int compare(File f1, File f2) {
            return Long.compare(f2.lastModified(), f1.lastModified());
        }
    };
}
