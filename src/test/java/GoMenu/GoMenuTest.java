/*
 * Plays the host's part for the menu component, calling it in the order a host does: install,
 * drop, inspector reads and writes, publish and finalize. Each drop runs the wizard through steps
 * on the event thread. The site, asset store and code base are static state from the wizard tests,
 * and install rebuilds them each time. The component keeps link asset ids as decimal strings, and
 * the helpers parse them back to look the assets up.
 */
package GoMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.netobjects.nfc.api.CStringArray;
import com.netobjects.nfc.api.DAssetManager;
import com.netobjects.nfc.api.DDrawPicture;
import com.netobjects.nfc.api.DLayout;
import com.netobjects.nfc.api.DRect;
import com.netobjects.nfc.api.IDInspector;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** GoMenu_2 as the host joins it: install, drop with the wizard, inspector, publish, finalize. */
public class GoMenuTest
{
	/** A wizard that a broken job leaves open fails its test instead of hanging the run. */
	@Rule
	public Timeout timeout = Timeout.seconds(60);

	GoMenu_2 menu;
	DAssetManager assets;
	DLayout layout = new DLayout();
	/**
	 * Counts the inspector's refresh callbacks during set, so a test can check that one change
	 * asks for one refresh.
	 */
	int refreshes;

	void install() throws Exception
	{
		// A new asset store each time, so asset ids count again from 1 in every test.
		GoMenuWizardTest.site();
		assets = GoMenuWizardTest.assets;
		menu = new GoMenu_2();
		assertEquals("Go Menu", menu.onInstall(assets, DDrawPicture.codeBase));
	}

	/** Installs the component and drops it at 40x10, the steps playing the wizard. */
	void drop(GoMenuWizardTest.Steps steps) throws Throwable
	{
		install();
		// The driver starts before onDrop because the wizard it waits for shows during the drop.
		// The field is read through a supplier on every poll because it may still be null when
		// polling begins.
		GoMenuWizardTest.drive(() -> menu.wizard, steps);
		// This is a 40x10 rectangle with fPrimary 1. check then rethrows anything the steps
		// recorded.
		menu.onDrop(layout, new DRect(10, 10, 50, 20), 1);
		GoMenuWizardTest.check();
	}

	void dropWithLinks() throws Throwable
	{
		drop(w -> {
			GoMenuWizardTest.addLinks(w);
			w.gOKButton.doClick();
		});
	}

	String get(String property)
	{
		return menu.PropertyListener(property, "", 1, 0, null);
	}

	/** Sets a property through an inspector that, like the host's, re-reads every property when told. */
	void set(String property, String value)
	{
		// Get 0 writes the value. The inspector lists the properties again and reads each one, as
		// a host would, so a property list left out of step with the values shows up here.
		menu.PropertyListener(property, value, 0, 0, new IDInspector()
		{
			public void OnPropertyChanged(int propIndex)
			{
				refreshes++;
				CStringArray names = new CStringArray(), types = new CStringArray();
				menu.onInspect(names, types);
				for (int i = 0; i < names.size(); i++)
					get((String) names.elementAt(i));
			}
		});
	}

	String location(Object id)
	{
		// The location the asset store reports for a link id, which is stored as a string.
		return assets.GetAssetRelativeLocation(Integer.parseInt((String) id), 1, 1);
	}

	@Test
	public void installStartsEmpty() throws Exception
	{
		install();
		assertEquals("0", get("Number of Items"));
		assertEquals("0", get("Button Format"));
	}

	@Test
	public void dropWidensAndPlacesPictureAndCancelKeepsNoLinks() throws Throwable
	{
		drop(w -> w.gCancelButton.doClick());
		DRect r = menu.theComponent.position;
		// A drop at 10,10,50,20 is expected to keep its corner and come out 72 wide and 26 high.
		assertEquals(Arrays.asList(10, 10, 82, 36), Arrays.asList(r.getLeft(), r.getTop(), r.getRight(), r.getBottom()));
		assertEquals(Arrays.asList(menu.theComponent), layout);
		assertEquals(0, menu.numLinks);
		assertEquals(0, menu.linkURLs.size());

		DLayout other = new DLayout();
		// A drop that is not primary (fPrimary 0) must put nothing on its layout.
		menu.onDrop(other, new DRect(0, 0, 100, 100), 0);
		assertEquals(0, other.size());
	}

	@Test
	public void dropStoresEachLinkAsAnAsset() throws Throwable
	{
		dropWithLinks();
		Vector urls = menu.linkURLs;
		assertEquals(6, menu.numLinks);
		assertEquals(6, urls.size());
		assertEquals("about", assets.GetAssetName(Integer.parseInt((String) urls.elementAt(0))));
		assertEquals("index", assets.GetAssetName(Integer.parseInt((String) urls.elementAt(1))));
		// The javascript link has no asset and is kept as an empty string, while its name JS is
		// still kept in linkNames.
		assertEquals("http://www.example.com", location(urls.elementAt(2)));
		assertEquals("", urls.elementAt(3));
		assertEquals("http://b.org", location(urls.elementAt(4)));
		assertEquals("readme.txt", location(urls.elementAt(5)));
		assertEquals("JS", menu.linkNames.elementAt(3));
	}

	@Test
	public void inspectorListsAndSetsProperties() throws Throwable
	{
		dropWithLinks();
		CStringArray names = new CStringArray(), types = new CStringArray();
		menu.onInspect(names, types);
		// There are three fixed properties, then one URL and one text property per link, so 3 + 2
		// * 6 = 15.
		assertEquals(3 + 2 * 6, names.size());
		assertEquals(Arrays.asList("Button Format", "Button Text", "Number of Items", "URL for Item 1", "Text for Item 1"), names.subList(0, 5));
		assertEquals(Arrays.asList("Set(Button (text),Button (image),No Button)", "String", "Collection", "Link", "String"), types.subList(0, 5));

		set("Button Format", "1");
		assertEquals(1, refreshes);
		names.clear();
		types.clear();
		menu.onInspect(names, types);
		// Format 1 swaps the button text property for an Image property at index 1. Format 2 drops
		// both, so Number of Items moves up to index 1.
		assertEquals("Button Image", names.elementAt(1));
		assertEquals("Image", types.elementAt(1));
		set("Button Format", "2");
		names.clear();
		menu.onInspect(names, types);
		assertEquals("Number of Items", names.elementAt(1));

		set("Number of Items", "4");
		assertEquals(4, menu.linkNames.size());
		assertEquals(4, menu.linkURLs.size());
		set("Number of Items", "5");
		set("URL for Item 5", Integer.toString(assets.AddAsset(GoMenuWizardTest.contact)));
		// Setting an item's URL to a page asset fills its text with the page name.
		assertEquals("contact", get("Text for Item 5"));
		set("Number of Items", "75");
		// Counts are clamped to 0..50, so 75 reads back as 50 and -3 as 0.
		assertEquals("50", get("Number of Items"));
		set("Number of Items", "-3");
		assertEquals("0", get("Number of Items"));
	}

	@Test
	public void publishWritesTheMenuForEachButtonFormat() throws Throwable
	{
		dropWithLinks();
		DDrawPicture picture = menu.theComponent;
		menu.onPublish(assets, 1);
		assertTrue(picture.htmlBefore.startsWith("<!--"));
		String html = picture.htmlAfter;
		// Each option carries the published location and the link name. The javascript link
		// publishes an empty value, and the file publishes its bare name while showing its full
		// path.
		assertTrue(html, html.contains("<OPTION SELECTED VALUE>Select a link<OPTION VALUE=\"about.html\">about"
			+ "<OPTION VALUE=\"index.html\">Home<OPTION VALUE=\"http://www.example.com\">www.example.com"
			+ "<OPTION VALUE=\"\">JS<OPTION VALUE=\"http://b.org\">b.org<OPTION VALUE=\"readme.txt\">/tmp/docs/readme.txt</SELECT>"));
		assertTrue(html.contains("<INPUT TYPE=\"BUTTON\" VALUE=\"Go\""));

		set("Button Format", "1");
		menu.onPublish(assets, 1);
		// Format 1 submits through an image input showing the component's icon. Format 2 has no
		// input at all and acts on a change of the select.
		assertTrue(picture.htmlAfter.contains("ONSUBMIT="));
		assertTrue(picture.htmlAfter.contains("<INPUT TYPE=IMAGE SRC=\"goIcon.gif\""));

		set("Button Format", "2");
		menu.onPublish(assets, 1);
		assertTrue(picture.htmlAfter.contains("<SELECT NAME=\"GoMenu\" ONCHANGE="));
		assertFalse(picture.htmlAfter.contains("<INPUT"));
	}

	@Test
	public void finalizeRemovesLinkAssetsAndIcon() throws Throwable
	{
		dropWithLinks();
		Vector ids = new Vector();
		// Only links that have an asset are collected, since the javascript link holds an empty
		// string.
		for (int i = 0; i < menu.linkURLs.size(); i++)
			if (!menu.linkURLs.elementAt(i).equals(""))
				ids.addElement(Integer.valueOf((String) menu.linkURLs.elementAt(i)));
		ids.addElement(menu.menuIconFile);
		// GetAssetName also gives an empty string for an unknown id. Checking each name here first
		// is what lets the check after onFinalize prove removal.
		for (int i = 0; i < ids.size(); i++)
			assertNotEquals("", assets.GetAssetName((Integer) ids.elementAt(i)));
		menu.onFinalize();
		for (int i = 0; i < ids.size(); i++)
			assertEquals("", assets.GetAssetName((Integer) ids.elementAt(i)));
	}
}
