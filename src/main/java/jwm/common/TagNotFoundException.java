/*
 * A checked exception carrying the missing tag and extra data, both shown only through toString.
 */
package jwm.common;

public class TagNotFoundException extends Exception {

    private String tag;
    private String data;
    
    public TagNotFoundException(String aTag, String aData) { tag = aTag; data = aData; }

    public String toString() {
        return("Tag not found: " + tag + " - Additional data: " + data);
    }
}
