package jwm.filetree;

import java.io.File;

/**
 * Extended DefaultMutableTreeNode to support Directory structure.
 */
public class FileTreeViewerTreeNode extends javax.swing.tree.DefaultMutableTreeNode {
    private File fileObj;
    private String name;
    /**
     * False until the first expansion has listed the directory's children.
     */
    private boolean processedFlag;

    /** Sets the value of the fileObj property.
     *
     * @param aFileObj the new value of the fileObj property
     */
    public void setFileObj(File aFileObj) {
	fileObj = aFileObj;
    }
    
    /** Access method for the fileObj property.
     *
     * @return   the current value of the fileObj property
     */
    public File getFileObj() {
	return fileObj;
    }

    /** Sets the value of the name property.
     *
     * @param aName the new value of the name property
     */
    public void setName(String aName) {
	name = aName;
    }
    
    /** Access method for the name property.
     *
     * @return   the current value of the name property
     */
    public String getName() {
	return name;
    }

    /** Sets the value of the processedFlag property.
     *
     * @param aProcessedFlag the new value of the processedFlag property
     */
    public void setProcessedFlag(boolean aProcessedFlag) {
	processedFlag = aProcessedFlag;
    }
    
    /** Access method for the processedFlag property.
     *
     * @return   the current value of the processedFlag property
     */
    public boolean getProcessedFlag() {
	return processedFlag;
    }


    /** 
     * Constructor for TreeNode using File object 
     * @param aFile The File object this TreeNode is representing
     */

    public FileTreeViewerTreeNode(java.io.File aFile) {
	// name stays null for nodes built from a File.
	fileObj = aFile;
	processedFlag = false;
    }

    /** 
     * Constuctor for TreeNode using a name to create File object
     * This is used for abstract root node and pseudo-dummy nodes
     * @param aString Name of File this TreeNode is representing
     */
    public FileTreeViewerTreeNode(String aString) {
	name = aString;
	// Every node built from a string also gets a File, so toString uses File.getName(), for
	// example "My Computer" for the root; a drive root such as "C:\" has none and shows its name.
	fileObj = new File(name);
	processedFlag = false;
    }

    /**
     * toString method to use file's short name as
     * default.
     */
    public String toString() {
	// The name branch is reached when fileObj is null, either from a null File or from
	// setFileObj(null), or when it has no short name, as a drive root.
	if (fileObj != null && !fileObj.getName().equals("")) {
	    return fileObj.getName();
	}
	else {
	    return name;
	}
    }


}
