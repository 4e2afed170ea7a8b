/*
 * Tests Program's command-line parsing through a small subclass that declares one keyed option
 * with a default and one flag. Covers unkeyed arguments, defaults, invalid options, arguments read
 * from a file, loading of properties, and GrepProgram's escape words.
 */
package jwm.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import jwm.Run;
import jwm.grep.GrepProgram;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProgramTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static class Sample extends Program {
        Sample(String[] args, String properties) {
            super(args, properties);
        }

        public void populateValidOptions() {
            validOptions.put("OUT", new ProgramOption("/out=<file>", "default.txt"));
            validOptions.put("V", new ProgramOption("/v"));
        }
    }

    @Test
    public void parsesKeyedUnkeyedAndDefaults() throws Exception {
        Program p = new Sample(new String[] {"first", "/v", "second"}, null);
        // Arguments without an option prefix are numbered from 1 as UNKEYED_ARGn. A flag that is
        // given has the value "", and an unused unkeyed slot also reads "".
        assertEquals("first", p.getOption("UNKEYED_ARG1"));
        assertEquals("second", p.getOption("UNKEYED_ARG2"));
        assertTrue(p.isOption("V"));
        assertEquals("", p.getOption("V"));
        assertEquals("default.txt", p.getOption("OUT"));
        assertEquals("", p.getOption("UNKEYED_ARG3"));

        // Keys ignore case, - works like /, spaces around '=' are dropped, and only "a" is kept
        // from "a=b".
        p = new Sample(new String[] {"-Out = a=b", "-v"}, null);
        assertEquals("a", p.getOption("OUT"));
        assertEquals(2, p.getOptionCount());
        // An empty value that is given overrides the default.
        assertEquals("", new Sample(new String[] {"/out="}, null).getOption("OUT"));
    }

    @Test
    public void reportsInvalidOptionsAndReadsFiles() throws Exception {
        PrintStream old = System.err;
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        System.setErr(new PrintStream(err, true));
        Program p;
        try {
            p = new Sample(new String[] {"/bad=1", "x"}, null);
        } finally {
            System.setErr(old);
        }
        // The unknown option is reported on standard error and isn't stored.
        assertEquals("Error: Option \"bad\" is not valid.\n", err.toString());
        assertFalse(p.isOption("BAD"));

        File args = Run.write(tmp.newFile("args"), "/out=from.txt\nignored\n");
        File props = Run.write(tmp.newFile("s.properties"), "KEY=value\n");
        String out = Run.out(() -> {
            // "@" reads arguments from the file, only its first line, which is the one echoed. The
            // properties name is passed without its .properties ending.
            Program q = new Sample(new String[] {"@" + args.getPath()}, props.getPath().replace(".properties", ""));
            assertEquals("from.txt", q.getOption("OUT"));
            assertEquals("value", q.getProperty("KEY"));
            assertNull(q.getProperty("NONE"));
        });
        assertEquals("From file: /out=from.txt\n", out);
    }

    @Test
    public void grepEscapesStandForCharacters() {
        GrepProgram p = new GrepProgram(new String[] {"a&grep_space;b&grep_equals;&grep_quote;&grep_slash;&grep_dash;&grep_newline;", "/c=&grep_slash;x"}, null);
        // Each &grep_...; word becomes its character, in unkeyed and in keyed values alike.
        assertEquals("a b=\"/-\n", p.getOption("UNKEYED_ARG1"));
        assertEquals("/x", p.getOption("C"));
    }
}
