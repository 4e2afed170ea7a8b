package jwm.domviewer;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

import org.apache.xerces.dom.NodeImpl;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DOMViewerPane extends javax.swing.JPanel {
    private org.w3c.dom.Document DOM;
    private DOMTreeNode documentTreeNode;
    /**
     * Placeholder root, shown until populateTree installs a new model.
     */
    private javax.swing.JTree domTree = new javax.swing.JTree(new DOMTreeNode("...loading"));
    private DOMViewerFilter domViewerFilter; 
    private JScrollPane treePane;

    /** Sets the value of the documentTreeNode property.
     *
     * @param aDocumentTreeNode the new value of the documentTreeNode property
     */
    public void setDocumentTreeNode(DOMTreeNode aDocumentTreeNode) {
	documentTreeNode = aDocumentTreeNode;
    }

    /** Access method for the documentTreeNode property.
      *
      * @return   the current value of the documentTreeNode property
      */
    public DOMTreeNode getDocumentTreeNode() {
	return documentTreeNode;
    }

    /** Accessor for DOMViewer's internal Document property.
     *
     * @return   the current value of the DOM property
     */
    public org.w3c.dom.Document getDOM() {
	return DOM;
    }

    /** Set value of the DOM property.
     *
     * @param aDOM the new value of the DOM property
     */
    public void setDOM(org.w3c.dom.Document aDOM) {
	DOM = aDOM;
    }

    /** Accessor for DOMViewer's internal domTree JTree object
     *
     * @return   the current value of the domTree property
     */
    public javax.swing.JTree getDomTree() {
	return domTree;
    }

    /** Set value of the domTree property.
     *
     * @param aDomTree the new value of the domTree property
     */
    public void setDomTree(javax.swing.JTree aDomTree) {
	domTree = aDomTree;
    }



    /** Access method for the domViewerFilter property.
     *
     * @return   the current value of the domViewerFilter property
     */
    public DOMViewerFilter getDomViewerFilter() {
	return domViewerFilter;
    }

    /** Sets the value of the domViewerFilter property.
     *
     * @param aDomViewerFilter the new value of the domViewerFilter property
     */
    public void setDomViewerFilter(DOMViewerFilter aDomViewerFilter) {
	domViewerFilter = aDomViewerFilter;
    }

    /** 
     * Default constructor for DOMViewerPane
     */
    public DOMViewerPane() {
	// A non-positive height makes each row take its height from the cell renderer.
	domTree.setRowHeight(-1);
	treePane = new JScrollPane(domTree);
	this.setLayout(new BorderLayout());
	this.add(treePane, "Center");
    }

    /**
     * Builds tree nodes for the children of aNode under treeNode, recursing. Entity references are
     * flattened, the DTD is skipped, and only elements get real nodes.
     */
    private void addChildren(org.w3c.dom.Node aNode, 
			     DOMTreeNode treeNode,
			     java.util.Comparator aComparator) 
    {
	try {
	    org.w3c.dom.NodeList childNodes = aNode.getChildNodes();
	    // The casts require a Xerces DOM. A ClassCastException is caught below and leaves this
	    // branch empty.
	    NodeImpl[] childArray = new NodeImpl[childNodes.getLength()];
	    for(int i = 0; i < childNodes.getLength(); i++) {
		childArray[i] = (NodeImpl)childNodes.item(i);
	    }
	    
	    if (aComparator != null) {
		// Sorting changes only the display order, never the DOM. The comparator receives NodeImpl
		// objects.
		java.util.Arrays.sort(childArray, aComparator);
	    }
	    
	    for(int i = 0; i < childArray.length; i++){
		NodeImpl childNode = childArray[i];
		if (childNode.getNodeType() == Node.ENTITY_REFERENCE_NODE) {
		    // An entity reference's children attach directly to the current tree node, without a
		    // node of its own.
		    addChildren(childNode, treeNode, aComparator);
		}
		else if (childNode.getNodeType() == Node.DOCUMENT_TYPE_NODE) {
		    // do nothing for DTD
		}
		else {
		    // A rejected element drops its whole subtree from the tree.
		    if ( (domViewerFilter == null) ||
			 (domViewerFilter.isIncludeNode(childNode))) {
			if (childNode.getNodeType() == Node.ELEMENT_NODE) {
			    DOMTreeNode childTreeNode = new DOMTreeNode();
			    childTreeNode.setDomElement((org.w3c.dom.Element)childArray[i]);
			    childTreeNode.setNodeRenderString(DOMNodeRenderer.renderTag((org.w3c.dom.Element)childNode));
			    // Must be added before computing the path, because getPathToRoot walks parent
			    // links. domTree must already hold the new model.
			    treeNode.add(childTreeNode);
			    childTreeNode.setTreePath(new TreePath(((DefaultTreeModel) domTree.getModel()).getPathToRoot(childTreeNode)));
			    
			    addChildren(childNode, childTreeNode, aComparator);
			    // User data is created once, then only re-pointed, so existing userData survives a
			    // rebuild.
			    if (childNode.getUserData() == null) {
				childNode.setUserData(new DOMTreeNodeUserData(childTreeNode));
			    }
			    else {
				((DOMTreeNodeUserData) childNode.getUserData()).setDomTreeNode(childTreeNode);
			    }
			}
			else {
			    // special case of XML String
			    if (childArray.length == 1) {
				// A lone non-element child, such as text, gets an empty node with no element or
				// label. Selecting it clears the attribute table.
				DOMTreeNode childTreeNode = new DOMTreeNode();
				treeNode.add(childTreeNode);
			    }
			}
		    }
		}
	    }
	} catch (Exception e) {
	    // A failure stops this level; nodes already added stay in the tree.
	    e.printStackTrace(System.err);
	}
    }

    /** 
     * Method to expand down an entire branch of the JTree
     * @param treeNode Top Node of branch
     */
    public void expandNode(DOMTreeNode treeNode) {
	// Expands the node and every descendant. All children must be DOMTreeNodes.
	DefaultTreeModel treeModel = (DefaultTreeModel) domTree.getModel(); 
	domTree.expandPath(new TreePath(treeModel.getPathToRoot(treeNode)));
	treeModel.nodeChanged(treeNode);
	for (int i = 0; i < treeModel.getChildCount(treeNode); i++) {
	    DOMTreeNode childNode = (DOMTreeNode) treeModel.getChild(treeNode, i);
	    expandNode(childNode);
	}
    }



    /**
     * Convenience method for adding a TreeSelectionListener
     * to respond to events in our JTree -- used a forwarding for JTree's
     * addTreeSelectionListener() method.
     * <p>&nbsp;
     * @param aListener TreeSelectionListener to be registered
     */
    public void addTreeSelectionListener(javax.swing.event.TreeSelectionListener aListener) {
	domTree.addTreeSelectionListener(aListener);
    }


    /** 
	 * Main method of DOMViewerPane
	 * @param aDOM DOM Document to display
	 */
    public void populateTree(org.w3c.dom.Document aDOM) {
	populateTree(aDOM, true);
    }

    /** 
	 * Main method of DOMViewerPane
	 * @param aDOM DOM Document to display
	 * @param expandFlag Switch to expand branches of JTree
	 */
    public void populateTree(org.w3c.dom.Document aDOM,
			     boolean expandFlag) {
	populateTree(aDOM, expandFlag, null);
    }
    /** 
	 * Main method of DOMViewerPane
	 * @param aDOM DOM Document to display
	 * @param expandFlag Switch to expand branches of JTree
	 * @param aComparator Control sort order of JTree
	 */
    public void populateTree(org.w3c.dom.Document aDOM,
			     boolean expandFlag,
			     java.util.Comparator aComparator) {
	this.DOM = aDOM;

	// Only the first element child of the document becomes the root. Comments and processing
	// instructions at document level are not shown.
	NodeList childNodes = aDOM.getChildNodes();
	for(int i = 0; i < childNodes.getLength(); i++){
	    if (childNodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
		documentTreeNode = new DOMTreeNode();
		documentTreeNode.setDomElement((Element)childNodes.item(i));
		
		documentTreeNode.setNodeRenderString(
		    DOMNodeRenderer.renderTag((Element)childNodes.item(i)));
		// The model is installed before addChildren, which computes paths through
		// domTree.getModel().
		domTree.setModel(new DefaultTreeModel(documentTreeNode));
		
		addChildren(childNodes.item(i), documentTreeNode, aComparator);

		break;
	    }
	}
	if (expandFlag) {
	    expandNode(documentTreeNode);
	}
	// Row 0 is the root; selecting it lets selection listeners, such as the attribute table, show
	// its attributes.
	domTree.setSelectionRow(0);
    }

    /** 
     * Method to set scheme for tree cell renderers
     * @param aRenderer TreeCellRenderer to be associated with JTree
     */
    public void setCellRenderer(TreeCellRenderer aRenderer) {
	domTree.setCellRenderer(aRenderer);
    }





}
