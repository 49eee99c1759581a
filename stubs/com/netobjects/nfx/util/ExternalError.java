// Stand-in for the host program's API: an error to show the user.
package com.netobjects.nfx.util;

public class ExternalError extends Exception
{
	public ExternalError(String message)
	{
		super(message);
	} // end constructor
} // end ExternalError
