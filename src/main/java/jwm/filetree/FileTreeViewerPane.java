package jwm.filetree;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Panel for displaying an extended JTree to support Directory navigation
 */
public class FileTreeViewerPane extends javax.swing.JPanel {

    private JTree fileJTree;
    /**
     * Field initializers run before the constructor body, so this model exists when fileJTree is
     * created. buildRootNode runs during construction.
     */
    private DefaultTreeModel treeModel = new DefaultTreeModel(buildRootNode());
    private JScrollPane treePane;

    /** Sets the value of the fileJTree property.
     *
     * @param aFileJTree the new value of the fileJTree property
     */
    public void setFileJTree(JTree aFileJTree) {
	fileJTree = aFileJTree;
    }
    
    /** Access method for the fileJTree property.
     *
     * @return   the current value of the fileJTree property
     */
    public JTree getFileJTree() {
	return fileJTree;
    }


    /** Sets the value of the treeModel property.
     *
     * @param aTreeModel the new value of the treeModel property
     */
    public void setTreeModel(DefaultTreeModel aTreeModel) {
	treeModel = aTreeModel;
    }
    
    /** Access method for the treeModel property.
     *
     * @return   the current value of the treeModel property
     */
    public DefaultTreeModel getTreeModel() {
	return treeModel;
    }

    /**
     * Constuct GUI for FileTreeViewerPane
     */
    public FileTreeViewerPane() {
	fileJTree = new JTree(treeModel);
	treePane = new JScrollPane(fileJTree);
	this.setLayout(new BorderLayout());
	this.add(treePane, "Center");
	// The listener captures treeModel now; a model set later through setTreeModel will not be
	// reloaded by it.
	fileJTree.addTreeWillExpandListener(new FileTreeViewerTreeWillExpandListener(this));
    }

    /**
     * Change root directory for tree
     */
    public void changeRoot(String rootDirectory) {
	FileTreeViewerTreeNode rootNode = new FileTreeViewerTreeNode(rootDirectory);
	// The dummy child makes the root expandable so treeWillExpand fires; the first expansion
	// removes it.
	FileTreeViewerTreeNode dummyNode = new FileTreeViewerTreeNode("~~~~");
	rootNode.add(dummyNode);
	treeModel.setRoot(rootNode);
	// Collapsed, so the next expansion triggers loading.
	fileJTree.collapsePath(new TreePath(treeModel.getPathToRoot(rootNode)));
    }

    /**
     * Method to build the tree's root node. This method builds the tree root
     * and the drive (partition) level, each drive with a dummy child node.
     */

    public FileTreeViewerTreeNode buildRootNode() {
	// build root node
	FileTreeViewerTreeNode rootNode = new FileTreeViewerTreeNode("My Computer");
	// Marked processed so expanding it never lists a directory named "My Computer" and replaces
	// the drive nodes.
	rootNode.setProcessedFlag(true);

	// build drive nodes
	File[] roots = File.listRoots();
	for (int i = 0; i < roots.length; i++) {
	    // Roots whose string form is "A:\" in any case are left out. With no roots, the tree shows
	    // only this node.
	    if (! roots[i].toString().equalsIgnoreCase("A:\\")) {
		// add child node
		FileTreeViewerTreeNode driveNode = new FileTreeViewerTreeNode(roots[i].toString());
		
		// add dummy node
		FileTreeViewerTreeNode dummyNode = new FileTreeViewerTreeNode("~~~~");
		driveNode.add(dummyNode);
		
		rootNode.add(driveNode);
	    }
	}

	return rootNode;
    }
}
