/*
 * Runs the Deploy program on an XML image list and checks the gallery it writes to the destination
 * folder. Each image is scaled to fit imagesize and gets a thumbnail scaled to fit thumbnailsize.
 * A thumbnails page carries the decoded header text, and there is one page per image, linked to
 * its neighbours and back to the thumbnails. An import.ddl of SQL insert lines is written as well.
 * A second test checks how FileName splits a path into last component, base name and extension for
 * both slash styles.
 */
package jwm.deploy;

import static jwm.Run.read;
import static jwm.Run.size;
import static jwm.Run.write;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import jwm.Run;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DeployTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void buildsTheGallery() throws Exception {
        // One landscape and one portrait picture, the second in a subfolder, so both scaling
        // directions and the dropping of the folder from output names are checked.
        File dir = tmp.getRoot();
        Run.jpeg(new File(dir, "pic1.jpg"), 800, 600);
        Run.jpeg(new File(dir, "pics/pic2.jpg"), 300, 900);
        new File(dir, "out").mkdir();
        write(new File(dir, "list.xml"), "<?xml version=\"1.0\"?>\n"
            + "<imagelist title=\"Trip\" destinationpath=\"out\" thumbnailsize=\"100\" imagesize=\"400\">"
            + "<header><text begindata=\"&lt;b&gt;Top&lt;/b&gt;\"/></header>"
            + "<image file=\"pic1.jpg\" title=\"Joe's boat\"/><image file=\"pics/pic2.jpg\" title=\"Hill\"/></imagelist>");

        Run.java(dir, "jwm.deploy.Deploy", "list.xml");

        File out = new File(dir, "out");
        // Each image is scaled so that its longer side equals imagesize 400: 800x600 becomes
        // 400x300, and 300x900 becomes 133x400 (300*400/900 = 133.3).
        assertArrayEquals(new int[] {400, 300}, size(new File(out, "pic1.jpg")));
        assertArrayEquals(new int[] {133, 400}, size(new File(out, "pic2.jpg")));
        // Thumbnails fit thumbnailsize 100 in the same way, giving 100x75 and 33x100, and take a
        // tn_ prefix.
        assertArrayEquals(new int[] {100, 75}, size(new File(out, "tn_pic1.jpg")));
        assertArrayEquals(new int[] {33, 100}, size(new File(out, "tn_pic2.jpg")));
        String thumbs = read(new File(out, "thumbnails.html"));
        // The XML parser decodes the entities in begindata, so <b>Top</b> appears as markup,
        // followed by a newline.
        assertTrue(thumbs, thumbs.contains("<b>Top</b>\n"));
        // The img tag lists height before width, so the portrait thumbnail reads height=100
        // width=33.
        assertTrue(thumbs.contains("<a href=\"pic1.html\"><img src=\"tn_pic1.jpg\" height=75 width=100 border=2></a>"));
        assertTrue(thumbs.contains("<a href=\"pic2.html\"><img src=\"tn_pic2.jpg\" height=100 width=33 border=2></a>"));
        String page1 = read(new File(out, "pic1.html"));
        // pic1, the first page, links forward to pic2 and has no 'previous' text; pic2, the last,
        // links back to pic1 and has no 'next'.
        assertTrue(page1.contains("<a href=\"pic2.html\">") && !page1.contains("previous"));
        assertTrue(page1.contains("<a href=thumbnails.html>") && page1.contains("<img src=\"pic1.jpg\">"));
        String page2 = read(new File(out, "pic2.html"));
        assertTrue(page2.contains("<a href=\"pic1.html\">") && !page2.contains("next"));
        // Each image gives one IMAGES row: 1, a number counting up from 188, a fixed folder prefix
        // plus the base name, the same prefix plus the thumbnail name, the title with its
        // apostrophe doubled, and four zeros.
        assertEquals("insert into IMAGES values( 1, 188, '/images/marshallweekend/pic1', "
            + "'/images/marshallweekend/tn_pic1.jpg', 'Joe''s boat', 0, 0, 0, 0 );\n"
            + "insert into IMAGES values( 1, 189, '/images/marshallweekend/pic2', "
            + "'/images/marshallweekend/tn_pic2.jpg', 'Hill', 0, 0, 0, 0 );\n", read(new File(out, "import.ddl")));
    }

    @Test
    public void fileNameTakesTheLastComponent() {
        // The last component is taken after the final / or \, and the extension after the dot; a
        // name without a dot keeps the whole name as its base and has an empty extension.
        FileName unix = new FileName("pics/a.jpg");
        assertEquals("a.jpg", unix.getRootFileName());
        assertEquals("a", unix.getFn());
        FileName windows = new FileName("c:\\pics\\img_01.jpg");
        assertEquals("img_01.jpg", windows.getRootFileName());
        assertEquals("jpg", windows.getFext());
        FileName bare = new FileName("pics/readme");
        assertEquals("readme", bare.getFn());
        assertEquals("", bare.getFext());
    }
}
