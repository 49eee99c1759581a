// Stand-in for the host program's API: reports a component's errors on standard error.
package com.netobjects.nfx.util;

import java.awt.Component;

public class ComponentExceptionHandler
{
	/** The parent would own an error dialog; this stand-in reports on standard error instead. */
	public ComponentExceptionHandler(Component parent)
	{
	} // end constructor

	public void handleException(Throwable t)
	{
		t.printStackTrace();
	} // end handleException
} // end ComponentExceptionHandler
