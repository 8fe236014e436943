// Stand-in support: where the stand-ins of stubs/ find their data files on this machine (the
// remote-config console file and the Firebase Storage images). Not a vendor class.
package standins;

import java.io.File;

public final class StandInFiles {

    /** System property naming the folder of the stand-ins' data; defaults to ./stubs. */
    public static final String DIR_PROPERTY = "stubs.dir";

    private StandInFiles() {
    }

    public static File dir() {
        String dir = System.getProperty(DIR_PROPERTY);
        if (dir == null || dir.isEmpty()) {
            dir = new File(System.getProperty("user.dir"), "stubs").getPath();
        }
        return new File(dir);
    }

    public static File file(String relativePath) {
        return new File(dir(), relativePath);
    }
}
