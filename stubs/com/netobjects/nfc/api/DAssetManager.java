// Stand-in for the host program's API: the site's asset store. Ids count from 1; 0 is no asset.
package com.netobjects.nfc.api;

import java.io.File;
import java.net.URL;
import java.util.Hashtable;

public class DAssetManager
{
	/** Each asset is kept as { page or file or URL, name given }. */
	Hashtable assets = new Hashtable();
	int lastID = 0;

	int add(Object what, String name)
	{
		assets.put(Integer.valueOf(++lastID), new Object[] { what, name });
		return lastID;
	} // end add

	public int AddAsset(String file, String type, String name)
	{
		return add(new File(file), name);
	} // end AddAsset

	public int AddAsset(DNode page)
	{
		return add(page, "");
	} // end AddAsset

	public int createExternalLinkAsset(URL url, String name)
	{
		return add(url, name);
	} // end createExternalLinkAsset

	/** A page's published file name, an external link's URL, a file's name; "" for no asset. */
	public String GetAssetRelativeLocation(int id, int context, int flag)
	{
		Object[] asset = (Object[]) assets.get(Integer.valueOf(id));
		if (asset == null)
			return "";
		if (asset[0] instanceof DNode)
			return ((DNode) asset[0]).getNodeName() + ".html";
		if (asset[0] instanceof File)
			return ((File) asset[0]).getName();
		return asset[0].toString();
	} // end GetAssetRelativeLocation

	/** The name given, else the page's or the file's name; "" for no asset. */
	public String GetAssetName(int id)
	{
		Object[] asset = (Object[]) assets.get(Integer.valueOf(id));
		if (asset == null)
			return "";
		if (!asset[1].equals(""))
			return (String) asset[1];
		if (asset[0] instanceof DNode)
			return ((DNode) asset[0]).getNodeName();
		if (asset[0] instanceof File)
			return ((File) asset[0]).getName();
		return "";
	} // end GetAssetName

	public void RemoveAsset(int id)
	{
		assets.remove(Integer.valueOf(id));
	} // end RemoveAsset
} // end DAssetManager
