package jwm.domviewer;

import javax.swing.JPanel;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class DOMNodeTablePane extends JPanel 
implements TreeSelectionListener
{
    private javax.swing.JTable attrTable = new javax.swing.JTable();
    private javax.swing.table.DefaultTableModel tableModel;
    private javax.swing.JScrollPane tablePane = new javax.swing.JScrollPane(attrTable);
    private javax.swing.JScrollPane textPane;


    /** Default constructor
     */
    public DOMNodeTablePane() {
	// The 20 by 5 size does not last: setting two column identifiers cuts the model to two
	// columns, and each selection resets the row count.
	tableModel = new javax.swing.table.DefaultTableModel(20, 5);
	String[] colHeads = { "Attribute", "Value"};
	tableModel.setColumnIdentifiers(colHeads);
	attrTable.setModel(tableModel);
	this.setLayout(new java.awt.BorderLayout());
	this.add(tablePane, "Center");
    }

    /** 
     * Trigger (by tree selection) for populating a table of attribute/value 
     * pairs associated with a particular DOM Node
     * @param e A TreeSelectionEvent with the DOMTreeNode selected
     */
    public void valueChanged(TreeSelectionEvent e) {
	if (e != null) {
	    // Every node in the tree must be a DOMTreeNode; any other node type here throws
	    // ClassCastException.
	    DOMTreeNode selected = (DOMTreeNode) e.getPath().getLastPathComponent();			
	    org.w3c.dom.Element selectedDomElement = selected.getDomElement();
	    // nodes without a DOM element (e.g. text content) have no attributes
	    org.w3c.dom.NamedNodeMap attributes = (selectedDomElement != null) ? selectedDomElement.getAttributes() : null;
	    if (attributes != null) {
		// Row count is set to exactly the attribute count, so no rows from the previous selection
		// remain.
		tableModel.setNumRows(attributes.getLength());
		for(int j = 0; j < attributes.getLength(); j++){
		    tableModel.setValueAt(attributes.item(j).getNodeName(), j, 0);
		    tableModel.setValueAt(attributes.item(j).getNodeValue(), j, 1);
		}
	    }
	    else {
		// Clears the previous node's attributes.
		tableModel.setNumRows(0);
	    }
	}
    }


}
