/*
 * Runs DNSProcessor on an XML list of hosts and checks the BIND configuration it writes:
 * named.conf with a master zone per forward domain and per reverse network, and zone files in the
 * domain folder. Each reverse file opens with an SOA naming the first dns server and the email
 * with '@' turned into '.'. It then lists NS records and PTR records that map each host address to
 * its primary domain. Forward files hold MX, name-server A records and one A record per
 * additionalserver.
 */
package jwm.dns;

import static jwm.Run.read;
import static jwm.Run.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import jwm.Run;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DNSProcessorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesNamedConfAndZones() throws Exception {
        File dir = tmp.getRoot();
        // The zone files are written into domain, which the test creates before the run.
        new File(dir, "domain").mkdir();
        write(new File(dir, "hosts.xml"), "<hosts><host address=\"192.0.2.10\" email=\"admin@example.org\" "
            + "primarydomain=\"example.org\"><dns name=\"ns1.example.org\"/><dns name=\"ns2.example.org\"/>"
            + "<domain name=\"example.org\"><additionalserver name=\"ftp\"/></domain><domain name=\"example.net\"/>"
            + "</host><host address=\"192.0.2.11\" email=\"admin@example.org\" primarydomain=\"example.com\">"
            + "<dns name=\"ns1.example.org\"/></host></hosts>");

        Run.java(dir, "jwm.dns.DNSProcessor", "hosts.xml");

        String named = read(new File(dir, "named.conf"));
        assertTrue(named, named.contains("zone \"2.0.192.in-addr.arpa\"             { type master; file \"2.0.192\"; };"));
        // the second host in 192.0.2 shares the zone
        assertEquals(named, 1, named.split("2.0.192.in-addr.arpa").length - 1);
        assertTrue(named.contains("zone \"example.org\"") && named.contains("zone \"example.net\""));
        String reverse = read(new File(dir, "domain/2.0.192"));
        // The serial is matched as any ten digits, and the other SOA timers as fixed numbers.
        assertTrue(reverse, reverse.matches("(?s)2\\.0\\.192\\.in-addr\\.arpa\\.        SOA    ns1\\.example\\.org\\. "
            + "admin\\.example\\.org\\. \\( \\d{10} 86400 7200 3600000 17280 \\) \n.*"));
        assertTrue(reverse.contains("2.0.192.in-addr.arpa.        NS     ns2.example.org.\n"));
        // PTR records follow the order of the hosts in the file, with the last octet in front: .10
        // maps to example.org and .11 to example.com.
        assertTrue(reverse.endsWith("10.2.0.192.in-addr.arpa.        PTR    example.org.\n"
            + "11.2.0.192.in-addr.arpa.        PTR    example.com.\n"));
        String org = read(new File(dir, "domain/example.org"));
        // MX points to mail under the domain with preference 0, and each name server gets an A
        // record at the host's address.
        assertTrue(org, org.contains("example.org.        MX     0 mail.example.org.\n"));
        assertTrue(org.contains("ns2.example.org.        A      192.0.2.10\n"));
        assertTrue(org.endsWith("ftp.example.org.        A      192.0.2.10\n"));
        assertTrue(read(new File(dir, "domain/example.net")).contains("www.example.net.        A      192.0.2.10\n"));
        // One reverse zone plus example.org and example.net; example.com, the second host's
        // primary domain, appears only in its PTR record, because that host lists no domain
        // element.
        assertEquals(3, new File(dir, "domain").list().length);
    }
}
