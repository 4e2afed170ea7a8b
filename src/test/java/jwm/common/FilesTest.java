/*
 * Runs the CSV, FileContentsHash and Directory programs in their own JVM inside a temporary folder
 * and checks their output. It then tests the DirFileFilter and FileListFilter rules directly. The
 * programs read fixed Windows-style paths, which here become files and folders named literally
 * under the working folder.
 */
package jwm.common;

import static jwm.Run.write;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Date;

import jwm.Run;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** CSV, FileContentsHash, Directory and the two file filters. */
public class FilesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void csvPrintsEveryField() throws Exception {
        write(new File(tmp.getRoot(), "c:\\temp\\jbfcontact.csv"), "name,phone\n\"Doe, Jo\",\"5\"\"1\"\n");
        // Each field prints as row, column and value; quoted fields keep their commas, and a
        // doubled quote becomes one.
        assertEquals("=====\n0 0 name\n0 1 phone\n=====\n1 0 Doe, Jo\n1 1 5\"1\n",
            Run.java(tmp.getRoot(), "jwm.common.CSV").out);
    }

    @Test
    public void fileContentsHashPrintsEachKey() throws Exception {
        File a = write(new File(tmp.getRoot(), "a.bin"), "AB");
        write(new File(tmp.getRoot(), "c:\\temp\\out"), a.getPath() + "\n");
        // "AB" gives the key 131_2, the same one EnhFileBaseTest expects.
        assertEquals(a.getPath() + " === 131_2\n", Run.java(tmp.getRoot(), "jwm.common.FileContentsHash").out);
    }

    @Test
    public void directoryShowsTheJavaTree() throws Exception {
        File root = new File(tmp.getRoot(), "d:/projects/jwm/common");
        write(new File(root, "B.java"), "");
        write(new File(root, "a.JAVA"), "");
        write(new File(root, "notes.txt"), "");
        write(new File(root, "sub/C.java"), "");
        String out = Run.java(tmp.getRoot(), "jwm.common.Directory").out;
        // Only .java names are listed, in either case, sorted without regard to case; entries of
        // the subfolder are indented with "|  ".
        assertTrue(out, out.matches("a\\.JAVA .*\nB\\.java .*\nsub .*\n\\|  C\\.java .*\n"));
    }

    @Test
    public void dirFileFilterRules() throws Exception {
        File dir = tmp.getRoot();
        write(new File(dir, "README"), "");
        write(new File(dir, "x.java"), "");
        write(new File(dir, "x.class"), "");
        File old = write(new File(dir, "old.java"), "");
        old.setLastModified(1000000L);
        new File(dir, "build").mkdir();
        new File(dir, "src").mkdir();

        // Files must match *.* but not *.class, and folders match * except build. old.java,
        // modified at 1000000, is older than the 2000000 date and is left out.
        DirFileFilter f = new DirFileFilter(new String[] {"*.*"}, new String[] {"*.class"},
            new String[] {"*"}, new String[] {"build"}, new Date(2000000L));
        Directory d = new Directory(dir, f);
        // Files and folders come back in one list sorted by name; README is kept, so *.* matches a
        // name that has no dot.
        assertArrayEquals(new File[] {new File(dir, "README"), new File(dir, "src"), new File(dir, "x.java")},
            d.getDirFileList());
        assertTrue(f.fileSpecMatch("*.java", "Foo.JAVA"));
        // A bare * doesn't match a name that contains a dot.
        assertFalse(f.fileSpecMatch("*", "a.b"));
        // an empty include list takes no files
        assertFalse(new DirFileFilter(new String[0], null, null, null, null).accept(new File(dir, "x.java")));
    }

    @Test
    public void fileListFilterRules() throws Exception {
        File dir = tmp.getRoot();
        write(new File(dir, "x.java"), "");
        write(new File(dir, "old.java"), "").setLastModified(1000000L);
        new File(dir, "src").mkdir();

        FileListFilter one = new FileListFilter("*.java");
        assertTrue(one.accept(dir, "x.java"));
        // The one-pattern filter turns down the src folder and the ".." entry.
        assertFalse(one.accept(dir, "src"));
        assertFalse(one.accept(dir, ".."));

        FileListFilter dated = new FileListFilter(null, new String[] {"x.*"}, null, new String[] {"src"}, new Date(2000000L));
        // x.java matches x.*, old.java is older than the date, and src is turned down as well.
        assertFalse(dated.accept(dir, "x.java"));
        assertFalse(dated.accept(dir, "old.java"));
        assertFalse(dated.accept(dir, "src"));
        // With every list null and no date, old.java is accepted.
        assertTrue(new FileListFilter(null, null, null, null).accept(dir, "old.java"));
    }
}
