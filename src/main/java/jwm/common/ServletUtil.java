package jwm.common;

import javax.servlet.ServletConfig;

/**
 * Contains utility methods for working with Servlets...
 */

public class ServletUtil {
    //Get doc root...
    public static String getDocRoot(ServletConfig config) {
        // getRealPath returns null when the root has no file system path.
        return config.getServletContext().getRealPath("/");
    }
}
