// Stand-in for the host program's API: a page of the site.
package com.netobjects.nfc.api;

import java.util.Vector;

public class DNode
{
	/** The page the host is editing, which new DNode() stands for. The host sets it. */
	public static DNode editedPage;

	String name;
	DNode parent;
	Vector children = new Vector();
	DNode page = this;

	/** Stands for the page the host is editing. */
	public DNode()
	{
		page = editedPage;
	} // end constructor

	public DNode(String name, DNode parent)
	{
		this.name = name;
		this.parent = parent;
		if (parent != null)
			parent.children.addElement(this);
	} // end constructor

	public String getNodeName()
	{
		return page.name;
	} // end getNodeName

	public DNode getHomeNode()
	{
		DNode home = page;
		while (home.parent != null)
			home = home.parent;
		return home;
	} // end getHomeNode

	public DNode getParentNode()
	{
		return page.parent;
	} // end getParentNode

	public DNode getNextSiblingNode()
	{
		return getSiblingNode(1);
	} // end getNextSiblingNode

	public DNode getPreviousSiblingNode()
	{
		return getSiblingNode(-1);
	} // end getPreviousSiblingNode

	DNode getSiblingNode(int step)
	{
		if (page.parent == null)
			return null;
		int i = page.parent.children.indexOf(page) + step;
		if (i < 0 || i >= page.parent.children.size())
			return null;
		return (DNode) page.parent.children.elementAt(i);
	} // end getSiblingNode

	public DNode getFirstChildNode()
	{
		if (page.children.isEmpty())
			return null;
		return (DNode) page.children.firstElement();
	} // end getFirstChildNode
} // end DNode
