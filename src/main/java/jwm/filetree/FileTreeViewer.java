/*
 * Viewer window whose center holds a FileTreeViewerPane, the directory tree that fills in
 * subdirectories as nodes expand.
 */
package jwm.filetree;

import jwm.common.Viewer;

/**
 * Frame for displaying an extended JTree to support Directory navigation
 */
public class FileTreeViewer extends Viewer {
    private FileTreeViewerPane fileTreeViewerPane;

    public void setFileTreeViewerPane(FileTreeViewerPane aFileTreeViewerPane) {
	fileTreeViewerPane = aFileTreeViewerPane;
    }

    public FileTreeViewerPane getFileTreeViewerPane() {
	return fileTreeViewerPane;
    }

    /**
     * Populate JFrame object
     */
    protected void buildClientWindow() {
	super.buildClientWindow();

	this.setTitle("File Tree Viewer");

	fileTreeViewerPane = new FileTreeViewerPane();
	this.getContentPane().add(fileTreeViewerPane, "Center");
	// Shown only after the pane is added, so the frame first appears with its tree.
	this.setVisible(true);
    }

    public static void main(String[] args) {
	// Only creates the frame; no reference is kept.
	new FileTreeViewer(); 
    }
}
