/*
 * Exercises the JDBC helpers against H2. A db.properties file written into a temporary folder
 * names the driver, URL and credentials. DBUtil reads it from the folder path to open a Connection
 * or to build a DBData. The tests check queries through both, reconnection after terminate, the
 * database-type guess from the URL, failure handling and the quoting of strings as SQL literals.
 */
package jwm.db;

import static jwm.Run.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import jwm.common.DBUtil;
import jwm.logger.ExceptionHandlerImpl;
import jwm.logger.LogImpl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DBTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes db.properties with an empty password and returns the folder path with a trailing
     * separator, the form in which DBUtil is given its root here.
     */
    private String root(String url) throws Exception {
        write(new File(tmp.getRoot(), "db.properties"),
            "jdbcDriver=org.h2.Driver\ndbUrl=" + url + "\ndbUserId=sa\ndbPassword=\n");
        return tmp.getRoot().getPath() + File.separator;
    }

    /**
     * Runs a one-parameter query and returns the first column of the first row; it assumes a row
     * exists, because the result of rs.next() is not checked.
     */
    private static String one(Connection c, String sql, String value) throws Exception {
        try (PreparedStatement st = c.prepareStatement(sql)) {
            st.setString(1, value);
            ResultSet rs = st.executeQuery();
            rs.next();
            return rs.getString(1);
        }
    }

    @Test
    public void connectsFromDbProperties() throws Exception {
        // DB_CLOSE_DELAY=-1 keeps the named in-memory database alive while no connection is open,
        // so the table made through c is still there after data.terminate() and the reconnect.
        String root = root("jdbc:h2:mem:jwm;DB_CLOSE_DELAY=-1");
        Connection c = DBUtil.getConnection(root);
        c.createStatement().execute("create table t (s varchar(20))");
        // prepareStringField wraps the value in quotes and doubles the apostrophe, giving 'it''s',
        // so the statement inserts the text it's.
        c.createStatement().execute("insert into t values (" + DBUtil.prepareStringField("it's") + ")");

        DBData data = DBUtil.getDbData(root);
        assertEquals("it's", one(data.getConnection(), "select s from t where s = ?", "it's"));
        // An H2 URL gives DBTYPE_OTHER, while the jdbc:db2 URL below gives DBTYPE_DB2.
        assertEquals(DBData.DBTYPE_OTHER, data.getDBType());
        data.terminate();
        assertNull(data.connection);
        // open() connects again after terminate
        assertEquals("it's", one(data.getConnection(), "select s from t where s like ?", "it%"));
        data.terminate();
        c.close();
    }

    @Test
    public void failuresAndHelpers() throws Exception {
        // Failures come back as null rather than as exceptions: a folder with no db.properties
        // gives a null Connection, and an unknown JDBC URL leaves DBData.connection null.
        assertNull(DBUtil.getConnection(tmp.getRoot().getPath() + "/missing/"));
        DBData bad = DBUtil.getDbData(root("jdbc:nosuch:x"));
        assertNull(bad.connection);

        DBData db2 = new DBData("org.h2.Driver", "jdbc:db2://h/x", "u", "p", new LogImpl(10), new ExceptionHandlerImpl());
        assertEquals(DBData.DBTYPE_DB2, db2.getDBType());
        assertTrue(DBData.getInstanceFromString("java.util.ArrayList") instanceof java.util.ArrayList);
        assertNull(DBData.getInstanceFromString("no.Such"));

        assertEquals("'it''s'", DBUtil.prepareStringField("it's"));
        // With false the value is not wrapped in quotes, but each apostrophe is still doubled, so
        // a''b becomes a''''b; null gives '', an empty literal.
        assertEquals("a''''b", DBUtil.prepareStringField("a''b", false));
        assertEquals("''", DBUtil.prepareStringField(null));
    }
}
