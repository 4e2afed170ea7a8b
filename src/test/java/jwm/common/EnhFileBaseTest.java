/*
 * Checks EnhFileBase's text and byte comparisons, copying, checksums, content keys and root
 * replacement, on files written into a temporary folder. file() writes text under that folder and
 * returns its path for the static calls.
 */
package jwm.common;

import static jwm.Run.read;
import static jwm.Run.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EnhFileBaseTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String file(String name, String text) throws Exception {
        return write(new File(tmp.getRoot(), name), text).getPath();
    }

    @Test
    public void compares() throws Exception {
        String a = file("a", "one \ntwo\n");
        // compare ignores spaces around a line, the kind of line ending and a missing final
        // newline, but not a change of case or a lost line.
        assertTrue(EnhFileBase.compare(a, file("b", "  one\r\ntwo")));
        assertFalse(EnhFileBase.compare(a, file("c", "one\nTWO\n")));
        assertFalse(EnhFileBase.compare(a, file("d", "one\n")));
        // Writing missing/x creates the folder; swapping x for y names a file that doesn't exist,
        // and compare returns false rather than throwing.
        assertFalse(EnhFileBase.compare(a, file("missing/x", "").replace("x", "y")));

        assertTrue(EnhFileBase.binCompare(a, file("e", "one \ntwo\n")));
        assertFalse(EnhFileBase.binCompare(a, file("f", "one \ntwO\n")));
        // past a full chunk: one file goes on, or the last chunks differ in length
        String chunk = "x".repeat(100000);
        // Both cases go past 100000 bytes: in one a file is longer, in the other the first chunks
        // match and the tails are 5 and 3 bytes.
        assertFalse(EnhFileBase.binCompare(file("g", chunk), file("h", chunk + "more")));
        assertFalse(EnhFileBase.binCompare(file("i", chunk + "xxxxx"), file("j", chunk + "xxx")));
    }

    @Test
    public void copiesWithDateIntoNewFolders() throws Exception {
        File from = new File(file("a", "data"));
        // copy keeps the source's modification time and creates the x/y folders.
        from.setLastModified(1000000000L);
        File to = new File(tmp.getRoot(), "x/y/a");
        assertTrue(EnhFileBase.copy(from.getPath(), to.getPath()));
        assertEquals("data", read(to));
        assertEquals(1000000000L, to.lastModified());
        assertFalse(EnhFileBase.copy(tmp.getRoot() + "/none", to.getPath()));
    }

    @Test
    public void checksumsAndKeys() throws Exception {
        File signed = new File(tmp.getRoot(), "signed");
        Files.write(signed.toPath(), new byte[] {1, (byte) 0xFF});
        // The expected values fit a sum of signed bytes: 1 + (-1) is 0, and 'A' (65) plus 'B' (66)
        // is 131. -1 marks a file that can't be read.
        assertEquals(0, EnhFileBase.fileCRC(signed.getPath()));
        assertEquals(131, EnhFileBase.fileCRC(file("c", "AB")));
        assertEquals(-1, EnhFileBase.fileCRC(tmp.getRoot() + "/none"));

        byte[] big = new byte[5000];
        big[1990] = 7;
        big[1999] = -3;
        File f = new File(tmp.getRoot(), "big");
        Files.write(f.toPath(), big);
        // The key is the checksum, the length, then ten byte values. Here 7 + (-3) gives 4, the
        // length is 5000, and the ten values are bytes 1990 to 1999.
        assertEquals("4_5000_7_0_0_0_0_0_0_0_0_-3", EnhFileBase.uniqueContentsKey(f.getPath()));
        assertEquals("131_2", EnhFileBase.uniqueContentsKey(file("d", "AB")));
        assertEquals("*Error*", EnhFileBase.uniqueContentsKey(tmp.getRoot() + "/none"));
    }

    @Test
    public void changesRoots() {
        // The old root matches whatever the case and the slash direction, and the rest of the path
        // is appended to the new root.
        assertEquals("D:\\x\\b.txt", EnhFileBase.changeFileNameRoot("C:\\a\\b.txt", "c:/a", "D:\\x"));
        assertEquals("orig/sub/b.jpg", EnhFileBase.changeFileNameRoot("/w/imgs/sub/b.jpg", "/w/imgs", "orig"));
        assertEquals("*** Root Doesn't Match ***", EnhFileBase.changeFileNameRoot("/w/other/b.jpg", "/w/imgs", "orig"));
    }
}
