package GoMenu;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

// Simple table panel

public class SimpleTable extends JPanel
{

	/** The Scroll Panel containing the Table*/
    JScrollPane scrollPanel;

    /** The Table*/
    JTable table;

    /** The Table Header*/
    JTableHeader header;

    /** The Table Model*/
    SimpleTableModel model;

    /** The TableColumnModel for the table*/
    DefaultTableColumnModel columnModel;

    /** The TableColumn for the table*/
    TableColumn TColumn;

    Vector TVector;

    // Constructors
    public SimpleTable(int rowCount, int columnCount)
    {
		table = new JTable(rowCount, columnCount);
		// The JTable's own model is replaced so per-column editability from SimpleTableModel
		// applies. The cast to SimpleTableModel below depends on this.
		table.setModel(new SimpleTableModel(rowCount, columnCount));
		scrollPanel = new JScrollPane(table);
		header = table.getTableHeader();
		// Fixed column order keeps the column indexes used by setColumnWidth and setColumnType
		// matching what is shown.
		header.setReorderingAllowed(false);
		model = (SimpleTableModel) table.getModel();
		columnModel = (DefaultTableColumnModel) table.getColumnModel();

		setLayout(new GridLayout(1, 0));
		add(scrollPanel, "Center");

		// save the vectors for model creation
		vTitle = new Vector();
		// vData is the model's live row vector. setColumnHeader reuses it to keep the rows while
		// replacing the titles.
		vData = model.getDataVector();

	} // end constructor

    // store as we add
    Vector vTitle, vData;

    /**
     * Columns added this way are not recorded in vTitle, so setColumnHeader does not know their
     * titles.
     */
    public void addColumn(String hdr)
    {
		model.addColumn(hdr);
	} // end addColumn

    public void addColumn(String colName, Vector data)
    {
		model.addColumn(colName, data);
	} // end addColumn

    public void addColumn(int col, String hdr)
    {
		model.addColumn(hdr);
	
		// The new column is appended to the model and only moved in the view. With 3 columns,
		// addColumn(1, "X") moves view column 3 to 1. col must not exceed vTitle's size.
		vTitle.insertElementAt(hdr, col);
		int cl = model.getColumnCount();
		columnModel.moveColumn(cl-1, col);
	} // end addColumn
		
	public void setColumnHeader(int col, String hdr)
	{
		vTitle.setElementAt(hdr, col);
		// Resetting the data vector rebuilds the table's columns, so widths, editors and renderers
		// set earlier are replaced.
		model.setDataVector(vData, vTitle);
	} // end setColumnHeader

	public void setColumnHeaders(String[] hdr)
	{
		for(int i = 0; i < hdr.length; i++)
		{	
			model.addColumn(hdr[i]);
			vTitle.addElement(hdr[i]);
		}
	} // end setColumnHeaders

    public void setColumnWidth(int col, int width)
    {
		TColumn = columnModel.getColumn(col);
		TColumn.setWidth(width);
		// The max width equals the width, so the column cannot grow past it.
		TColumn.setMaxWidth(width);
	} // end setColumnWidth

    public void setColumnWidths(int[] width)
    {
		for(int i = 0; i < width.length; i++)
		{
	  		TColumn = columnModel.getColumn(i);
	  		TColumn.setWidth(width[i]);
	  		TColumn.setMaxWidth(width[i]);
		}
	} // end setColumnWidths

    public void setColumnType(int col, Object obj)
    {
		TColumn = columnModel.getColumn(col);
		// A combo box becomes the column's editor. A number gets a renderer that shows negatives
		// in red. Other objects leave the column unchanged.
		if (obj instanceof JComboBox)
	  		TColumn.setCellEditor(new DefaultCellEditor((JComboBox) obj));
		else if (obj instanceof Number || obj instanceof Integer)
	  		// need to use a renderer for it
	  		TColumn.setCellRenderer( new DefaultTableCellRenderer()
				{
					public void setValue(Object val)
					{
						// The cell value is a number or a String holding one. An empty cell shows 0.
						double cvalue = (val != null)? Double.parseDouble(val.toString()): 0;
						setForeground((cvalue < 0)? Color.red: Color.black);
						setText((val != null)? val.toString(): "0");	    	
					} // end set
			    	}); // end renderer

	}// end setColumnType

    public void addRow(Object obj)
    {
		Vector v = new Vector(1);
		v.addElement(obj);
		addRow(v);
	} // end addRow

    public void addRow(Vector v)
    {
		model.addRow(v);
	} // end addRow

    public void addRow(Object[] obj)
    {
		model.addRow(obj);
	} // end addRow

    public void addRowAt(int row, Object[] obj)
    {
		model.insertRow(row, obj);
	} // end addRowAt

    public void addRow(Object[][] obj)
    {
		for(int i = 0; i < obj.length; i++)
	  		model.addRow(obj[i]);
	} // end addRow

    public void ensureIndexIsVisible(int index)
    {
		Rectangle cellBounds = table.getCellRect(index, 0, true);
		if (cellBounds != null)
		{
	  		table.scrollRectToVisible(cellBounds);
		}
    } // end ensureIndexIsVisible

    public void moveRow(int fromIndex, int toIndex)
    {
		model.moveRow(fromIndex, fromIndex, toIndex);
	} // end moveRow

    public void moveRowUp(int index)
    {
		moveRow(index, index-1);
	} // end moveRowUp

    public void moveUpSelected()
    {
		int index = table.getSelectedRow();
		// This also rejects -1, meaning no selection.
		if (index > 0)
		{
	  		moveRowUp(index);
	  		// now select the moved item
	  		table.setRowSelectionInterval(index-1, index-1);
	  		ensureIndexIsVisible(index-1);
		}
    } // end moveUpSelected

    public void moveDownSelected()
    {
		int index = table.getSelectedRow();
		// The last row cannot move down. This also rejects -1, meaning no selection.
		if (index > -1 && index < table.getRowCount()-1)
		{
	  		moveRowDown(index);
	  		// now select the moved item
	  		table.setRowSelectionInterval(index+1, index+1);
	  		ensureIndexIsVisible(index+1);
		}
    } // end moveDownSelected

    public void moveRowDown(int index)
    {
		moveRow(index, index+1);
	} // end moveRowDown

    public void removeSelected()
    {
		removeRow(table.getSelectedRow());
	} // end removeSelected

    public void removeRow(int index)
    {
		// After removal the row above is selected. Removing the top row selects the new top row,
		// unless the table is now empty. An index of -1, meaning no selection, removes nothing.
		if (index > -1 && table.getRowCount() > 0)
		{
	  		model.removeRow(index);
	  		if (index > 0)
			{
		    	table.setRowSelectionInterval(index-1, index-1);
		    	ensureIndexIsVisible(index-1);
			}
	  		else if (table.getRowCount() > 0) // removed top element
			{
	    		table.setRowSelectionInterval(0, 0);
	    		ensureIndexIsVisible(0);
			} // end else
		}
	} // end removeRow

    public void setValueAt(Object obj, int rw, int cl)
    {
		table.setValueAt(obj, rw, cl);
	} // end setValueAt

    public Object getValueAt(int rw, int cl)
    {
		return table.getValueAt(rw, cl);
	} // end getValueAt

    public void setEditable(int col, boolean val)
    {
		model.setEditable(col, val);
	} // end setEditable
	
    public void setSelectedRow(int row)
    {
		table.setRowSelectionInterval(row, row);
	}

    public void setSelectionMode(int mode)
    {
		table.setSelectionMode(mode);
	}

    public void setAutoResizeMode(int mode)
    {
		table.setAutoResizeMode(mode);
	}

    public void setHighlightColor(Color c)
    {
		// Object.class makes this the renderer for every column that reports Object as its
		// class, as DefaultTableModel does.
		setHighlightColor(Object.class, c);
	} // end setHighlightColor

    /**
     * sets the color for just the given class
     */
    public void setHighlightColor(Class columnClass, Color c)
    {
		setDefaultRenderer(columnClass, new highlightTableCellRenderer(c));
	} // end setHighlightColor

    /**
     * all columns of a class of object get this renderer
     *
     */  
    public void setDefaultRenderer(Class columnClass, TableCellRenderer renderer)
    {
		table.setDefaultRenderer(columnClass, renderer);
	} // end setDefaultRenderer

    public int getRowCount()
    {
		return table.getRowCount();
	} // end getRowCount

    public JTable getTable()
    {
		return table;
	} // end getTable

    public ListSelectionModel getSelectionModel()
    {
		return table.getSelectionModel();
	} // end getSelectionModel

    public void addListSelectionListener(ListSelectionListener l)
    {
		table.getSelectionModel().addListSelectionListener(l);
	} // end addListSelectionListener

    public void removeListSelectionListener(ListSelectionListener l)
    {
		table.getSelectionModel().removeListSelectionListener(l);
	} // end removeListSelectionListener

    // row stuff so that you can access the table data next to the table
    public Vector getAllData()
    {
		// The clone is shallow: the outer vector is new, but the row vectors are shared with the
		// model.
		return (Vector) model.getDataVector().clone();
	} // end getAllData

    public void clearSelection()
    {
		table.clearSelection();
    } // end clearSelection

    public int getSelectedRow()
    {
		return table.getSelectedRow();
	} // end getSelectedRow

    public Vector getSelectedRowData()
    {
		// A row must be selected; -1 is not a valid index.
		return (Vector) model.getDataVector().elementAt(table.getSelectedRow());
	} // end getSelectedRowData

    public int rowAtPoint(Point pt)
    {
		return table.rowAtPoint(pt);
	} // end rowAtPoint

} // end SimpleTable
