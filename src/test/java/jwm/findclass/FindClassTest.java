/*
 * Checks the class finders. FindClass searches each classpath entry for a class and prints a ---
 * line with the location of each hit. FindClassInJars searches the jar files under a folder for a
 * class, and FindFileInJars searches them for any entry whose name holds a text. The jars are
 * built here with empty entries, since only the entry names matter.
 */
package jwm.findclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import jwm.Run;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FindClassTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes a jar under the temporary folder with an empty entry for each name, creating its
     * parent folders first.
     */
    private File jar(String path, String... entries) throws Exception {
        File jar = new File(tmp.getRoot(), path);
        jar.getParentFile().mkdirs();
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            for (String entry : entries) {
                out.putNextEntry(new ZipEntry(entry));
                out.closeEntry();
            }
        }
        return jar;
    }

    @Test
    public void findsTheClassInAFolderAndAJar() throws Exception {
        // target/classes, taken relative to the working directory of the test run, holds
        // Grep.class as a file, while the jar holds it as an entry, so both kinds of hit are seen.
        File classes = new File("target/classes").getAbsoluteFile();
        File jar = jar("x.jar", "jwm/grep/Grep.class");
        String cp = classes + File.pathSeparator + jar;

        String out = Run.java(tmp.getRoot(), "-cp", cp, "jwm.findclass.FindClass", "jwm.grep.Grep").out;
        // A hit in a folder prints the full path of the class file followed by ' ( ', and a hit in
        // a jar prints the jar path followed by ' ('.
        assertTrue(out, out.contains("--- " + classes + "/jwm/grep/Grep.class ( "));
        assertTrue(out.contains("--- " + jar + " ("));

        out = Run.java(tmp.getRoot(), "-cp", cp, "jwm.findclass.FindClass", "no.Such").out;
        // With no hit, each classpath entry searched is printed after ~~~, one per line, and no
        // --- line appears.
        assertTrue(out.contains("~~~" + classes + "\n~~~" + jar + "\n"));
        assertTrue(!out.contains("---"));
    }

    @Test
    public void searchesTheJarsBelowAFolder() throws Exception {
        File a = jar("lib/a.jar", "jwm/grep/Grep.class", "META-INF/grep.txt");
        File b = jar("lib/deep/b.JAR", "jwm/grep/GrepWGBE.class");
        jar("lib/c.zip", "jwm/grep/Grep.class");
        File[] list = new File(tmp.getRoot(), "lib").listFiles();

        String out = Run.out(() -> new FindClassInJars().findInDir("jwm.grep.Grep", list));
        // Only a.jar is reported, although c.zip holds the same entry, so .zip files are not
        // searched.
        assertEquals("--- " + a, out.substring(0, out.indexOf(" (")));
        assertEquals(1, out.split("\n").length);

        // Every entry whose name contains grep/Grep matches, including GrepWGBE.class in b.JAR one
        // folder down, so subfolders and upper-case .JAR are searched; the two hits give two
        // lines.
        out = Run.out(() -> new FindFileInJars().findInDir("grep/Grep", list));
        assertTrue(out, out.contains("jwm/grep/Grep.class--- in: " + a));
        assertTrue(out.contains("jwm/grep/GrepWGBE.class--- in: " + b));
        assertEquals(2, out.split("\n").length);
    }
}
