// Stand-in for the host program's API: the picture a component places on a page. It keeps what
// its setters set, for the host to publish.
package com.netobjects.nfc.api;

public class DDrawPicture
{
	/** The component's folder, ending in a separator. The host sets it. */
	public static String codeBase = "";

	public String imageFile, pictureText, htmlBefore = "", htmlAfter = "";
	public boolean usePictureText;
	public DRect position;
	public int stretch;

	public String getCodeBase()
	{
		return codeBase;
	} // end getCodeBase

	public void setImageFile(String file)
	{
		imageFile = file;
	} // end setImageFile

	public void setUsePictureText(boolean use)
	{
		usePictureText = use;
	} // end setUsePictureText

	public void setPictureText(String text)
	{
		pictureText = text;
	} // end setPictureText

	public void SetPositionRect(int left, int top, int right, int bottom)
	{
		position = new DRect(left, top, right, bottom);
	} // end SetPositionRect

	public void setStretch(int mode)
	{
		stretch = mode;
	} // end setStretch

	public void setHTMLBefore(String html)
	{
		htmlBefore = html;
	} // end setHTMLBefore

	public void setHTMLAfter(String html)
	{
		htmlAfter = html;
	} // end setHTMLAfter
} // end DDrawPicture
