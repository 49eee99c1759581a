// Stand-in for the host program's API: a message box. The component calls none of it.
package com.netobjects.nfc.api;

public class DMessageBox
{
} // end DMessageBox
