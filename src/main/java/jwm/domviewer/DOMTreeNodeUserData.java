package jwm.domviewer;

/**
 * Stored as a DOM node's user data so the DOM node can find its tree node. userData holds any
 * extra caller data.
 */
public class DOMTreeNodeUserData {
    public DOMTreeNode domTreeNode;
    public Object userData;


    /** Sets the value of the domTreeNode property.
     *
     * @param aDomTreeNode the new value of the domTreeNode property
     */
    public void setDomTreeNode(DOMTreeNode aDomTreeNode) {
	domTreeNode = aDomTreeNode;
    }

    /** Access method for the domTreeNode property.
     *
     * @return   the current value of the domTreeNode property
     */
    public DOMTreeNode getDomTreeNode() {
	return domTreeNode;
    }

    /** Sets the value of the userData property.
     *
     * @param aUserData the new value of the userData property
     */
    public void setUserData(Object aUserData) {
	userData = aUserData;
    }

    /** Access method for the userData property.
     *
     * @return   the current value of the userData property
     */
    public Object getUserData() {
	return userData;
    }

    /** Default constructor */
    public DOMTreeNodeUserData() {}

    /** 
     * Constructor to establish pointer back to DOMTreeNode
     */
    public DOMTreeNodeUserData(DOMTreeNode aDOMTreeNode) {
	// DOMViewerPane replaces this link each time the tree is rebuilt.
	domTreeNode = aDOMTreeNode;
    }

}
