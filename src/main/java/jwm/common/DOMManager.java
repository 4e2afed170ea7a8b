/*
 * Writes a DOM tree back out as indented XML text and finds elements and text inside one. writeDOM
 * prints an XML header and a DOCTYPE line, then emitNode walks the tree. For each element it calls
 * emitData for the opening tag and attributes, emitChildren for the children one prefixToken
 * deeper and emitEndData for the closing tag, with emitChildren recursing through emitNode.
 * getNthMatchingTag and getNthMatchingTagWithAttributeValue pick the nth descendant by tag name,
 * getData returns an element's first text, and loadXMLFile parses a file or URL into a Document
 * with external entities turned off where the parser allows.
 */
package jwm.common;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class DOMManager implements EntityResolver
{
    /**
     * Non-element nodes have no attribute map, so nothing is printed for them; each attribute is
     * written by emitOneAttribute followed by a space.
     */
    public static void emitAttributes(Node aNode, PrintWriter out)
    {
        NamedNodeMap attributes = aNode.getAttributes();
        
        if (attributes != null)
        {
            for (int i = 0; i < attributes.getLength(); ++i)
            {
                emitOneAttribute(attributes, i, out);
            }
        }
    }

    /**
     * Text nodes never reach emitNode from here.
     */
    public static void emitChildren(Node     aNode, 
                                    PrintWriter out, 
                                    String  prefix,         // each line will have this prepended
                                    String  prefixToken)    // every iteration; think indent
    {
        try
        {
            if (aNode.hasChildNodes() )
            {
                NodeList childNodes   = aNode.getChildNodes();

                      // A text child is printed, normalized, only when it is the sole child, so
                      // <a>hi</a> prints hi while the text in <a>hi<b/></a> is dropped; CDATA
                      // sections are always printed, and any other non-text child goes to
                      // emitNode.
                      for (int i = 0; i < childNodes.getLength(); ++i)
                      {
                          // CDATA content is printed as is, inside a CDATA section.
                          if (childNodes.item(i).getNodeType() == Node.CDATA_SECTION_NODE)
                          {
                              // this is pure data (CDATA)
                              out.print(prefix + "<![CDATA[" + childNodes.item(i).getNodeValue() + "]]>");
                          }
                          else if (childNodes.item(i).getNodeType() != Node.TEXT_NODE)
                          {
                              emitNode(childNodes.item(i), out, prefix, prefixToken);
                          }
                          else if (childNodes.getLength() == 1) // naked; no emit of name
                          {
                              out.print(prefix + normalize(childNodes.item(0).getNodeValue()));
                          }
                      }
            }
        }
        catch (Exception e)
        {
            // An exception is printed and the remaining children of this node are skipped, leaving
            // the output partly written.
            e.printStackTrace(System.err);
        }
    }
    /**
     * Returns the value of the first CDATA or text child, whichever comes first, so
     * <title>News</title> gives News, but whitespace text before a CDATA section is returned
     * instead of the CDATA; no children, no such child or an exception gives "---".
     */
    public static String getData(Node     aNode)
    {
        try
        {
            if (aNode.hasChildNodes() )
            {
                NodeList childNodes  = aNode.getChildNodes();

                      for (int i = 0; i < childNodes.getLength(); ++i)
                      {
                          if (childNodes.item(i).getNodeType() == Node.CDATA_SECTION_NODE)
                          {
                              // this is pure data (CDATA)
                              return childNodes.item(i).getNodeValue();
                          }
                          else if (childNodes.item(i).getNodeType() == Node.TEXT_NODE)
                          {
                              return childNodes.item(i).getNodeValue();
                          }
                      }
                      return "---";
            }
            else
            {
                return "---";
            }
        }
        catch (Exception e)
        {
            e.printStackTrace(System.err);
            return "---";
        }
    }
    /**
     * Always leaves a space after the name, so a childless element with one attribute becomes <br
     * a="1" /> plus a newline; with children only > is written, with no newline, so a lone text
     * child follows on the same line.
     */
    public static void emitData(Node     aNode, 
                                PrintWriter out, 
                                String  prefix)
    {
        out.print(prefix + "<" + aNode.getNodeName() + " ");
        emitAttributes(aNode, out);
        if (aNode.hasChildNodes() == false)
            out.println("/>");
        else
            out.print(">");
    }

    /**
     * Writes the closing tag only when emitData left the element open, keeping the pair
     * consistent; it goes on its own line at the element's prefix.
     */
    public static void emitEndData(Node     aNode,
                                   PrintWriter out,
                                   String prefix)
    {
        if (aNode.hasChildNodes())
            out.println(prefix + "</" + aNode.getNodeName() + ">");
    }

    /**
     * Any node type not handled below, such as the Document itself, emits only its children at the
     * same prefix, so the root element starts with no indent; a DocumentType node has no children
     * and yields nothing.
     */
    public static void emitNode(Node     aNode,
                                PrintWriter out,
                                String  prefix,
                                String  prefixToken)
    {
      if ((aNode.getNodeType() == Node.ELEMENT_NODE) || (aNode.getNodeType() == Node.TEXT_NODE))
      {
            emitData(aNode, out, prefix);
            emitChildren(aNode, out, prefix + prefixToken, prefixToken);
            emitEndData(aNode, out, prefix);
      }
      else if (aNode.getNodeType() == Node.COMMENT_NODE)
            ; // don't bother loading these up!
      else if (aNode.getNodeType() == Node.ENTITY_REFERENCE_NODE)
      {
            // Entity references are kept as comments marking their start and end, with the
            // expanded children emitted one level deeper between them.
            out.println(prefix + "<!-- " + aNode.getNodeName().trim() + " -->");
            out.println(prefix + "<!-- (begin entity) \"" + aNode.getNodeName().trim() + "\" -->");
            emitChildren(aNode, out, prefix + prefixToken, prefixToken);
            out.println(prefix + "<!-- (end entity) \"" + aNode.getNodeName().trim() + "\" -->");
      }
      else
        emitChildren(aNode, out, prefix, prefixToken);
    }

    /**
     * i must lie in 0 to aNodeMap.getLength() - 1. '&', '<' and '"' in the value are escaped.
     */
    public static void emitOneAttribute(NamedNodeMap aNodeMap,
                                        int          i,
                                        PrintWriter out)
    {
        // & is replaced first so that the & in the later &lt; and &quot; is not escaped again:
        // x&<" becomes x&amp;&lt;&quot;, and '>' is left as is.
        out.print(aNodeMap.item(i).getNodeName() + "=\"" + aNodeMap.item(i).getNodeValue().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;") + "\" ");
    }

    // gets the nth matching descendant tag
    // input: aNode - parent node that must contain the descendant tag name
    //        aTag  - descendant tag name
    //        n     - 1-based number; 1 means first; 2 means second, etc.
    public static Node getNthMatchingTag(Node   aNode, 
                                          String aTag,
                                          int    n)
       throws TagNotFoundException
    {
        // A null parent is reported as a TagNotFoundException naming the tag rather than failing
        // with NullPointerException.
        if (aNode == null)
        {
            throw new TagNotFoundException("null parent node for " + aTag, Integer.toString(n));
        }

        int hitCount = 0;
        NodeList childNodes;
        // Node has no getElementsByTagName, so the parent is cast to Document or Element by its
        // type, and any other node type throws ClassCastException. The list holds all descendants
        // in document order, so with three item elements n = 2 returns the second, while n = 4 or
        // n <= 0 throws.
        if (aNode.getNodeType() == Node.DOCUMENT_NODE)
            childNodes = ((Document)aNode).getElementsByTagName(aTag);
            else
                childNodes = ((Element)aNode).getElementsByTagName(aTag);

                if (childNodes != null)
                {
                    for (int i = 0; i < childNodes.getLength(); ++i)
                    {
                        Element foundNode = (Element)childNodes.item(i);
                        ++hitCount;
                        if (hitCount == n)
                            return foundNode;
                    }
                }
                throw new TagNotFoundException(aTag, Integer.toString(n));
    }

    // a domPiece is returned or the exception TagNotFoundException is thrown
    public static Node getNthMatchingTagWithAttributeValue(Node    aNode,
                                                           String  aTag,
                                                           String  aAttr,
                                                           String  aValue,
                                                           int     n)
        throws TagNotFoundException
    {
        int hitCount = 0;

        NodeList childNodes;
        if (aNode.getNodeType() == Node.DOCUMENT_NODE)
            childNodes = ((Document)aNode).getElementsByTagName(aTag);
        else
            childNodes = ((Element)aNode).getElementsByTagName(aTag);

        if (childNodes != null)
        {
            for (int i = 0; i < childNodes.getLength(); ++i)
            {
                Element foundNode = (Element)childNodes.item(i);
                // getAttribute yields an empty string for a missing attribute, so aValue "" also
                // matches elements lacking it; only matching elements count toward n.
                if (foundNode.getAttribute(aAttr).compareTo(aValue) == 0)
                {
                    ++hitCount;
                    if (hitCount == n)
                        return foundNode;
                }
            }
        }
        // The message carries attribute, value and n, for example id 7 #2.
        throw new TagNotFoundException(aTag, aAttr + " " + aValue + " #" + Integer.toString(n));
    }

    public static Document loadXMLFile(String XMLFileName, boolean validateFlag)
    {
        Document doc = null;
        try
        {
            // The name is used as the system identifier, so it may be a file name or a URL, as
            // DOMMain uses both.
            InputSource src = new InputSource( XMLFileName );

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setValidating(validateFlag);
            try
            {
                // Turning off external general and parameter entities keeps the parser from
                // pulling in outside content; if the first call throws, the second is not tried
                // and the parser keeps its defaults.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            }
            catch (Exception e)
            {
                // parser does not support these features; go on without them
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setErrorHandler(new DOMParserErrorHandler());
            doc = builder.parse(src);
        }
        catch (Exception ex)
        {
            // Any setup or parse failure is printed to standard output and null is returned, so
            // callers must check.
            ex.printStackTrace(System.out);
        }

        return doc;
    }

    public InputSource resolveEntity(String publicId, String systemId)
    {
        InputSource src = null;
        try
        {
            // Prints systemId, then looks it up as a resource on the system class path.
            System.out.println("System.id= " + systemId);
            InputStream stream = ClassLoader.getSystemResourceAsStream(systemId);
            src = new InputSource( stream );
        }
        catch (Exception e)
        {
            e.printStackTrace(System.out);
        }
        return src;
    }

    public static Document loadXMLFile(String XMLFileName)
    {
        return loadXMLFile(XMLFileName, /*validate: */false);
    }

    /**
     * Normalizes the given string: escapes markup characters, drops line
     * breaks and collapses runs of spaces.
     */
    protected static String normalize(String s)
    {
        StringBuffer str = new StringBuffer();

        // prevchar starts as '.', so a leading space is kept, and it is updated after dropped line
        // breaks too: "a \n b" keeps two spaces, while "a   b" becomes "a b". Tabs and apostrophes
        // pass through unchanged, and null gives an empty string.
        char prevchar = '.';
        int len = (s != null) ? s.length() : 0;
        for (int i = 0; i < len; ++i)
        {
            char ch = s.charAt(i);
            switch (ch)
            {
                case '<':
                {
                    str.append("&lt;");
                    break;
                }
                case '>':
                {
                    str.append("&gt;");
                    break;
                }
                case '&':
                {
                    str.append("&amp;");
                    break;
                }
                case '"':
                {
                    str.append("&quot;");
                        break;
                }
                case '\r':
                {
                    break;
                }
                case '\n':
                {
                    break;
                }
                case ' ':
                {
                    if (prevchar != ch)
                        str.append(ch);
                    break;
                }
                default:
                {
                    str.append(ch);
                }
            }
            prevchar = ch;
        }

        return str.toString();
    }

    /**
     * A null fileName writes to standard output. docType and dtdName go into the DOCTYPE line
     * verbatim. A file that cannot be opened is reported and nothing is written.
     */
    public static void writeDOM(Document         aDom,
                                String           fileName,
                                String           docType,       // doc element name
                                String           dtdName,
                                String           prefixToken)
    {
        PrintWriter  pw = null;
        try
        {
            if (fileName == null)
            {
                pw = new PrintWriter(new FileOutputStream(FileDescriptor.out));
            }
            else
            {
                pw = new PrintWriter(new FileOutputStream(fileName));
            }
        }
        catch(Exception e)
        {
            System.err.println(e);
            return;
        }

        pw.println("<?xml version = \"1.0\"?>");
        // With docType addressbook and dtdName addressbook.dtd this writes <!DOCTYPE addressbook
        // SYSTEM "addressbook.dtd" >.
        pw.println("<!DOCTYPE " + docType + " SYSTEM " + "\"" + dtdName + "\" >");

        emitNode(aDom, pw, /*prefix = */"", prefixToken);
        pw.flush();
        // Standard output is flushed above but not closed, so it stays usable after the call; a
        // named file is closed.
        if (fileName != null)
        {
            pw.close();
        }
    }
}
