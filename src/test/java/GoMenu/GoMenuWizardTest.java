/*
 * Exercises the link wizard on its own modal dialog. site builds a fixed page tree and a fresh
 * asset store. drive starts a daemon thread that waits for the dialog to show, then runs a test's
 * steps on the Swing event thread, where the wizard's fields are clicked and set directly. A
 * throwable from the steps, or a dialog they leave open, is stored in failure, and the dialog is
 * disposed so the blocking show returns. check rethrows it on the test thread, and tests then read
 * back what the wizard reports.
 */
package GoMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.netobjects.nfc.api.DAssetManager;
import com.netobjects.nfc.api.DDrawPicture;
import com.netobjects.nfc.api.DNode;
import com.netobjects.nfx.sitebrowser.SiteBrowser;
import com.netobjects.nfx.util.ComponentExceptionHandler;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Arrays;
import java.util.function.Supplier;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** The wizard on its real dialog, driven on the event thread through its fields. */
public class GoMenuWizardTest
{
	/** A wizard that a broken job leaves open fails its test instead of hanging the run. */
	@Rule
	public Timeout timeout = Timeout.seconds(60);

	/**
	 * These are static so that GoMenuTest shares the same site. site resets every one of them.
	 */
	static DAssetManager assets;
	static DNode home, about, products, contact;
	/**
	 * Written on the driver and event threads and read on the test thread, hence volatile.
	 */
	static volatile Throwable failure;

	interface Steps
	{
		void run(GoMenuWizard w) throws Throwable;
	}

	/** A small site; the page being edited, products, has a parent, siblings and a child. */
	static void site() throws Exception
	{
		// index holds about, products and contact in that order, and products holds widgets. So
		// products has a home, an up page, next and previous siblings and a first child.
		home = new DNode("index", null);
		about = new DNode("about", home);
		products = new DNode("products", home);
		new DNode("widgets", products);
		contact = new DNode("contact", home);
		DNode.editedPage = products;
		assets = new DAssetManager();
		// The folder holding the go.gif resource, with a trailing separator.
		DDrawPicture.codeBase = new File(GoMenuWizardTest.class.getResource("/go.gif").toURI()).getParent() + File.separator;
	}

	/** Runs steps on the event thread once the wizard that find gives shows; closes it if they fail or leave it open. */
	static void drive(Supplier<GoMenuWizard> find, Steps steps)
	{
		// Cleared first, so a failure from an earlier show cannot fail this one.
		failure = null;
		Thread driver = new Thread(() -> {
			try
			{
				// Polls every 20 ms, re-reading the supplier because the wizard may not exist yet.
				while (find.get() == null || find.get().jDialog == null || !find.get().jDialog.isShowing())
					Thread.sleep(20);
				SwingUtilities.invokeAndWait(() -> {
					GoMenuWizard w = find.get();
					try
					{
						steps.run(w);
					}
					catch (Throwable t)
					{
						failure = t;
					}
					// A modal dialog left showing would block the test thread forever. So it is
					// disposed, and counted as a failure unless the steps already failed.
					if (w.jDialog.isShowing())
					{
						if (failure == null)
							failure = new AssertionError("the wizard stayed open");
						w.jDialog.dispose();
					}
				});
			}
			catch (Exception e)
			{
				failure = e;
			}
		});
		// A daemon thread, so a driver still polling cannot keep the JVM running.
		driver.setDaemon(true);
		driver.start();
	}

	static void check() throws Throwable
	{
		if (failure != null)
			throw failure;
	}

	static int show(GoMenuWizard w, Steps steps) throws Throwable
	{
		drive(() -> w, steps);
		// Blocks until the dialog closes; the driver started above is what closes it.
		int result = w.showDialog(new Frame());
		check();
		return result;
	}

	static GoMenuWizard wizard() throws Exception
	{
		site();
		ComponentExceptionHandler handler = new ComponentExceptionHandler(null);
		return new GoMenuWizard("Go Menu", handler, new SiteBrowser(DDrawPicture.codeBase, DDrawPicture.codeBase, handler), DDrawPicture.codeBase, assets);
	}

	static void external(GoMenuWizard w, String protocol, String url, String name)
	{
		// Index 2 is the external pane. Firing the URL field's action puts the entry in the
		// external list, and Add copies the selected entry into the chosen links.
		w.gLinkChooser.setSelectedIndex(2);
		w.gExternalLinkProtocolChooser.setSelectedItem(protocol);
		w.gExternalLinkURLField.setText(url);
		w.gExternalLinkAssetField.setText(name);
		w.gExternalLinkURLField.postActionEvent();
		w.gAddButton.doClick();
	}

	/** Adds a page, a smart link, three external links (one that java.net.URL refuses) and a file. */
	static void addLinks(GoMenuWizard w)
	{
		// Row 0 is the root, index.
		w.sbTree.getTree().setSelectionRow(1); // about
		w.gAddButton.doClick();
		w.gLinkChooser.setSelectedIndex(1);
		w.gSmartLinks.setSelectedRow(0); // Home
		w.gAddButton.doClick();
		external(w, "http://", "www.example.com", "");
		external(w, "javascript:", "alert(1)", "JS");
		external(w, "http://", "b.org", "");
		w.gLinkChooser.setSelectedIndex(3);
		w.gFileLinkPath.setText("/tmp/docs/readme.txt");
		w.gFileLinkPath.postActionEvent();
		w.gAddButton.doClick();
	}

	@Test
	public void linksOfEachKindComeBackInOrder() throws Throwable
	{
		GoMenuWizard w = wizard();
		assertEquals(GoMenuWizard.APPROVE_OPTION, show(w, x -> {
			addLinks(x);
			// an empty URL adds nothing
			int rows = x.gExternalLinks.getRowCount();
			x.gLinkChooser.setSelectedIndex(2);
			x.gExternalLinkURLField.setText("");
			x.gExternalLinkURLField.postActionEvent();
			assertEquals(rows, x.gExternalLinks.getRowCount());
			// choosing a row puts its protocol back
			x.gExternalLinks.setSelectedRow(1);
			assertEquals("javascript:", x.gExternalLinkProtocolChooser.getSelectedItem());
			assertEquals("alert(1)", x.gExternalLinkURLField.getText());
			x.gExternalLinks.setSelectedRow(0);
			assertEquals("http://", x.gExternalLinkProtocolChooser.getSelectedItem());
			assertEquals(6, x.gSelectedLinks.getRowCount());
			x.gOKButton.doClick();
		}));
		// smart ids 1 to 5 are home, up, next, previous and first child; about is 6, the file 7
		assertEquals(Arrays.asList("about.html......internal(6)", "Home......smart(1)", "http://www.example.com",
			"javascript:alert(1)", "http://b.org", "readme.txt......file(7)"), w.getLinkData());
		// External links come back as full URLs, and the other kinds as name......kind(asset id).
		// An external link with no name is named by its URL without the protocol, and the file by
		// its full path.
		assertEquals(Arrays.asList("about", "Home", "www.example.com", "JS", "b.org", "/tmp/docs/readme.txt"), w.getNameData());
		assertEquals("index", assets.GetAssetName(1));
	}

	@Test
	public void smartLinksSkipMissingPages() throws Throwable
	{
		GoMenuWizard w = wizard();
		DNode.editedPage = contact; // no next page, no child
		show(w, x -> {
			x.gLinkChooser.setSelectedIndex(1);
			// contact is the last child of index and has no children, so only Home, Up and
			// Previous Page are offered, and Previous Page is row 2.
			assertEquals(3, x.gSmartLinks.getRowCount());
			x.gSmartLinks.setSelectedRow(2);
			x.gAddButton.doClick();
			x.gOKButton.doClick();
		});
		assertEquals(Arrays.asList("Previous Page......smart(3)"), w.getLinkData());
		// Previous Page gets id 3, after Home and Up, and its asset is products.
		assertEquals("products", assets.GetAssetName(3));
	}

	@Test
	public void moveDeleteAndRenameKeepLinksInStep() throws Throwable
	{
		GoMenuWizard w = wizard();
		show(w, x -> {
			x.gLinkChooser.setSelectedIndex(1);
			for (int i = 0; i < 3; i++)
			{
				x.gSmartLinks.setSelectedRow(i); // Home, Up, Next Page
				x.gAddButton.doClick();
			}
			x.gLinkChooser.setSelectedIndex(0);
			x.sbTree.getTree().setSelectionRow(1);
			// Choosing a row in the chosen links clears the page choice, so Add is disabled while
			// the row stays selected.
			x.gSelectedLinks.setSelectedRow(0); // drops the page and keeps the item
			assertFalse(x.gAddButton.isEnabled());
			assertEquals(0, x.gSelectedLinks.getSelectedRow());
			x.gMoveDownButton.doClick(); // Up, Home, Next Page
			assertEquals(1, x.gSelectedLinks.getSelectedRow());
			x.gSelectedLinks.setSelectedRow(2);
			x.gMoveUpButton.doClick(); // Up, Next Page, Home
			assertEquals(1, x.gSelectedLinks.getSelectedRow());
			x.gSelectedLinks.setSelectedRow(0);
			x.gDeleteButton.doClick(); // Next Page, Home
			// Renames column 1 of the Home row; the link data of that row stays Home.
			x.gSelectedLinks.setValueAt("Start", 1, 1);
			assertEquals("Next Page", x.gSelectedLinks.getValueAt(0, 0));
			x.gMoveUpButton.doClick(); // the top row stays
			x.gSelectedLinks.setSelectedRow(1);
			x.gMoveDownButton.doClick(); // the bottom row stays
			x.gSelectedLinks.clearSelection();
			x.gDeleteButton.doClick(); // no row, nothing goes
			x.gOKButton.doClick();
		});
		assertEquals(Arrays.asList("Next Page......smart(3)", "Home......smart(1)"), w.getLinkData());
		assertEquals(Arrays.asList("Next Page", "Start"), w.getNameData());
	}

	@Test
	public void buttonFormatComesBackOnOK() throws Throwable
	{
		GoMenuWizard w = wizard();
		assertEquals(GoMenuWizard.APPROVE_OPTION, show(w, x -> {
			x.noButton.doClick();
			// noButton, formsButton and customButton give appearances 2, 0 and 1.
			assertEquals(2, x.getAppearance());
			x.formsButton.doClick();
			assertEquals(0, x.getAppearance());
			x.customButton.doClick();
			assertEquals(1, x.getAppearance());
			assertTrue(x.customField.isEnabled());
			x.formsField.setText("Jump");
			x.customField.setText("/tmp/my.gif");
			x.gOKButton.doClick();
		}));
		// Both the text and the graphic are kept, whichever format is left chosen.
		assertEquals("Jump", w.getButtonText());
		assertEquals("/tmp/my.gif", w.getButtonGraphic());
	}

	@Test
	public void cancelOrCloseReturnsCancelAndTheNextShowStartsEmpty() throws Throwable
	{
		GoMenuWizard w = wizard();
		assertEquals(GoMenuWizard.CANCEL_OPTION, show(w, x -> x.jDialog.dispatchEvent(new WindowEvent(x.jDialog, WindowEvent.WINDOW_CLOSING))));
		assertEquals(GoMenuWizard.CANCEL_OPTION, show(w, x -> {
			addLinks(x);
			x.gCancelButton.doClick();
		}));
		// A cancelled show keeps no links, and the next show starts from an empty list.
		assertEquals(0, w.getLinkData().size());
		show(w, x -> {
			x.gLinkChooser.setSelectedIndex(1);
			x.gSmartLinks.setSelectedRow(0);
			x.gAddButton.doClick();
			x.gOKButton.doClick();
		});
		assertTrue(((String) w.getLinkData().get(0)).startsWith("Home......smart("));
	}
}
