package jwm.deploy;

import jwm.common.EnhString;

/**
 * Splits a path, separated by backslashes or slashes, into its last component, the base name and
 * the extension.
 */
public class FileName {
    private String rootFileName;
    private String fn;
    private String fext;
    private String[] components;
    private String[] name_ext;

    public void setRootFileName(String aRootFileName) {
        rootFileName = aRootFileName;
    }

    public String getRootFileName() {
        return rootFileName;
    }

    public void setFn(String aFn) {
        fn = aFn;
    }

    public String getFn() {
        return fn;
    }

    public void setFext(String aFext) {
        fext = aFext;
    }

    public String getFext() {
        return fext;
    }

    /**
     * The last component becomes the root name; fn is the first dot-separated piece and fext the
     * second, or "" for a root with no dot.
     */
    public FileName(String fileName) {
        components = EnhString.parseString(fileName, "\\/");
        rootFileName = components[components.length - 1];
        name_ext = EnhString.parseString(rootFileName, ".");
        fn = name_ext[0];
        fext = name_ext.length > 1 ? name_ext[1] : "";
    }
}
