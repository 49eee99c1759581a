package GoMenu;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import java.awt.Color;
import java.awt.Component;

// Table cell renderer that draws the cells of selected rows on a highlight colour

public class highlightTableCellRenderer extends DefaultTableCellRenderer
{

    /** The colour selected rows are drawn on*/
    Color highlight;

    public highlightTableCellRenderer(Color c)
    {
		highlight = c;
	} // end constructor

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
		// Clear the colours of the last selected cell, so other cells take the table's own.
		setBackground(null);
		setForeground(null);
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (isSelected)
		{
			setBackground(highlight);
			// Dark text on a light highlight, white text on a dark one.
			int brightness = (highlight.getRed() * 299 + highlight.getGreen() * 587 + highlight.getBlue() * 114) / 1000;
			setForeground((brightness < 128)? Color.white: Color.black);
		}
		return this;
	} // end getTableCellRendererComponent

} // end highlightTableCellRenderer
