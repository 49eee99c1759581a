package GoMenu;

import javax.swing.table.DefaultTableModel;

import java.util.Vector;

// Simple Table Model

// model for the Table

public class SimpleTableModel extends DefaultTableModel
{

	/** Creates an empty model.*/
	public SimpleTableModel()
	{
	}

	/** Record whether each column is editable.*/
	Vector vEdit = new Vector();
	String val;

	/**
	 * Construct a model with the specified number of rows and columns.
	 *
	 * @param rowCount number of rows
	 * @param columnCount number of columns
	 */
	public SimpleTableModel(int rowCount, int columnCount)
	{
		super(rowCount, columnCount);
	} // end constructor

	/**
	 * Determine whether the specified cell is editable.
	 *
	 * @param row row index
	 * @param column column index
	 * @return true if cell is editable, else false
	 */
	public boolean isCellEditable(int row, int column)
	{
		// A column with no entry in vEdit throws here and counts as editable. Only "1" is
		// editable.
		try
		{
			// columns without a setting are editable
			val = (String) vEdit.elementAt(column);
		}
		catch (Exception e)
		{
			return true;
		} // end catch
		if (val.equals("1"))
			return true;
		else
			return false;
	} // end isCellEditable

	/**
	 * Specify whether the specified column is editable.
	 *
	 * @param column column index
	 * @param editable true if editable, else false
	 */
	public void setEditable(int column, boolean editable)
	{
		// This replaces the column's entry. Columns before it that have no setting yet get "1", so
		// they stay editable; for example, (1,false) alone gives ["1","0"].
		while (vEdit.size() <= column)
			vEdit.addElement("1");
		vEdit.setElementAt((editable)? "1": "0", column);
	} // end setEditable
} // end Simple Table Model
