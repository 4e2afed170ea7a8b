/*
 * Builds the DOM viewer panes without a window, loads a small XML document into the tree and
 * checks how nodes are shown and how the attribute table follows the selection. The table pane is
 * registered as a selection listener before the tree is populated. Populating therefore already
 * selects the root and fills the table with its attributes, and each later selection replaces the
 * rows.
 */
package jwm.domviewer;

import static org.junit.Assert.assertEquals;

import java.io.File;

import javax.swing.JTree;
import javax.swing.table.TableModel;
import javax.swing.tree.TreeModel;

import jwm.Run;
import jwm.common.DOMManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DOMViewerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void showsTheTreeAndTheSelectedAttributes() throws Exception {
        File xml = Run.write(tmp.newFile("a.xml"), "<book id=\"1\" lang=\"en\"><!-- c --><title>T</title><part n=\"2\"><page/></part></book>");
        DOMViewerPane viewer = new DOMViewerPane();
        DOMNodeTablePane table = new DOMNodeTablePane();
        viewer.addTreeSelectionListener(table);
        viewer.populateTree(DOMManager.loadXMLFile(xml.getPath()));

        JTree tree = viewer.getDomTree();
        TreeModel model = tree.getModel();
        Object root = model.getRoot();
        // Element nodes show as their tag in angle brackets and the comment is left out, so book
        // has two children, title and part.
        assertEquals("<book>", root.toString());
        assertEquals(2, model.getChildCount(root));
        Object title = model.getChild(root, 0);
        assertEquals("<title>", title.toString());
        // the lone text child gets an empty node
        assertEquals(1, model.getChildCount(title));
        Object part = model.getChild(root, 1);
        assertEquals("<page>", model.getChild(part, 0).toString());
        // Five rows, book, title, the node under title, part and page, show the tree fully
        // expanded after populating.
        assertEquals(5, tree.getRowCount());

        // The one selected node is the root, whose attributes fill the table as id then lang.
        assertEquals(1, tree.getSelectionCount());
        TableModel attrs = tableModel(table);
        assertEquals(2, attrs.getRowCount());
        assertEquals("id", attrs.getValueAt(0, 0));
        assertEquals("1", attrs.getValueAt(0, 1));
        assertEquals("lang", attrs.getValueAt(1, 0));
        // Selecting part swaps the rows for its single attribute n=2; row 2 is the node under
        // title, which has no attributes and empties the table.
        tree.setSelectionPath(((DOMTreeNode) part).getTreePath());
        assertEquals(1, attrs.getRowCount());
        assertEquals("2", attrs.getValueAt(0, 1));
        tree.setSelectionRow(2);
        assertEquals(0, attrs.getRowCount());
    }

    /**
     * Reaches the JTable through the pane's first child, a JScrollPane, since the test has no
     * other handle on it.
     */
    private static TableModel tableModel(DOMNodeTablePane pane) {
        javax.swing.JScrollPane scroll = (javax.swing.JScrollPane) pane.getComponent(0);
        return ((javax.swing.JTable) scroll.getViewport().getView()).getModel();
    }
}
