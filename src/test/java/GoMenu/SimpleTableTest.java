/*
 * Checks the table wrapper. Row moves and removals keep the selection on the right row,
 * editability is set per column, a column inserted at an index shows there, and cell renderers
 * colour cells. table builds columns A and B, with row i holding the given text and "-" + i. cell
 * asks the JTable's own renderer for a cell's component, as painting would.
 */
package GoMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.Test;

public class SimpleTableTest
{
	static SimpleTable table(String... rows)
	{
		SimpleTable t = new SimpleTable(0, 0);
		t.setColumnHeaders(new String[] { "A", "B" });
		for (int i = 0; i < rows.length; i++)
			t.addRow(new Object[] { rows[i], "-" + i });
		return t;
	}

	static Component cell(SimpleTable t, int row, int col, Object value, boolean selected)
	{
		JTable jt = t.getTable();
		return jt.getCellRenderer(row, col).getTableCellRendererComponent(jt, value, selected, false, row, col);
	}

	@Test
	public void selectionMovesWithTheRow()
	{
		SimpleTable t = table("a", "b", "c");
		t.moveDownSelected(); // no row selected: nothing moves or goes
		t.removeSelected();
		assertEquals(3, t.getRowCount());
		assertEquals("a", t.getValueAt(0, 0));
		t.setSelectedRow(1);
		t.moveUpSelected();
		assertEquals("b", t.getValueAt(0, 0));
		assertEquals(0, t.getSelectedRow());
		t.moveDownSelected();
		assertEquals("b", t.getValueAt(1, 0));
		assertEquals(1, t.getSelectedRow());
		// Removing row 1 selects row 0, and removing row 0 keeps row 0 selected.
		t.removeSelected();
		assertEquals("c", t.getValueAt(1, 0));
		assertEquals(0, t.getSelectedRow());
		t.removeSelected();
		assertEquals("c", t.getValueAt(0, 0));
		assertEquals(0, t.getSelectedRow());
	}

	@Test
	public void onlyEditableColumnsEdit()
	{
		SimpleTable t = table("a");
		t.addColumn("C");
		t.setEditable(0, false);
		t.setEditable(1, true);
		assertFalse(t.getTable().isCellEditable(0, 0));
		assertTrue(t.getTable().isCellEditable(0, 1));
		assertTrue(t.getTable().isCellEditable(0, 2)); // no setting
		t.setEditable(0, false); // again: the next column keeps its setting
		t.setEditable(3, false); // past the set ones: column 2 stays editable
		assertTrue(t.getTable().isCellEditable(0, 1));
		assertTrue(t.getTable().isCellEditable(0, 2));
		// The view has only three columns, so column 3 is asked of the model directly.
		assertFalse(t.model.isCellEditable(0, 3));
	}

	@Test
	public void columnAddedAtIndexShowsThere()
	{
		SimpleTable t = table("a");
		t.addColumn(1, "X");
		assertEquals("X", t.getTable().getColumnName(1));
		assertEquals("B", t.getTable().getColumnName(2));
	}

	@Test
	public void renderersColourNegativesAndSelectedRows()
	{
		SimpleTable t = table("a", "b");
		// Marks column 1 as Integer. Negative values, as text or as Integer, are drawn red, and
		// null is shown as 0.
		t.setColumnType(1, Integer.valueOf(0));
		assertEquals(Color.red, cell(t, 0, 1, "-5", false).getForeground());
		assertEquals(Color.black, cell(t, 0, 1, "5", false).getForeground());
		assertEquals(Color.red, cell(t, 0, 1, Integer.valueOf(-5), false).getForeground());
		assertEquals("0", ((JLabel) cell(t, 0, 1, null, false)).getText());

		// A black highlight gives white text on black. The unselected row drawn next must show the
		// table's own background, not the highlight.
		t.setHighlightColor(Color.black);
		Component selected = cell(t, 0, 0, "a", true);
		assertEquals(Color.black, selected.getBackground());
		assertEquals(Color.white, selected.getForeground());
		assertEquals(t.getTable().getBackground(), cell(t, 1, 0, "b", false).getBackground());
	}
}
