// Stand-in for the host program's API: a rectangle on a page.
package com.netobjects.nfc.api;

public class DRect
{
	int left, top, right, bottom;

	public DRect(int left, int top, int right, int bottom)
	{
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	} // end constructor

	public int getLeft()
	{
		return left;
	} // end getLeft

	public int getTop()
	{
		return top;
	} // end getTop

	public int getRight()
	{
		return right;
	} // end getRight

	public int getBottom()
	{
		return bottom;
	} // end getBottom
} // end DRect
