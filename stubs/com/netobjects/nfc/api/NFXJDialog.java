// Stand-in for the host program's API: a modal dialog of the host.
package com.netobjects.nfc.api;

import java.awt.Frame;
import javax.swing.JDialog;

public class NFXJDialog extends JDialog
{
	public NFXJDialog(Frame owner, String title)
	{
		super(owner, title, true);
	} // end constructor
} // end NFXJDialog
