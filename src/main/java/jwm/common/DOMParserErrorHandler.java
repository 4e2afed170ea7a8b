package jwm.common;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Reports warnings and validity errors and lets the parse go on; a fatal error ends it.
 */
public class DOMParserErrorHandler implements ErrorHandler
{
    public void warning(SAXParseException e)
    {
        report("Warning", e);
    }

    public void error(SAXParseException e)
    {
        report("Error", e);
    }

    public void fatalError(SAXParseException e) throws SAXException
    {
        report("Fatal error", e);
        throw e;
    }

    private void report(String aKind, SAXParseException e)
    {
        System.err.println(aKind + ": " + e.getSystemId() + " line " + e.getLineNumber() + ": " + e.getMessage());
    }
}
