/*
 * Filter that DOMViewerPane consults for each child node; this one accepts every node.
 */
package jwm.domviewer;

public class DOMViewerFilter {
    
    public boolean isIncludeNode(org.w3c.dom.Node aNode) {
	return true;
    }
}
