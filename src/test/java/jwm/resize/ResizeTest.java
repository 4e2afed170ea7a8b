/*
 * Runs Resize on a folder of JPEGs: it first copies each image into a backup folder with the same
 * layout, then shrinks it in place to fit /size. ImageSize is also run; it lists each JPEG's
 * height and width. With /s both programs reach into subfolders.
 */
package jwm.resize;

import static jwm.Run.size;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import jwm.Run;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ResizeTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void backsUpThenShrinks() throws Exception {
        File dir = tmp.getRoot();
        // The original bytes are kept to show that the backup is an exact copy, not a re-encoded
        // one.
        byte[] wide = Files.readAllBytes(Run.jpeg(new File(dir, "imgs/a.jpg"), 800, 600).toPath());
        Run.jpeg(new File(dir, "imgs/sub/b.JPG"), 300, 900);
        Run.jpeg(new File(dir, "imgs/small.jpg"), 100, 50);

        Run.java(dir, "jwm.resize.Resize", "imgs", "orig", "/s", "/size=200");

        assertArrayEquals(wide, Files.readAllBytes(new File(dir, "orig/a.jpg").toPath()));
        assertArrayEquals(new int[] {300, 900}, size(new File(dir, "orig/sub/b.JPG")));
        // The longer side is cut to 200: 800x600 becomes 200x150, and 300x900 becomes 66x200,
        // since 300*200/900 = 66.7 is truncated.
        assertArrayEquals(new int[] {200, 150}, size(new File(dir, "imgs/a.jpg")));
        assertArrayEquals(new int[] {66, 200}, size(new File(dir, "imgs/sub/b.JPG")));
        // smaller images are left as they are
        assertArrayEquals(new int[] {100, 50}, size(new File(dir, "imgs/small.jpg")));
        // The small image is still copied to the backup.
        assertTrue(new File(dir, "orig/small.jpg").exists());
    }

    @Test
    public void imageSizeListsHeightAndWidth() throws Exception {
        File dir = tmp.getRoot();
        Run.jpeg(new File(dir, "imgs/a.jpg"), 80, 60);
        Run.jpeg(new File(dir, "imgs/sub/b.jpg"), 30, 90);
        // A file that is not an image, which the listing skips.
        Run.write(new File(dir, "imgs/c.txt"), "x");

        String out = Run.java(dir, "jwm.resize.ImageSize", "imgs", "/s").out;
        // Each line gives the path as passed, ' : ', then height and width, so 80x60 prints as 60
        // 80.
        assertTrue(out, out.contains("imgs/a.jpg : 60 80\n"));
        assertTrue(out.contains("imgs/sub/b.jpg : 90 30\n"));
        assertTrue(!out.contains("c.txt"));
    }
}
