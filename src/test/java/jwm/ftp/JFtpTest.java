/*
 * Runs JFtp against a local FTP server that FtpServerStandIn starts on port 21 over a served
 * folder, once per test. The uploads land under ftpuser/web in that folder. The tests check a
 * folder upload with and without /s, the skipping of files already up to date, the error exit on a
 * missing filespec, and when sendOneFile replaces a remote file.
 */
package jwm.ftp;

import static jwm.Run.read;
import static jwm.Run.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import jwm.Run;

import org.apache.ftpserver.FtpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.FtpServerStandIn;

public class JFtpTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private FtpServer server;
    private File served;

    /**
     * A fresh server over the temporary served folder for each test; stopServer ends it after the
     * test, so the next one can start on the same port.
     */
    @Before
    public void startServer() throws Exception {
        served = tmp.newFolder("served");
        server = FtpServerStandIn.start(served.getPath(), 21);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void uploadsAFolder() throws Exception {
        File dir = tmp.getRoot();
        // The project's JFtp.properties is placed in the folder JFtp runs in, next to the site it
        // uploads.
        Files.copy(new File("JFtp.properties").toPath(), new File(dir, "JFtp.properties").toPath());
        write(new File(dir, "site/a.txt"), "aaa\n");
        write(new File(dir, "site/sub/b.txt"), "bbb\n");

        Run.java(dir, "jwm.ftp.JFtp", "site");
        assertEquals("aaa\n", read(new File(served, "ftpuser/web/a.txt")));
        // Without /s only the top folder is sent, so sub is not created.
        assertFalse(new File(served, "ftpuser/web/sub").exists());

        Run.java(dir, "jwm.ftp.JFtp", "site", "/s");
        assertEquals("bbb\n", read(new File(served, "ftpuser/web/sub/b.txt")));
        String again = Run.java(dir, "jwm.ftp.JFtp", "site", "/s").out;
        // On the rerun with /s both files are reported as Up to date, so the split yields three
        // parts and the count is 2.
        assertEquals(again, 2, again.split("Up to date").length - 1);

        Run.Result none = Run.java(dir, "jwm.ftp.JFtp", "/s");
        // Giving only an option and no filespec makes JFtp exit with 100 and print the error.
        assertEquals(100, none.exit);
        assertTrue(none.out.contains("Error: No filespec."));
    }

    @Test
    public void sendsOnlyNewerAndLonger() throws Exception {
        File local = write(new File(tmp.getRoot(), "a.txt"), "first\n");
        File remote = new File(served, "ftpuser/web/a.txt");
        String remoteName = "\\ftpuser\\web\\a.txt";
        JFtp ftp = new JFtp(new JFtpProgram(new String[] {"a.txt"}, "JFtp"));
        // sendOneFile is given the local time and length as arguments, so the test sets them
        // directly; these cases show a file is sent only when it is both newer and longer than the
        // server's copy, and here no copy exists yet.
        assertTrue(ftp.sendOneFile(local.getPath(), remoteName, stamp(0), local.length()));
        assertEquals("first\n", read(remote));

        write(local, "first and more\n");
        // longer but not newer than the server's copy
        assertTrue(ftp.sendOneFile(local.getPath(), remoteName, stamp(-3600), local.length()));
        assertEquals("first\n", read(remote));
        // newer but not longer
        assertTrue(ftp.sendOneFile(local.getPath(), remoteName, stamp(3600), 2));
        assertEquals("first\n", read(remote));
        assertTrue(ftp.sendOneFile(local.getPath(), remoteName, stamp(3600), local.length()));
        assertEquals("first and more\n", read(remote));
    }

    /**
     * A Calendar the given number of seconds from now: -3600 is an hour older than the upload just
     * made, and 3600 an hour newer.
     */
    private static Calendar stamp(int secondsFromNow) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.SECOND, secondsFromNow);
        return c;
    }
}
