// Stand-in for the host program's API: reports a component's errors on standard error.
package com.netobjects.nfx.util;

import java.awt.Component;

public class ComponentExceptionHandler
{
	Component parent;

	public ComponentExceptionHandler(Component parent)
	{
		this.parent = parent;
	} // end constructor

	public void handleException(Throwable t)
	{
		t.printStackTrace();
	} // end handleException
} // end ComponentExceptionHandler
