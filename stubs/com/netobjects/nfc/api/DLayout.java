// Stand-in for the host program's API: a page's layout, keeping what is placed on it.
package com.netobjects.nfc.api;

import java.util.Vector;

public class DLayout extends Vector
{
	public void AddObject(DDrawPicture picture)
	{
		addElement(picture);
	} // end AddObject
} // end DLayout
