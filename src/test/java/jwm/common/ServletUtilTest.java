/*
 * Starts an embedded Jetty server on the loopback address with a servlet that prints
 * ServletUtil.getDocRoot for its own config. The test then fetches that text over HTTP and
 * compares it with the context's resource folder.
 */
package jwm.common;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ServletUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    public static class DocRootServlet extends HttpServlet {
        protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws java.io.IOException {
            resp.getWriter().print(ServletUtil.getDocRoot(getServletConfig()));
        }
    }

    @Test
    public void givesTheServletsDocumentRoot() throws Exception {
        File docs = tmp.newFolder("docs");
        Server server = new Server();
        // No port is set, so the connector picks a free one, which is read back through
        // getLocalPort after start.
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        server.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler();
        context.setContextPath("/app");
        context.setResourceBase(docs.getPath());
        context.addServlet(new ServletHolder(new DocRootServlet()), "/root");
        server.setHandler(context);
        server.start();
        try {
            URL url = new URL("http://127.0.0.1:" + connector.getLocalPort() + "/app/root");
            try (InputStream in = url.openStream()) {
                // The expected text is the canonical path of the resource base folder.
                assertEquals(docs.getCanonicalPath(), new String(in.readAllBytes()));
            }
        } finally {
            // The server stops in finally, even when the request or an assertion fails.
            server.stop();
        }
    }
}
