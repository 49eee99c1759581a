// Stand-in for the host program's API: the host's image picker.
package com.netobjects.nfc.api;

import java.awt.FileDialog;
import java.awt.Frame;

public class NImageDialog
{
	/** The host's asset store, which picked images are added to. The host sets it. */
	public static DAssetManager assetManager;

	/** Lets the user pick an image file and returns its new Image asset id; 0 when cancelled. */
	public int show()
	{
		FileDialog dialog = new FileDialog(new Frame(), "Image", FileDialog.LOAD);
		dialog.setVisible(true);
		if (dialog.getFile() == null)
			return 0;
		return assetManager.AddAsset(dialog.getDirectory() + dialog.getFile(), "Image", "");
	} // end show
} // end NImageDialog
