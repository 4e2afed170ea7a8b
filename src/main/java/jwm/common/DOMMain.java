/*
 * Command-line exercise of DOMManager: it loads the XML file named by args[0] without validation,
 * serializes it with XMLSerializer to blog.xml, and writes it again through writeDOM to
 * addrbook.out with an addressbook DOCTYPE. It then prints the title, description and
 * content:encoded text of the second item element, loads an RSS feed and prints the first item's
 * title, link, description and pubDate. Any exception stops the run and its stack trace goes to
 * standard error.
 */
package jwm.common;

import java.io.FileOutputStream;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DOMMain
{    
    public static void main(String args[])
    {
      // Read before the try block, so running with no arguments ends in an uncaught
      // ArrayIndexOutOfBoundsException.
      String xmlFileName = args[0];

      try
      {
        Document myDOM = DOMManager.loadXMLFile(xmlFileName, /*validate = */false);

        OutputFormat format = new OutputFormat( myDOM );   
        FileOutputStream fs = new FileOutputStream( "blog.xml" );
        XMLSerializer serial = new XMLSerializer( fs, format );
        serial.serialize( myDOM );
        fs.close();

        DOMManager.writeDOM(myDOM, 
                            "addrbook.out", 
                            "addressbook", 
                            "addressbook.dtd", 
                            "   ");

        // getNthMatchingTag throws TagNotFoundException if the document has fewer than two item
        // elements, which skips every step after this one.
        Element item = (Element)DOMManager.getNthMatchingTag(myDOM,"item",2);
        Element title = (Element)DOMManager.getNthMatchingTag(item,"title",1);
        System.out.println("\nTitle: "+ DOMManager.getData(title));
        Element descr = (Element)DOMManager.getNthMatchingTag(item,"description",1);
        System.out.println("\nDescr: "+ DOMManager.getData(descr));
        Element content = (Element)DOMManager.getNthMatchingTag(item,"content:encoded",1);
        System.out.println("\nDescr: "+ DOMManager.getData(content));

        Document blogDOM = DOMManager.loadXMLFile("http://feeds.example/blog?feed=rss2",/*validate = */false);

        Element itemNode  = (Element)DOMManager.getNthMatchingTag(blogDOM,"item"       ,1);

        Element titleNode = (Element)DOMManager.getNthMatchingTag(itemNode,"title"      ,1);
        Element descrNode = (Element)DOMManager.getNthMatchingTag(itemNode,"description",1);
        Element linkNode  = (Element)DOMManager.getNthMatchingTag(itemNode,"link"       ,1);
        Element dateNode  = (Element)DOMManager.getNthMatchingTag(itemNode,"pubDate"      ,1);

        System.out.println(DOMManager.getData(titleNode));
        System.out.println(DOMManager.getData(linkNode));
        System.out.println(DOMManager.getData(descrNode));
        System.out.println(DOMManager.getData(dateNode));

      }
      catch(Exception e)
      {
        e.printStackTrace(System.err);
      }
    }
}
