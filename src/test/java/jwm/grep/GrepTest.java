/*
 * Runs the grep programs on a small tree of text files. Grep prints each matching file's absolute
 * path followed by numbered matching lines. It searches subfolders only with /s and matches exact
 * case only with /case. With /c= it rewrites matches in place after keeping the old file as .orig.
 * GrepSpecial changes only lines holding Rental, and GrepWGBE makes one fixed change whatever
 * pattern and change it is given.
 */
package jwm.grep;

import static jwm.Run.java;
import static jwm.Run.read;
import static jwm.Run.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import jwm.Run;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GrepTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File dir;

    @Before
    public void files() throws Exception {
        dir = tmp.getRoot();
        write(new File(dir, "src/a.txt"), "hello world\nnothing\nsay Hello hello\n");
        write(new File(dir, "src/sub/b.txt"), "x\nhello there\n");
        write(new File(dir, "src/c.txt"), "no match\n");
    }

    @Test
    public void searchesAndChanges() throws Exception {
        Run.Result r = java(dir, "jwm.grep.Grep", "hello", "src\\*.txt", "/s");
        String a = new File(dir, "src/a.txt").getAbsolutePath();
        assertTrue(r.out, r.out.startsWith(a + "\n     1: hello world\n     3: say Hello hello\n"));
        assertTrue(r.out.contains("sub/b.txt\n     2: hello there\n"));
        assertFalse(r.out.contains("c.txt"));

        java(dir, "jwm.grep.Grep", "hello", "src\\*.txt", "/s", "/c=bye");
        // Only the first match on a line is replaced, found without regard to case: 'say Hello
        // hello' becomes 'say bye hello'.
        assertEquals("bye world\nnothing\nsay bye hello\n", read(new File(dir, "src/a.txt")));
        assertEquals("hello world\nnothing\nsay Hello hello\n", read(new File(dir, "src/a.txt.orig")));
        assertEquals("x\nbye there\n", read(new File(dir, "src/sub/b.txt")));
        // A file with no match is neither rewritten nor backed up.
        assertFalse(new File(dir, "src/c.txt.orig").exists());
    }

    @Test
    public void optionsRules() throws Exception {
        // without /s the subfolder is left alone; /case matches only the exact case
        String out = java(dir, "jwm.grep.Grep", "Hello", "src\\*.txt", "/case").out;
        assertTrue(out, out.contains("     3: say Hello hello"));
        assertFalse(out.contains("hello world"));
        assertFalse(out.contains("b.txt"));

        // escapes in the change, and '~' splits a changed line
        java(dir, "jwm.grep.Grep", "world", "src\\a.txt", "/c=big&grep_space;one~two");
        // &grep_space; became a space and '~' a line break, so 'hello world' turned into 'hello
        // big one' with 'two' on a new line.
        assertEquals("hello big one\ntwo\nnothing\nsay Hello hello\n", read(new File(dir, "src/a.txt")));

        // a '&' is searched for as text
        write(new File(dir, "amp.txt"), "x a&b\nnothing\n");
        out = java(dir, "jwm.grep.Grep", "a&b", "amp.txt", "/c=c").out;
        // Only the matching line is listed, and the whole of a&b is replaced.
        assertFalse(out, out.contains("nothing"));
        assertEquals("x c\nnothing\n", read(new File(dir, "amp.txt")));

        Run.Result none = java(dir, "jwm.grep.Grep");
        // With no arguments Grep prints its usage and exits with 1; with the argument '=' it finds
        // no filespec and exits with 100.
        assertEquals(1, none.exit);
        assertTrue(none.out.contains("/c=<changestring>"));
        Run.Result empty = java(dir, "jwm.grep.Grep", "hello", "=");
        assertEquals(100, empty.exit);
        assertTrue(empty.out.contains("Error: No filespec."));
    }

    @Test
    public void grepSpecialChangesRentalLinesOnly() throws Exception {
        write(new File(dir, "r.txt"), "Rental car fee\ncar fee\n");
        String out = java(dir, "jwm.grep.GrepSpecial", "fee", "r.txt", "/c=cost").out;
        // GrepSpecial reports each change as 'A: <match> B: <change>' and leaves the line without
        // Rental as it was.
        assertTrue(out, out.contains("A: fee B: cost"));
        assertEquals("Rental car cost\ncar fee\n", read(new File(dir, "r.txt")));
        write(new File(dir, "r.txt"), "Rental a&b\n");
        java(dir, "jwm.grep.GrepSpecial", "a&b", "r.txt", "/c=x");
        // As in Grep, the '&' in the pattern is matched as text.
        assertEquals("Rental x\n", read(new File(dir, "r.txt")));
    }

    @Test
    public void grepWGBEMakesTheFixedChange() throws Exception {
        write(new File(dir, "web/p.jsp"), "<a href=\"/<%=urlPrefix%>/a.jsp\">\nplain /x/\n");
        // The pattern 'any' and the change 'x' play no part: the slash in front of <%=urlPrefix%>
        // is removed, the other line stays, and a .orig backup is still written.
        java(dir, "jwm.grep.GrepWGBE", "any", "web\\*.jsp", "/s", "/c=x");
        assertEquals("<a href=\"<%=urlPrefix%>/a.jsp\">\nplain /x/\n", read(new File(dir, "web/p.jsp")));
        assertTrue(new File(dir, "web/p.jsp.orig").exists());
    }
}
