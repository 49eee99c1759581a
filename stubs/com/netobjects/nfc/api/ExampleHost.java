// Example host: plays the host program's part for the GoMenu component. It builds a small site,
// installs the component, drops it with its wizard, plays the property inspector, publishes the
// page and removes the component.
//
// Arguments: property settings for the inspector, each Name=Value (e.g. "Button Text=Jump").
package com.netobjects.nfc.api;

import GoMenu.GoMenu_2;

import java.io.File;

public class ExampleHost
{
	public static void main(String[] args) throws Exception
	{
		// 1. a small site; the page being edited has a parent, siblings and children
		DNode home = new DNode("index", null);
		new DNode("about", home);
		DNode products = new DNode("products", home);
		new DNode("widgets", products);
		new DNode("gadgets", products);
		new DNode("contact", home);
		DNode.editedPage = products;
		DAssetManager assets = new DAssetManager();
		NImageDialog.assetManager = assets;
		DDrawPicture.codeBase = new File(GoMenu_2.class.getResource("/go.gif").toURI()).getParent() + File.separator;

		// 2. install and drop: the wizard opens
		final ComponentApp menu = new GoMenu_2();
		System.out.println("Installed: " + menu.onInstall(assets, DDrawPicture.codeBase));
		DLayout layout = new DLayout();
		menu.onDrop(layout, new DRect(10, 10, 50, 20), 1);

		// 3. the inspector re-reads every property whenever the component says one changed
		final CStringArray names = new CStringArray(), types = new CStringArray(), values = new CStringArray();
		IDInspector inspector = new IDInspector()
		{
			public void OnPropertyChanged(int propIndex)
			{
				names.clear();
				types.clear();
				values.clear();
				menu.onInspect(names, types);
				for (int i = 0; i < names.size(); i++)
					values.Set(menu.PropertyListener((String) names.elementAt(i), "", 1, i, null));
			}
		};
		inspector.OnPropertyChanged(-1);
		for (int i = 0; i < args.length; i++)
		{
			String name = args[i].substring(0, args[i].indexOf('='));
			menu.PropertyListener(name, args[i].substring(args[i].indexOf('=') + 1), 0, names.indexOf(name), inspector);
		}
		System.out.println("Properties:");
		for (int i = 0; i < names.size(); i++)
			System.out.println("  " + names.elementAt(i) + " (" + types.elementAt(i) + ") = " + values.elementAt(i));

		// 4. publish the page
		menu.onPublish(assets, 1);
		for (int i = 0; i < layout.size(); i++)
		{
			DDrawPicture picture = (DDrawPicture) layout.elementAt(i);
			System.out.println("Published:");
			System.out.println(picture.htmlBefore + "<IMG SRC=\"" + new File(picture.imageFile).getName() + "\">" + picture.htmlAfter);
		}

		// 5. remove the component
		menu.onFinalize();
		System.exit(0);
	} // end main
} // end ExampleHost
