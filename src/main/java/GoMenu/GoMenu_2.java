package GoMenu;

import com.netobjects.nfc.api.CStringArray;
import com.netobjects.nfc.api.ComponentApp;
import com.netobjects.nfc.api.DAssetManager;
import com.netobjects.nfc.api.DDrawPicture;
import com.netobjects.nfc.api.DLayout;
import com.netobjects.nfc.api.DMessageBox;
import com.netobjects.nfc.api.DRect;
import com.netobjects.nfc.api.IDInspector;
import com.netobjects.nfx.sitebrowser.SiteBrowser;
import com.netobjects.nfx.util.ComponentExceptionHandler;
import javax.swing.UIManager;

import java.awt.Color;
import java.awt.Frame;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * The GoMenu NetObject implementation code.
 */
public class GoMenu_2 extends ComponentApp
{

	/** Message box. */
	transient DMessageBox mbox = new DMessageBox();

	// Private Constants
	private static transient String windowsClassName = "javax.swing.plaf.windows.WindowsLookAndFeel";

	// Exception Handler of Last Resort
	transient ComponentExceptionHandler dmHandler = new ComponentExceptionHandler(null);

	// Persistent members

	/** Number of links in the menu. */
	int numLinks;

	/** Names of each link. */
	Vector linkNames;

	/** Store temporary Vector information */
	Vector linkTemp;

	/** URLs that each link points to. */
	Vector linkURLs;

	/** Text on the dropdown menu's go button. */
	String menuButtonText;

	/** Asset ID of the menu's go button icon. */
	int menuIconFile;

	/**
	 * What type of appearance the component should have. 0 : "Button (text)" 1 : "Button (image)" 2 : "No Button"
	 */
	int componentAppearance;

	/** Maximum number of links. */
	int MaxLinks;

	// Other members

	/** The wizard that is displayed on a drop to acquire the list of links. */
	transient GoMenuWizard wizard;

	/**
	 * Asset manager handed in by onInstall. onDrop, onFinalize and the URL setter rely on it, so
	 * onInstall must run first.
	 */
	DAssetManager assetMan;

	IDInspector spect;

	/**
	 * Picture placed on the layout. onPublish hangs the menu's HTML before and after it, so
	 * onPublish needs a drop to have set it.
	 */
	DDrawPicture theComponent;

	String codebase;

	/**
	 * Removes the assets used by the link list, the component image and the button icon.
	 */
	protected void onFinalize()
	{
		// delete link assets
		for (int i = 0; i < numLinks; ++i)
		{
			// Each linkURLs entry is an asset id as a decimal string, or "" for no asset. The
			// empty check keeps parseInt from failing on "".
			if (!linkURLs.elementAt(i).equals(""))
				assetMan.RemoveAsset(Integer.parseInt((String) linkURLs.elementAt(i)));
		}

		// delete component correctly for refresh
		int id = assetMan.AddAsset(codebase + "go.gif", "Image", "");
		assetMan.RemoveAsset(id);
		assetMan.RemoveAsset(id);

		assetMan.RemoveAsset(menuIconFile);
		assetMan.RemoveAsset(menuIconFile);
	}

	public void onCopy()
	{
	}

	/**
	 * onDrop
	 *
	 * @param parent Layout the component is added to
	 * @param Position DRect containing the position
	 * @param fPrimary 1 for a primary drop, otherwise a drop by the alternate button
	 */
	public void onDrop(DLayout parent, DRect Position, int fPrimary)
	{
		// A non-primary drop returns out of this try, so nothing is added to the layout. Any other
		// exception is passed to dmHandler, and the picture is still added below, even if the
		// wizard was cancelled.
		try
		{
			int iw, ih;

			// ignore drops by the alternate button
			if (fPrimary != 1)
				return;

			// theComponent will be the actual object added to the layout
			theComponent = new DDrawPicture();
			// The codebase is needed before go.gif, the SiteBrowser and the wizard are set up.
			codebase = theComponent.getCodeBase();
			theComponent.setImageFile(codebase + "go.gif");
			theComponent.setUsePictureText(true);
			theComponent.setPictureText(ResourceBundle.getBundle("GoMenu").getString("Component_Name"));

			// enforce a minimum size
			iw = Position.getRight() - Position.getLeft();
			ih = Position.getBottom() - Position.getTop();
			// A drop smaller than 72x26 is widened from its top-left corner; a 40x10 drop becomes
			// 72x26.
			if (iw < 72)
				iw = 72;
			if (ih < 26)
				ih = 26;
			theComponent.SetPositionRect(Position.getLeft(), Position.getTop(), Position.getLeft() + iw, Position.getTop() + ih);

			// set stretch mode
			theComponent.setStretch(2);

			// revert to Windows Look and Feel
			try
			{
				// A failure to switch look and feel is ignored; the wizard then shows in the
				// current look.
				UIManager.setLookAndFeel(windowsClassName);
			}
			catch (Throwable t)
			{}

			// Now invoke the wizard
			SiteBrowser sb = new SiteBrowser(codebase, codebase, dmHandler);

			sb.setBackground(Color.white);

			wizard = new GoMenuWizard(ResourceBundle.getBundle("GoMenu").getString("Component_Name"), dmHandler, sb, codebase, assetMan);
			// Only APPROVE_OPTION stores the wizard's data; any other result leaves the links
			// unchanged.
			if (wizard.showDialog(new Frame()) == GoMenuWizard.APPROVE_OPTION)
			{
				// linkTemp and linkNames are parallel by index. The loop runs to linkNames.size(),
				// so linkTemp needs at least that many entries.
				linkTemp = wizard.getLinkData();
				linkNames = wizard.getNameData();

				// check if link is internal or external
				for (int i = 0; i < linkNames.size(); i++)
				{
					String sTemp = (String) linkTemp.elementAt(i);
					// Internal, smart and file entries carry an id between the last "(" and the
					// last ")", so "......internal(42)" stores "42".
					if (sTemp.lastIndexOf("......internal(") != -1)
					{
						// no need to created assets for internal links, just display id
						linkURLs.addElement(sTemp.substring(sTemp.lastIndexOf("(") + 1, sTemp.lastIndexOf(")")));
						continue;
					} // end if internal
					else if (sTemp.lastIndexOf("......smart(") != -1)
					{
						// no need to created assets for internal links, just display id
						linkURLs.addElement(sTemp.substring(sTemp.lastIndexOf("(") + 1, sTemp.lastIndexOf(")")));
						continue;
					} // end if internal
					else if (sTemp.lastIndexOf("......file(") != -1)
					{
						// file links already carry their id
						linkURLs.addElement(sTemp.substring(sTemp.lastIndexOf("(") + 1, sTemp.lastIndexOf(")")));
						continue;
					} // end if file link
					else
					{
						try
						{
							String s = (String) linkNames.elementAt(i);
							// Anything else is taken as a URL and becomes an external link asset
							// whose id is stored. A malformed URL stores "", an item with no link.
							URL u = new URL(sTemp);
							linkURLs.addElement(Integer.toString(assetMan.createExternalLinkAsset(u, s)));
						} // end try
						catch (MalformedURLException MURL)
						{
							// just let item be default
							linkURLs.addElement("");
						} // end catch
					} // end else
				} // end for

				// store the wizard results
				numLinks = linkNames.size();
				componentAppearance = wizard.getAppearance();
				menuButtonText = wizard.getButtonText();
				// The button graphic becomes an Image asset, and onFinalize removes its id.
				menuIconFile = assetMan.AddAsset(wizard.getButtonGraphic(), "Image", "");
			} // end if wiz
		} // end try
		catch (Throwable t)
		{
			if (dmHandler != null)
				dmHandler.handleException(t);
		} // end catch

		// add the component to the layout
		parent.AddObject(theComponent);

	} // end on drop

	protected void onImport()
	{
	} // end onImport

	/**
	 * onInspect Add the inspector properties
	 *
	 * @param Names property names
	 * @param Types property types
	 */
	public void onInspect(CStringArray Names, CStringArray Types)
	{
		// Names and Types are appended in step, so each name's index matches its type.
		// PropertyListener matches events against these same resource strings.
		Names.Set(ResourceBundle.getBundle("GoMenu").getString("Button_Format"));
		// The choice made in this list reaches PropertyListener as an index and is stored in
		// componentAppearance: 0 text, 1 image, 2 none.
		Types.Set("Set(" + ResourceBundle.getBundle("GoMenu").getString("Button_Format_List") + ")");

		if (componentAppearance == 0) // text button
		{
			Names.Set(ResourceBundle.getBundle("GoMenu").getString("Button_Text"));
			Types.Set("String");
		} // end if text button
		else if (componentAppearance == 1) // graphic button
		{
			Names.Set(ResourceBundle.getBundle("GoMenu").getString("Button_Image"));
			Types.Set("Image");
		} // end if graphic button

		Names.Set(ResourceBundle.getBundle("GoMenu").getString("Number_of_Items"));
		Types.Set("Collection");

		for (int i = 0; i < numLinks; ++i)
		{
			// Item labels count from 1; "URL for Item 3" maps to index 2.
			Names.Set(ResourceBundle.getBundle("GoMenu").getString("URL_for_Item") + " " + Integer.toString(i + 1));
			Types.Set("Link");

			Names.Set(ResourceBundle.getBundle("GoMenu").getString("Text_for_Item") + " " + Integer.toString(i + 1));
			Types.Set("String");
		} // end for
	} // end onInspect

	/**
	 * Called when the component is installed; initializes its state.
	 *
	 * @return the component name
	 */
	public String onInstall(DAssetManager cam, String codeBase)
	{

		// set component to button (text)
		componentAppearance = 0;

		// initialize link lists
		linkNames = new Vector();
		// linkURLs must exist before onDrop appends to it. MaxLinks caps what Number_of_Items can
		// be set to.
		linkURLs = new Vector();
		numLinks = 0;
		MaxLinks = 50;

		menuButtonText = "";
		assetMan = cam;

		return ResourceBundle.getBundle("GoMenu").getString("Component_Name");
	} // end onInstall

	/**
	 * Generates the menu's HTML form and JavaScript on publish.
	 */
	public void onPublish(DAssetManager asm, int context)
	{
		String select = ResourceBundle.getBundle("GoMenu").getString("Select_link");

		// This opens an HTML comment that the text set in setHTMLAfter closes. The picture's own
		// IMG tag is hidden, and only the form shows.
		theComponent.setHTMLBefore("<!-- Comment out Fusion's HTML IMG tag");

		// create form heading
		String formName = "GMForm";
		String gmThis = this.toString();
		// The text after the last "@" of toString() makes form and function names differ per
		// instance. With the default toString, "GoMenu_2@1a2b" gives "GMForm1a2b".
		formName += gmThis.substring(gmThis.lastIndexOf("@") + 1);

		String script = "<FORM NAME=\"" + formName + "\"";
		// The image button submits the form, so submitting runs the link function.
		if (componentAppearance == 1)
			script += " ONSUBMIT=\"" + formName + "Link()\" language=\"JavaScript\">";
		else
			script += ">";

		// create menu heading
		script += "<SELECT NAME=\"GoMenu\"";
		// With no button, choosing an option navigates at once.
		if (componentAppearance == 2)
			script += " ONCHANGE=\"" + formName + "Link()\" language=\"JavaScript\">";
		else
			script += ">";
		// The first option has an empty value, which the script ignores.
		script += "<OPTION SELECTED VALUE>" + select;

		// create menu items
		for (int i = 0; i < numLinks; ++i)
		{
			String linkVal = (String) linkURLs.elementAt(i);
			if (!linkVal.equals(""))
				linkVal = asm.GetAssetRelativeLocation(Integer.parseInt(linkVal), context, 1);
			script += "<OPTION VALUE=\"" + linkVal + "\">" + linkNames.elementAt(i);
		} // end for
		script += "</SELECT>";

		// create button
		if (componentAppearance == 0)
		{
			script += "<INPUT TYPE=\"BUTTON\" VALUE=\"" + menuButtonText + "\"";
			// A BUTTON input does not submit, so the click handler does the navigation.
			script += " ONCLICK=\"" + formName + "Link()\" language=\"JavaScript\">";
		} // end if text button
		else if (componentAppearance == 1)
		{
			// return(false) stops the "#" link from being followed.
			script += "<A HREF=\"#\" ONCLICK=\"" + formName + "Link(); return(false)\">";
			script += "<INPUT TYPE=IMAGE SRC=\"" + asm.GetAssetRelativeLocation(menuIconFile, context, 1) + "\" ALT=\"GO\" BORDER=0></A>";
		} // end if graphic button

		script += "</FORM>";

		// make functional
		script += "<script language=\"JavaScript\">";
		// The script reads the selected value and ignores "". Inside a frame it walks f up to the
		// top window: values containing "://" go to f.body.window, others to window.top. Outside a
		// frame it always sets window.top. It then resets the selection to the first option.
		script += "function " + formName + "Link(){ var a = document." + formName + ".GoMenu.options[document." + formName + ".GoMenu.selectedIndex].value +\"\";";
		script += " if(a != ''){ if(parent!=self){ var f = self;";
		script += " while(f!=window.top){ f = f.parent; }";
		script += " if(a.indexOf(\"://\")!=-1){ f.body.window.location.href = a;}else{ window.top.location.href = a; }";
		script += " }else{ window.top.location.href = a; } document." + formName + ".GoMenu.selectedIndex=0; } }";
		script += "</script>";

		// close the comment and append the menu
		theComponent.setHTMLAfter("--> " + script);

	} // end onPublish

	/**
	 * OnUnInstall Called when the component is uninstalled.
	 */
	public void onUnInstall(DAssetManager cam)
	{
	} // end onUninstall

	/**
	 * PropertyListener
	 * 
	 * @param Event
	 *            String passed to the object containing the EVENT over which processing is requested
	 * @param Value
	 *            String containing the Value being passed
	 * @param Get
	 *            Integer indicating that data is being moved from object to external to the object or vice versa..
	 * @param propIndex
	 *            The current index to the property sought..
	 * @param insp
	 *            IDInspector interface to the Client's Inspector
	 */
	public String PropertyListener(String Event, String Value, int Get, int propIndex, IDInspector insp)
	{
		// when getting data from the component
		int i;
		// Get == 1 returns the named value as a string; any other Get stores Value. An unmatched
		// get falls through to the refresh and returns "".
		if (Get == 1)
		{
			if (Event.compareTo(ResourceBundle.getBundle("GoMenu").getString("Number_of_Items")) == 0)
				return Integer.toString(numLinks);

			if (Event.compareTo(ResourceBundle.getBundle("GoMenu").getString("Button_Format")) == 0)
				return Integer.toString(componentAppearance);
			// Only the button field matching the current appearance answers; appearance 2 has
			// neither.
			if (componentAppearance == 0) // text button
			{
				if (Event.compareTo(ResourceBundle.getBundle("GoMenu").getString("Button_Text")) == 0)
					return menuButtonText;
			} // end if text button
			else if (componentAppearance == 1) // graphic button
			{
				if (Event.compareTo(ResourceBundle.getBundle("GoMenu").getString("Button_Image")) == 0)
					return Integer.toString(menuIconFile);
			} // end if graphic button

			for (i = 0; i < numLinks; ++i)
			{
				// When the count was raised, each get appends one "" to the short list. Requests
				// in item order, as onInspect lists them, grow it one slot at a time.
				if (Event.compareTo(ResourceBundle.getBundle("GoMenu").getString("Text_for_Item") + " " + Integer.toString(i + 1)) == 0)
				{
					// check for items beyond max
					if (linkNames.size() < numLinks)
						linkNames.addElement("");

					return (String) linkNames.elementAt(i);
				}
				else if (Event.compareTo(ResourceBundle.getBundle("GoMenu").getString("URL_for_Item") + " " + Integer.toString(i + 1)) == 0)
				{
					// check for items beyond max
					if (linkURLs.size() < numLinks)
						linkURLs.addElement("");

					return (String) linkURLs.elementAt(i);
				}
			} // end for
		} // end if getting data
		else
		// when putting data to the component
		{
			if (Event.compareTo(ResourceBundle.getBundle("GoMenu").getString("Number_of_Items")) == 0)
			{
				// A non-numeric Value throws here. The count is clamped to 0..MaxLinks, so 75
				// becomes 50 and -3 becomes 0.
				int newNumLinks = Integer.parseInt(Value, 10);
				if (newNumLinks < 0)
					newNumLinks = 0;
				if (newNumLinks > MaxLinks)
					newNumLinks = MaxLinks;

				// If removing links (i.e., reducing the total number), alter the list of links.
				for (i = numLinks - 1; i >= newNumLinks; i--)
				{
					if (!linkNames.elementAt(i).equals(""))
						linkNames.removeElementAt(i);
					if (!linkURLs.elementAt(i).equals(""))
						linkURLs.removeElementAt(i);
				} // end for

				// Set the new number of items.
				numLinks = newNumLinks;

			}
			else if (Event.compareTo(ResourceBundle.getBundle("GoMenu").getString("Button_Format")) == 0)
				componentAppearance = Integer.parseInt(Value, 10);
			else
			{
				if (componentAppearance == 0)
				{
					if (Event.compareTo(ResourceBundle.getBundle("GoMenu").getString("Button_Text")) == 0)
						menuButtonText = new String(Value);
				} // end if text button
				else if (componentAppearance == 1)
				{
					if (Event.compareTo(ResourceBundle.getBundle("GoMenu").getString("Button_Image")) == 0)
						menuIconFile = Integer.parseInt(Value, 10);
				} // end if graphic button

				for (i = 0; i < numLinks; ++i)
				{
					// A null Value is stored as "".
					if (Value == null)
						Value = "";

					if (Event.compareTo(ResourceBundle.getBundle("GoMenu").getString("Text_for_Item") + " " + Integer.toString(i + 1)) == 0)
					{
						linkNames.setElementAt(Value, i);
					} // end if

					if (Event.compareTo(ResourceBundle.getBundle("GoMenu").getString("URL_for_Item") + " " + Integer.toString(i + 1)) == 0)
					{
						// The URL value must be a numeric asset id. An item with no text takes the
						// asset's name.
						linkURLs.setElementAt(Value, i);

						if (linkNames.elementAt(i).equals(""))
							linkNames.setElementAt(assetMan.GetAssetName(Integer.parseInt((String) linkURLs.elementAt(i))), i);
					} // end if
				} // end for
			} // end else component properties
		} // end else setting data

		// A Button_Format change alters the field list built by onInspect, hence the refresh.
		if (insp != null)
			insp.OnPropertyChanged(-1);

		return "";
	} // end PropertyListener

} // end NetObject Class
