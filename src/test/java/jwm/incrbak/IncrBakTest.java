/*
 * Checks the incremental backup. IncrBak copies each file matching its filespec into a backup tree
 * that mirrors the file's absolute path, keeping its modification time. It adds a dated copy in a
 * folder named after the file plus '_', skips files past the age limit and then pauses. A second
 * test runs Directory.incrBakDirectoryCleanup on such a dated folder and checks which copies it
 * keeps.
 */
package jwm.incrbak;

import static jwm.Run.read;
import static jwm.Run.write;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.Arrays;

import jwm.Run;
import jwm.common.Directory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IncrBakTest {

    /**
     * One day in milliseconds, used to set file ages.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void backsUpThenPauses() throws Exception {
        File dir = tmp.getRoot();
        // The project's IncrBak.properties is copied in; the backup folder and the 30-day limit
        // checked below come from this run with it.
        Files.copy(new File("IncrBak.properties").toPath(), new File(dir, "IncrBak.properties").toPath());
        File a = write(new File(dir, "docs/a.txt"), "one\n");
        write(new File(dir, "docs/old.txt"), "old\n").setLastModified(System.currentTimeMillis() - 40 * DAY);

        // IncrBak keeps running between passes, so the output is read up to the pause line that
        // ends the first pass and the process is then killed; line is non-null only if that line
        // was seen.
        Process p = Run.start(dir, "jwm.incrbak.IncrBak", "docs\\*.txt");
        BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()));
        String line;
        while ((line = out.readLine()) != null && !line.startsWith("---- pause 50 minutes")) { }
        p.destroy();
        assertTrue(line != null);

        File copy = new File(dir, "backup/" + a.getAbsolutePath());
        assertEquals("one\n", read(copy));
        assertEquals(a.lastModified(), copy.lastModified());
        File[] dated = new File(copy.getPath() + "_").listFiles();
        assertEquals(1, dated.length);
        // The dated copy is named Archived-, an eight-digit date, a dotted time and the original
        // extension.
        assertTrue(dated[0].getName(), dated[0].getName().matches("Archived-\\d{8}-\\d\\d\\.\\d\\d\\.\\d\\d\\.txt"));
        // older than MAXDAYSOLDFORARCHIVE (30)
        assertTrue(!new File(dir, "backup/" + new File(dir, "docs/old.txt").getAbsolutePath()).exists());
    }

    @Test
    public void cleanupKeepsNewestAndThinsByAge() throws Exception {
        File dir = tmp.newFolder("a.txt_");
        // Ages in days, with 0 the newest; the names come from the double's text form, so 40 gives
        // c40.0.
        double[] ages = {74, 0, 40.5, 1, 71, 40, 70, 400, 500};
        long now = System.currentTimeMillis();
        for (double age : ages) {
            write(new File(dir, "c" + age), "x").setLastModified(now - (long) (age * DAY));
        }
        new Directory(dir.getPath()).incrBakDirectoryCleanup(false);
        String[] left = dir.list();
        // Sorted so the comparison does not depend on the order in which the folder is listed.
        Arrays.sort(left);
        // newest kept; (60,1): 40.5 lies under a day after 40; (90,3): 71 lies a day after 70;
        // every file over 364 days is deleted
        assertArrayEquals(new String[] {"c0.0", "c1.0", "c40.0", "c70.0", "c74.0"}, left);
    }
}
