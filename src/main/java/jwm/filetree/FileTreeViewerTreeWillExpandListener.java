package jwm.filetree;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeModel;

import jwm.common.Directory;

/**
 * Listener for the Expand event of our JTree object.  This populates
 * the subdirectories of a node the first time it is expanded.
 */
public class FileTreeViewerTreeWillExpandListener implements TreeWillExpandListener {
    /**
     * Captured once at construction; replacing the pane's model later does not update this
     * reference.
     */
    private DefaultTreeModel treeModel;

    /** 
     * Constructor
     * @param fileTreeViewerPane FileTreeViewerPane to be associated w/ listener
     */
    public FileTreeViewerTreeWillExpandListener(FileTreeViewerPane fileTreeViewerPane) {
	treeModel = fileTreeViewerPane.getTreeModel();
    }

    /**
     * Method executed when Expand event triggered
     */
    public void treeWillExpand(TreeExpansionEvent e) {
	FileTreeViewerTreeNode selected = (FileTreeViewerTreeNode) e.getPath().getLastPathComponent();
	
	// Loads children only on first expansion. Later changes on disk do not appear.
	if (! selected.getProcessedFlag()) {
	    // The flag is set only after loading succeeds, so after an exception the next expansion
	    // retries.
	    try {
		String name;
		if (selected.getFileObj() == null) {
		    // Used only when the node has no File.
		    name = selected.getName();
		}
		else {
		    name = selected.getFileObj().toString();
		}

		// remove the dummy node before populating
		selected.removeAllChildren();
		
		// open selected Node as Directory
		Directory directory = new Directory(name, null, null, null, null); 
		
		// add children nodes
		if (directory.getContents() != null) {
		    // Children are added straight to the node, bypassing model events, so the reload
		    // afterwards is what makes them visible.
		    for (int i = 0; i < directory.getContents().length; i++) {
			// Only directories become nodes; plain files are omitted.
			if (directory.getContents()[i].isDirectory()) {
			    
			    // add child node
			    FileTreeViewerTreeNode newChild = new FileTreeViewerTreeNode(directory.getContents()[i]);
			    
			    // add dummy node
			    FileTreeViewerTreeNode dummyNode = new FileTreeViewerTreeNode("~~~~");
			    // Each subdirectory shows as expandable even if empty; expanding an empty one
			    // leaves it with no children.
			    newChild.add(dummyNode);
			    
			    // add to main nodes children
			    selected.add(newChild);
			}
		    }
		}
		// mark node as being valid
		selected.setProcessedFlag(true);
		// notify listeners changes have occurred
		treeModel.reload(selected);
	    }
	    catch (Exception ex) { 
		ex.printStackTrace(System.out);
	    }
	}
    }

    /** 
     * Unimplemented method
     */
    public void treeWillCollapse(TreeExpansionEvent e) {
    }

}
