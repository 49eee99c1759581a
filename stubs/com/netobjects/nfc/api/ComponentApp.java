// Stand-in for the host program's API: the base class of a component, declaring the callbacks
// that the host calls.
package com.netobjects.nfc.api;

public abstract class ComponentApp
{
	public abstract String onInstall(DAssetManager cam, String codeBase);

	public abstract void onUnInstall(DAssetManager cam);

	public abstract void onDrop(DLayout parent, DRect Position, int fPrimary);

	public abstract void onCopy();

	protected abstract void onImport();

	public abstract void onInspect(CStringArray Names, CStringArray Types);

	public abstract String PropertyListener(String Event, String Value, int Get, int propIndex, IDInspector insp);

	public abstract void onPublish(DAssetManager asm, int context);

	protected abstract void onFinalize();
} // end ComponentApp
