// Stand-in for the host program's API: a list of strings that Set appends to.
package com.netobjects.nfc.api;

import java.util.Vector;

public class CStringArray extends Vector
{
	public void Set(String s)
	{
		addElement(s);
	} // end Set
} // end CStringArray
