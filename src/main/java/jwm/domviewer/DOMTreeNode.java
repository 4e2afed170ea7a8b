package jwm.domviewer;

/**
 * Tree node that links a JTree row to a DOM element. Its label comes from nodeRenderString, not
 * from the user object.
 */
public class DOMTreeNode extends javax.swing.tree.DefaultMutableTreeNode {
    private org.w3c.dom.Element domElement;
    private String nodeRenderString;
    /**
     * Snapshot of the path taken when the node was added; it is not updated if the node moves
     * later.
     */
    private javax.swing.tree.TreePath treePath;

    /** Access method for the domElement property.
    *
    * @return   the current value of the domElement property
    */
    public org.w3c.dom.Element getDomElement() {
	return domElement;
    }

    /** Sets the value of the domElement property.
      *
      * @param aDomElement the new value of the domElement property
      */
    public void setDomElement(org.w3c.dom.Element aDomElement) {
	domElement = aDomElement;
    }

    /** Access method for the nodeRenderString property.
      *
      * @return   the current value of the nodeRenderString property
      */
    public String getNodeRenderString() {
	return nodeRenderString;
    }

    /** Sets the value of the nodeRenderString property.
      *
      * @param aNodeRenderString the new value of the nodeRenderString property
      */
    public void setNodeRenderString(String aNodeRenderString) {
	nodeRenderString = aNodeRenderString;
    }

    /** Sets the value of the treePath property.
     *
     * @param aTreePath the new value of the treePath property
     */
    public void setTreePath(javax.swing.tree.TreePath aTreePath) {
	treePath = aTreePath;
    }

    /** Access method for the treePath property.
     *
     * @return   the current value of the treePath property
     */
    public javax.swing.tree.TreePath getTreePath() {
	return treePath;
    }

    /** 
     * Create DOMTreeNode from a string (normal JTree case)
     * @param aString Node's label
     */
    public DOMTreeNode(String aString) {
	// The string becomes the user object and the label.
	super(aString);
	nodeRenderString = aString;
    }

    /** Default constructor */
    public DOMTreeNode() {

    }

    /** 
     * Override toString to use nodeRenderString as the default case.
     * @return nodeRenderString
     */
    public String toString() {
	// Returns null when no render string was set, as for the node of a lone text child.
	return nodeRenderString;
    }


}
