/*
 * Runs DOMMain as a separate program and exercises DOMManager's loading, searching, escaping and
 * writing rules. The end-to-end test gives the program an RSS file and a local HTTP server that
 * serves a stored feed. It then checks what the program printed and the two files it wrote. The
 * second test calls DOMManager directly, covering parse failure, counts from 1, text extraction,
 * escaping, a write to a path that can't be opened, and the messages of TagNotFoundException.
 */
package jwm.common;

import static jwm.Run.read;
import static jwm.Run.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;

import jwm.Run;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DOMMainTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesBothFilesAndPrintsItemAndFeed() throws Exception {
        File dir = tmp.getRoot();
        write(new File(dir, "blog.in"), "<rss xmlns:content=\"http://purl.org/rss/1.0/modules/content/\"><channel>"
            + "<item><title>One</title></item>"
            + "<item id=\"2\"><title>Two</title><description>d2</description>"
            + "<content:encoded><![CDATA[<p>c2</p>]]></content:encoded></item></channel></rss>");
        byte[] feed = Files.readAllBytes(new File("stubs/feed/blog").toPath());
        // The stored feed is served at /blog for the whole run; the server is stopped in finally,
        // so a failed run still frees port 80.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/blog", exchange -> {
            exchange.sendResponseHeaders(200, feed.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(feed);
            }
        });
        http.start();
        String out;
        try {
            out = Run.java(dir, "jwm.common.DOMMain", "blog.in").out;
        } finally {
            http.stop(0);
        }
        // The expected output begins with the fields of item Two: its title, its description and
        // the CDATA text of its encoded content. The first entry of the served feed follows, with
        // its title, link, description and date.
        assertTrue(out, out.startsWith("\nTitle: Two\n\nDescr: d2\n\nDescr: <p>c2</p>\n"
            + "First post\nhttp://feeds.example/blog/first\nThe first post of the stand-in feed.\n"
            + "Tue, 01 Dec 2026 10:00:00 GMT\n"));
        assertTrue(read(new File(dir, "blog.xml")).contains("<item id=\"2\"><title>Two</title>"));
        String book = read(new File(dir, "addrbook.out"));
        // addrbook.out gets an XML declaration and an addressbook DOCTYPE; elements are written
        // with a space before '>' and with indented text.
        assertTrue(book, book.startsWith("<?xml version = \"1.0\"?>\n<!DOCTYPE addressbook SYSTEM \"addressbook.dtd\" >\n"));
        assertTrue(book.contains("<item id=\"2\" >         <title >            Two         </title>\n"));
        assertTrue(book.contains("<content:encoded >            <![CDATA[<p>c2</p>]]>         </content:encoded>\n"));
    }

    @Test
    public void loadAndSearchRules() throws Exception {
        File bad = write(tmp.newFile("bad.xml"), "<a><b></a>");
        // A file that is not well-formed gives null instead of an exception.
        assertNull(DOMManager.loadXMLFile(bad.getPath()));
        // validation errors are reported and the parse goes on
        File ok = write(tmp.newFile("ok.xml"), "<a><b k=\"x\">t &amp; u</b><b k=\"y\"/><b k=\"x\"/></a>");
        // The true flag turns validation on. The file has no DTD, yet the document is still
        // returned, because validity errors are only reported.
        Document doc = DOMManager.loadXMLFile(ok.getPath(), true);
        assertNotNull(doc);

        // Counts start at 1: the third b overall is also the second b whose k is x.
        Element third = (Element) DOMManager.getNthMatchingTag(doc, "b", 3);
        assertEquals(third, DOMManager.getNthMatchingTagWithAttributeValue(doc, "b", "k", "x", 2));
        assertEquals("t & u", DOMManager.getData(DOMManager.getNthMatchingTag(doc, "b", 1)));
        // getData gives decoded text ("&amp;" becomes "&"), and "---" for an element with no text.
        assertEquals("---", DOMManager.getData(third));
        // normalize collapses each run of whitespace to one space and escapes <, > and ".
        assertEquals("a &lt;b&gt; &quot;c&quot;", DOMManager.normalize("a  <b>\n \"c\""));
        // markup in an attribute is escaped; a file that can't be opened is only reported
        Document marks = DOMManager.loadXMLFile(write(tmp.newFile("m.xml"), "<m k='&quot;1&amp;2&lt;'/>").getPath());
        File written = tmp.newFile("m.out");
        DOMManager.writeDOM(marks, written.getPath(), "m", "m.dtd", " ");
        assertTrue(read(written).contains("<m k=\"&quot;1&amp;2&lt;\" />"));
        // The folder doesn't exist; the failure is reported and no exception reaches the test.
        DOMManager.writeDOM(marks, tmp.getRoot() + "/none/m.out", "m", "m.dtd", " ");
        try {
            DOMManager.getNthMatchingTag(doc, "b", 4);
            fail();
        } catch (TagNotFoundException e) {
            assertEquals("Tag not found: b - Additional data: 4", e.toString());
        }
        try {
            // Searching from the root element, only one b has k="y", so asking for the second one
            // throws. The message lists the attribute, the value and the count.
            DOMManager.getNthMatchingTagWithAttributeValue(doc.getDocumentElement(), "b", "k", "y", 2);
            fail();
        } catch (TagNotFoundException e) {
            assertEquals("Tag not found: b - Additional data: k y #2", e.toString());
        }
        try {
            DOMManager.getNthMatchingTag(null, "b", 1);
            fail();
        } catch (TagNotFoundException e) {
            assertTrue(e.toString().contains("null parent node for b"));
        }
    }
}
