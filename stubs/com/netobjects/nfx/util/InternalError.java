// Stand-in for the host program's API: an error inside a component.
package com.netobjects.nfx.util;

public class InternalError extends Exception
{
} // end InternalError
