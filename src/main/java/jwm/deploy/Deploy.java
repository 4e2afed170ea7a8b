/*
 * Turns an image-list XML file into a static web gallery in one destination directory. For each
 * image element it writes a scaled copy and a thumbnail, adds a linked thumbnail to
 * thumbnails.html, appends an SQL insert to import.ddl and writes a page of the image's own with
 * previous and next links to its neighbours' pages. The settings come from the imagelist element,
 * and the text of its optional header and footer is copied into every page. A failure in one image
 * is printed and the loop moves on, while a failure in the shared setup ends the run.
 */
package jwm.deploy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import javax.swing.ImageIcon;

import jwm.common.DOMManager;
import jwm.common.JPGImage;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.dom.ElementImpl;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Builds scaled images, thumbnails, a thumbnail page, per-image pages and an import script from an image list XML file */
public class Deploy {

    private DocumentImpl fileListDOM;

    public static void main (String[] args) {
        Deploy deploy = new Deploy();
        // args[0] must name the XML file. The exit status is 0 even after a printed failure,
        // because process catches every Exception itself.
        deploy.process(args[0]);
        System.exit(0);
    }

    public void process(String xmlFileName) {
        DocumentImpl imageListDOM = (DocumentImpl) DOMManager.loadXMLFile(xmlFileName, true);
        PrintWriter thumbHTMLFile = null;
        PrintWriter ddlFile = null;
        try {
            ElementImpl imageListElement = (ElementImpl) DOMManager.getNthMatchingTag(imageListDOM, "imagelist", 1);

            String destPath = imageListElement.getAttribute("destinationpath");
            // getAttribute yields "" for a missing attribute and parseFloat throws on that, so
            // both sizes are required. The outer catch then reports the error before any output
            // file has been opened.
            float thumbNailSize = Float.parseFloat(imageListElement.getAttribute("thumbnailsize"));
            float imageSize = Float.parseFloat(imageListElement.getAttribute("imagesize"));
            System.out.println(thumbNailSize + " " + imageSize);

            NodeList imageNodes = imageListDOM.getElementsByTagName("image");

            // Every output path joins destinationpath with the platform's separator, and all pages,
            // images and thumbnails share that one directory, so the relative links between them
            // resolve.
            thumbHTMLFile = new PrintWriter(new FileOutputStream(destPath + File.separator + "thumbnails.html"));
            // Like thumbnails.html, import.ddl is truncated on each run. A missing destination
            // directory makes FileOutputStream throw here, which ends the run.
            ddlFile = new PrintWriter(new FileOutputStream(destPath + File.separator + "import.ddl"));
            thumbHTMLFile.println("<html>                                                   ");
            thumbHTMLFile.println("<head>                                                   ");
            thumbHTMLFile.println("<title>" + imageListElement.getAttribute("title") + "</title>");
            thumbHTMLFile.println("</head>                                                  ");
            String bkgdImage = imageListElement.getAttribute("background");
            String lArrow = imageListElement.getAttribute("larrow");
            String rArrow = imageListElement.getAttribute("rarrow");
            // A missing or empty background attribute gives a plain body tag. The per-image pages
            // apply the same test.
            if (!bkgdImage.equals("")) {
                thumbHTMLFile.println("<body background=\"" + bkgdImage + "\">");
            }
            else {
                thumbHTMLFile.println("<body>");
            }
            try {
                // Any exception from looking up or writing the header is swallowed, so a list
                // without a header still gets its page.
                ElementImpl headerElement = (ElementImpl) DOMManager.getNthMatchingTag(imageListElement, "header", 1);
                insertHtml(headerElement, thumbHTMLFile);
            }
            catch (Exception e) {
                // the header is optional
            }
            thumbHTMLFile.println("<center>");
            thumbHTMLFile.println("<h1>" + imageListElement.getAttribute("title") + "</h1>");
            thumbHTMLFile.println("</center>");
            thumbHTMLFile.println("<p><i>Click on thumbnail below for full-size picture.</i><p>");

            if (imageNodes != null) {
                // Insert ids count up from this value. The increment sits in the DDL statement, so
                // an image that throws before reaching it uses no id.
                int imageId = 188;
                for (int i = 0; i < imageNodes.getLength(); i++) {
                    Element imageNode = (Element) imageNodes.item(i);
                    try {
                        // These hold quoted hrefs, e.g. a neighbour file "pics/B.JPG" gives
                        // "\"b.html\"". They stay empty for the first and last image, where the
                        // matching arrow cell is skipped too.
                        String prevfn = "";
                        String nextfn = "";
                        if ( i > 0 ) {
                           Element prevNode = (Element) imageNodes.item(i - 1);
                           // The neighbour's name is lowercased exactly as the current image's is,
                           // so the link matches the page name that neighbour's iteration writes.
                           FileName prevFileNameObj = new FileName(prevNode.getAttribute("file").toLowerCase());
                           prevfn = "\"" + prevFileNameObj.getFn() + ".html\"";
                        }
                        if ( i < (imageNodes.getLength() - 1) ) {
                           Element nextNode = (Element) imageNodes.item(i + 1);
                           FileName nextFileNameObj = new FileName(nextNode.getAttribute("file").toLowerCase());
                           nextfn = "\"" + nextFileNameObj.getFn() + ".html\"";
                        }

                        // FileName takes the last path component, e.g. "C:\pics\IMG_01.JPG" becomes
                        // root "img_01.jpg" and fn "img_01".
                        String fileName = imageNode.getAttribute("file").toLowerCase();
                        FileName fileNameObj = new FileName(fileName);
                        // The thumbnail is always named with .jpg, e.g. "img_01.png" becomes
                        // "tn_img_01.jpg". The web copy keeps the root name with its own
                        // extension.
                        String thumbnailFileNameRoot = "tn_" + fileNameObj.getFn() + ".jpg";
                        String thumbnailFileName = destPath + File.separator + thumbnailFileNameRoot;
                        String webImageFileName = destPath + File.separator + fileNameObj.getRootFileName();
                        // The source path is the lowercased attribute. Both size floats pass
                        // unchanged to JPGImage.
                        JPGImage.createScaledImage(fileName, imageSize, webImageFileName);
                        JPGImage.createThumbnail(fileName, thumbNailSize, thumbnailFileName);
                        // The thumbnail just written is loaded back to read its pixel height and
                        // width for the img tag. It must therefore be created first.
                        ImageIcon tn = new ImageIcon(thumbnailFileName);
                        System.out.println(fileNameObj.getFn());
                        // The link targets the per-image page that is opened below under the same
                        // fn-based name.
                        thumbHTMLFile.println("<a href=\""+fileNameObj.getFn()+".html\"" +
                                ">" + "<img src=\"" + thumbnailFileNameRoot + "\" " + "height=" + tn.getIconHeight() + " " +
                                "width=" + tn.getIconWidth() + " border=2></a>");
                        // single quotes in the title are doubled so the SQL literal stays intact
                        ddlFile.println("insert into IMAGES values( 1, " +
                                imageId++ + ", " +
                                "'/images/marshallweekend/" + fileNameObj.getFn() + "', " +
                                "'/images/marshallweekend/" + thumbnailFileNameRoot + "', " +
                                "'" + imageNode.getAttribute("title").replace("'", "''") + "', " +
                                "0, 0, 0, 0 );");

                        // Images whose base names match, such as a.jpg and a.png, map to the same
                        // page and thumbnail names, so the later image's files replace the earlier
                        // one's.
                        PrintWriter imageHTMLFile = new PrintWriter(new FileOutputStream(destPath + File.separator + fileNameObj.getFn() + ".html"));
                        imageHTMLFile.println("<html>                                                   ");
                        imageHTMLFile.println("<head>                                                   ");
                        imageHTMLFile.println("<title>" + imageListElement.getAttribute("title") + "</title>");
                        imageHTMLFile.println("</head>                                                  ");
                        if (!bkgdImage.equals("")) {
                            imageHTMLFile.println("<body background=\"" + bkgdImage + "\">");
                        }
                        else {
                            imageHTMLFile.println("<body>");
                        }
                        try {
                            ElementImpl headerElement = (ElementImpl) DOMManager.getNthMatchingTag(imageListElement, "header", 1);
                            insertHtml(headerElement, imageHTMLFile);
                        }
                        catch (Exception e) {
                            // the header is optional
                        }
                        imageHTMLFile.println("<center>");
                        imageHTMLFile.println("<h1>" + imageListElement.getAttribute("title") + "</h1>");
                        // The outer table has two cells: a left cell with the arrows and the link
                        // back to the thumbnail page, and a right cell with the image and its
                        // caption.
                        imageHTMLFile.println("<p><table>");
                        imageHTMLFile.println("<tr>");
                        imageHTMLFile.println("<td valign=center>");
                        imageHTMLFile.println("<center>");
                        imageHTMLFile.println("<table>");
                        imageHTMLFile.println("<tr>");

                        // The previous arrow appears only when this image has a predecessor in the
                        // list.
                        if ( i > 0 ) {
                           imageHTMLFile.print("<td>");
                           imageHTMLFile.print("<center>");
                           imageHTMLFile.print("<a href=" + prevfn + ">");
                           imageHTMLFile.print("<img border=0 src=" + lArrow + ">");
                           imageHTMLFile.print("<br>");
                           imageHTMLFile.print("previous");
                           imageHTMLFile.print("</a>");
                           imageHTMLFile.print("</center>");
                           imageHTMLFile.println("</td>");
                        }

                        // The next arrow appears only when another image follows this one in the
                        // list.
                        if ( i < (imageNodes.getLength() - 1) ) {
                           imageHTMLFile.print("<td>");
                           imageHTMLFile.print("<center>");
                           imageHTMLFile.print("<a href=" + nextfn + ">");
                           imageHTMLFile.print("<img border=0 src=" + rArrow + ">");
                           imageHTMLFile.print("<br>");
                           imageHTMLFile.print("next");
                           imageHTMLFile.print("</a>");
                           imageHTMLFile.print("</center>");
                           imageHTMLFile.println("</td>");
                        }

                        imageHTMLFile.println("</tr>");
                        imageHTMLFile.println("</table>");
                        imageHTMLFile.println("<p>");
                        imageHTMLFile.println("&nbsp;");
                        imageHTMLFile.println("<a href=thumbnails.html>Back to thumbnail page</a>");
                        imageHTMLFile.println("</center>");
                        imageHTMLFile.println("</td>");
                        imageHTMLFile.println("<td valign=center>");
                        // This relative src resolves because the page and the scaled copy sit in
                        // the same directory.
                        imageHTMLFile.println("<img src=\"" + fileNameObj.getRootFileName() + "\">");
                        String imageTitle = "<i>" + imageNode.getAttribute("title") + "</i>";
                        // The caption adds the base name in small bold, e.g.
                        // "<i>Sunset</i>&nbsp;&nbsp;<b><font size=-1>(img_01)</font></b>".
                        imageTitle = imageTitle + "&nbsp;&nbsp;<b><font size=-1>(" + fileNameObj.getFn() + ")</font></b>";
                        imageHTMLFile.println("<br><center>" + imageTitle + "</center>");
                        imageHTMLFile.println("</td>");
                        imageHTMLFile.println("</tr>");
                        imageHTMLFile.println("</table>");
                        imageHTMLFile.println("<p>");

                        // The footer follows each image's table. A missing footer is skipped in
                        // the same way as the header.
                        try {
                            ElementImpl footerElement = (ElementImpl) DOMManager.getNthMatchingTag(imageListElement, "footer", 1);
                            insertHtml(footerElement, imageHTMLFile);
                        }
                        catch (Exception e) {
                            // the footer is optional
                        }
                        imageHTMLFile.println("</body>");
                        imageHTMLFile.println("</html>");
                        imageHTMLFile.flush();
                        imageHTMLFile.close();
                    }
                    catch (Exception e) {
                        // Only this image is abandoned. Its thumbnail link or DDL line may already
                        // have been written, depending on where the failure happened.
                        e.printStackTrace(System.out);
                    }
                }
            }
            try {
                // The thumbnail page's footer is written once, after every thumbnail link.
                ElementImpl footerElement = (ElementImpl) DOMManager.getNthMatchingTag(imageListElement, "footer", 1);
                insertHtml(footerElement, thumbHTMLFile);
            }
            catch (Exception e) {
                // the footer is optional
            }
            thumbHTMLFile.println("</body>");
            thumbHTMLFile.println("</html>");
            // On a failure outside the per-image handling, the catch below closes them.
            thumbHTMLFile.flush();
            thumbHTMLFile.close();
            ddlFile.flush();
            ddlFile.close();
        }
        catch (Exception e) {
            e.printStackTrace(System.out);
            // Either writer can still be null when the failure came first, e.g. from an unparsable
            // size attribute.
            if (thumbHTMLFile != null) {
                thumbHTMLFile.close();
            }
            if (ddlFile != null) {
                ddlFile.close();
            }
        }
    }

    /**
     * Prints the begindata attribute of every descendant text element, in document order and one
     * per line. The text is not escaped, so it can carry markup, and a missing attribute prints an
     * empty line.
     */
    public void insertHtml(Element htmlElement, PrintWriter out) {
        NodeList childNodes = htmlElement.getElementsByTagName("text");
        for (int i = 0; i < childNodes.getLength(); i++) {
            Element aElement = (Element) childNodes.item(i);
            out.println(aElement.getAttribute("begindata"));
        }
    }

}
