package jwm.domviewer;

/**
 * Text shown for an element in the DOM tree.
 */
public class DOMNodeRenderer {

    /**
     * The element's start tag without its attributes, e.g. "&lt;item&gt;".
     */
    public static String renderTag(org.w3c.dom.Element anElement) {
	return "<" + anElement.getTagName() + ">";
    }
}
