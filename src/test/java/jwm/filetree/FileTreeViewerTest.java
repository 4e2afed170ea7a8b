/*
 * Checks the lazy file tree. The pane starts at a My Computer root listing File.listRoots(). After
 * changeRoot to a folder, each node holds one placeholder child until it is first expanded. On
 * that first expansion its subfolders are read in and the node marks itself processed.
 */
package jwm.filetree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileTreeViewerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void loadsSubfoldersOnFirstExpansion() throws Exception {
        // Folders b/deep and A plus a plain file: the file never appears as a node, and the test
        // expects A ahead of b.
        tmp.newFolder("b", "deep");
        tmp.newFolder("A");
        tmp.newFile("file.txt");
        FileTreeViewerPane pane = new FileTreeViewerPane();
        TreeModel model = pane.getTreeModel();
        assertEquals("My Computer", model.getRoot().toString());
        assertEquals(File.listRoots().length, model.getChildCount(model.getRoot()));
        assertEquals(File.listRoots()[0].toString(), model.getChild(model.getRoot(), 0).toString());

        pane.changeRoot(tmp.getRoot().getPath());
        JTree tree = pane.getFileJTree();
        Object root = model.getRoot();
        // Before expansion the root holds only the ~~~~ placeholder, which lets JTree draw an
        // expand handle for it.
        assertEquals("~~~~", model.getChild(root, 0).toString());
        tree.expandRow(0);
        assertEquals(2, model.getChildCount(root));
        assertEquals("A", model.getChild(root, 0).toString());
        FileTreeViewerTreeNode b = (FileTreeViewerTreeNode) model.getChild(root, 1);
        assertEquals("b", b.toString());
        assertTrue(((FileTreeViewerTreeNode) root).getProcessedFlag());

        // Row 2 is b, after the root and A; expanding it loads deep in the same way.
        tree.expandRow(2);
        assertEquals("deep", model.getChild(b, 0).toString());
        assertEquals(1, model.getChildCount(b));
    }
}
