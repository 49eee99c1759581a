// Stand-in for the host program's API: the host's property inspector.
package com.netobjects.nfc.api;

public interface IDInspector
{
	void OnPropertyChanged(int propIndex);
} // end IDInspector
