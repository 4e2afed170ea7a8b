/*
 * Checks EnhFile's archive flag, space figures and drive types on a Unix-style file system, along
 * with the text printed by the jwm.common.Test program. Paths are given as strings; a missing path
 * gives false, zero or null rather than an exception.
 */
package jwm.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import jwm.Run;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EnhFileTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void testHarnessPrintsArchiveBitsAndDrives() throws Exception {
        File dir = tmp.getRoot();
        // On this file system the backslash is part of the name, so a file literally named
        // C:\autoexec.bat is created in the folder the program starts in.
        Run.write(new File(dir, "C:\\autoexec.bat"), "rem\n");
        String out = Run.java(dir, "jwm.common.Test").out;
        String bit = "Archive bit for C:\\autoexec.bat is ";
        // The harness turns the archive bit on and off twice and prints it each time; its drive
        // line must end in a label, totals and the type Fixed.
        assertTrue(out, out.startsWith(bit + "true\n" + bit + "false\n" + bit + "true\n" + bit + "false\n"));
        assertTrue(out.matches("(?s).*Label for drive: / is .+ Total: \\d+ Free: \\d+ Fixed\n"));
    }

    @Test
    public void archiveBit() throws Exception {
        String f = tmp.newFile("a.txt").getPath();
        // A new file starts without the archive bit.
        assertFalse(EnhFile.isArchive(f));
        assertTrue(EnhFile.setArchive(f, true));
        assertTrue(EnhFile.isArchive(f));
        assertTrue(EnhFile.setArchive(f, false));
        assertFalse(EnhFile.isArchive(f));

        String missing = new File(tmp.getRoot(), "none").getPath();
        assertFalse(EnhFile.setArchive(missing, true));
        // A path that doesn't exist can't be marked and reads as not archived.
        assertFalse(EnhFile.isArchive(missing));
    }

    @Test
    public void spaceAndDriveType() {
        assertTrue(EnhFile.getTotalSpace("/") > 0);
        assertTrue(EnhFile.getFreeSpace("/") > 0);
        // Free space of the root never exceeds its total.
        assertTrue(EnhFile.getFreeSpace("/") <= EnhFile.getTotalSpace("/"));
        assertTrue(EnhFile.isFixed("/"));
        assertFalse(EnhFile.isRamdisk("/") || EnhFile.isRemote("/") || EnhFile.isCdrom("/") || EnhFile.isRemovable("/"));

        // /dev/shm counts as a ramdisk, not as fixed.
        assertTrue(EnhFile.isRamdisk("/dev/shm"));
        assertFalse(EnhFile.isFixed("/dev/shm"));
        assertTrue(EnhFile.getTotalSpace("/dev/shm") > 0);
        // only roots are asked for free space
        assertEquals(0, EnhFile.getFreeSpace("/dev/shm"), 0);

        assertFalse(EnhFile.isFixed("/no/such/path") || EnhFile.isRamdisk("/no/such/path"));
        // An unknown path has no drive type, zero space and a null label.
        assertEquals(0, EnhFile.getTotalSpace("/no/such/path"), 0);
        assertNull(EnhFile.getLabel("/no/such/path"));
    }
}
