/*
 * Builds name-server configuration from an XML list of host elements: a named.conf in the working
 * directory, plus zone files under a "domain" subdirectory. Each host's dotted address picks a
 * reverse in-addr.arpa zone, and reverseZones makes sure each such zone is declared and given SOA
 * and NS records only once per run, while every host appends its own PTR record. Each domain child
 * of a host gets a forward zone whose SOA, NS, MX and A records all use that host's address and
 * its dns children as name servers. Any exception ends the whole run, and it is printed.
 */
package jwm.dns;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;

import jwm.common.DOMManager;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DNSProcessor {

    private DNSProcessorProgram program;

    public void setProgram(DNSProcessorProgram aProgram) {
        program = aProgram;
    }

    public DNSProcessorProgram getProgram() {
       return program;
    }

    public DNSProcessor(DNSProcessorProgram aProgram) {
        program = aProgram;
    }

    public void processDNS(String DNSFile) {
        // named.conf is truncated on each run. try-with-resources closes it even when processing
        // fails, so it keeps whatever was written before the failure.
        try (FileWriter named = new FileWriter(new File("named.conf"))) {
            HashSet<String> reverseZones = new HashSet<String>();
            named.write("options { directory \"c:/winnt/system32/dns/etc/domain\"; }; \n");
            named.write("zone \".\"                                 { type hint;   file \"named.root\"; }; \n");
            Document dnsDOM = DOMManager.loadXMLFile(DNSFile, true);
            NodeList hostNodes = dnsDOM.getElementsByTagName("host");
            if (hostNodes != null) {
                for (int i = 0; i < hostNodes.getLength(); i++) {
                    Element aHostNode = (Element) hostNodes.item(i);
                    String address = aHostNode.getAttribute("address");
                    String[] addressArray = address.split("\\p{Punct}");
                    String email = aHostNode.getAttribute("email");
                    // The pattern yields a ten-digit year, month, day and hour stamp used as the
                    // SOA serial, so two runs in the same hour produce the same serial.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHH");
                    // At least one dns child is required, because dnsNames[0] becomes the SOA
                    // primary server. With none, the SOA line throws and ends the run.
                    String[] dnsNames = new String[0];
                    NodeList dnsNodes = aHostNode.getElementsByTagName("dns");
                    if (dnsNodes != null) {
                        dnsNames = new String[dnsNodes.getLength()];
                        for (int j = 0; j < dnsNodes.getLength(); j++) {
                            Element aDNSNode = (Element) dnsNodes.item(j);
                            dnsNames[j] = aDNSNode.getAttribute("name");
                        }
                    }
                    // The first host in a reverse zone declares it and starts its file; a later
                    // host with the same first three octets adds only its PTR record.
                    boolean newZone = reverseZones.add(addressArray[2] + "." + addressArray[1] + "." + addressArray[0]);
                    if (newZone) {
                        named.write("zone \"" + addressArray[2] + "." + addressArray[1] + "." + addressArray[0] +
                                ".in-addr.arpa\"             { type master; file \"" + addressArray[2] + "." + addressArray[1] + "." + addressArray[0] + "\"; };   \n");
                    }
                    // The append flag is false for a new zone, so a file left by an earlier run is
                    // replaced. Later hosts in the same zone append to it. The domain directory
                    // must already exist.
                    FileWriter domainFile = new FileWriter(new File("domain" + File.separator + addressArray[2] + "." + addressArray[1] + "." + addressArray[0]), !newZone);
                    if (newZone) {
                        domainFile.write(addressArray[2] + "." + addressArray[1] + "." + addressArray[0] + ".in-addr.arpa.        SOA    " +
                                dnsNames[0] + ". " + email.replace('@', '.') + ". ( " + formatter.format(new Date()) +
                                " 86400 7200 3600000 17280 ) \n");
                        for (int k = 0; k < dnsNames.length; k++) {
                            domainFile.write(addressArray[2] + "." + addressArray[1] + "." + addressArray[0] + ".in-addr.arpa.        NS     " + dnsNames[k] + ".\n");
                        }
                    }
                    // The full reverse name puts the fourth octet first, e.g.
                    // "10.1.168.192.in-addr.arpa." points to primarydomain with a trailing dot
                    // added.
                    domainFile.write(addressArray[3] + "." + addressArray[2] + "." + addressArray[1] + "." + addressArray[0] + ".in-addr.arpa.        PTR    " +
                                     aHostNode.getAttribute("primarydomain") + ".\n");
                    domainFile.flush();
                    domainFile.close();
                    NodeList domainNodes = aHostNode.getElementsByTagName("domain");
                    if (domainNodes != null) {
                        for (int j = 0; j < domainNodes.getLength(); j++) {
                            Element aDomainNode = (Element) domainNodes.item(j);
                            String domainName = aDomainNode.getAttribute("name");
                            // Domains are not checked for duplicates. A repeated name is declared
                            // twice, and its zone file is rewritten because this FileWriter does
                            // not append.
                            named.write("zone \"" + domainName + "\"                    { type master; file \"" + domainName + "\"; }; \n");
                            domainFile = new FileWriter(new File("domain" + File.separator + domainName));
                            domainFile.write(domainName + ".        SOA    " +
                            dnsNames[0] + ". " + email.replace('@', '.') + ". ( " + formatter.format(new Date()) + " 86400 7200 3600000 17280 ) \n");
                            for (int k = 0; k < dnsNames.length; k++) {
                                domainFile.write(domainName + ".        NS     " + dnsNames[k] + ".\n");
                            }
                            // Mail goes to mail.<domain> at preference 0, and the next record maps
                            // that name to this host's address.
                            domainFile.write(domainName + ".        MX     0 " + "mail." + domainName + ".\n");
                            domainFile.write("mail." + domainName + ".        A      " + address + "\n");
                            // Each name server of the host is given an A record pointing to this
                            // same address.
                            for (int k = 0; k < dnsNames.length; k++) {
                                domainFile.write(dnsNames[k] + ".        A      " + address + "\n");
                            }
                            domainFile.write(domainName + ".        A      " + address + "\n");
                            domainFile.write("www." + domainName + ".        A      " + address + "\n");
                            NodeList additionalServerNodes = aDomainNode.getElementsByTagName("additionalserver");
                            if (additionalServerNodes != null) {
                                for (int k = 0; k < additionalServerNodes.getLength(); k++) {
                                    Element aServerNode = (Element) additionalServerNodes.item(k);
                                    // Each additionalserver name is prefixed to the domain, e.g.
                                    // "ftp" gives an A record for "ftp.example.org.".
                                    domainFile.write(aServerNode.getAttribute("name") + "." + domainName + ".        A      " + address + "\n");
                                }
                            }
                            domainFile.flush();
                            domainFile.close();
                        }
                    }
                }
            }
            named.flush();
            named.close();
        }
        catch (Exception e) {
            e.printStackTrace(System.out);
        }

    }

    public static void main(String[] args) {
        try {
            // "DNS" is handed to Program as its properties file name, along with the full argument
            // array.
            DNSProcessorProgram program = new DNSProcessorProgram(args, "DNS");
            DNSProcessor processor = new DNSProcessor(program);
            // The first argument is the XML host list.
            processor.processDNS(args[0]);
        }
        catch (Exception e) {
            e.printStackTrace(System.err);
        }
    }

}
