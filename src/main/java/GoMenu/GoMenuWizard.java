/*
 * Builds and runs a two-tab dialog in which the user assembles an ordered list of menu links and
 * chooses how the menu's button is drawn. On the first tab, a combo box switches a card panel
 * between four link sources: the site tree, smart links relative to a node, typed external URLs
 * and local files. Selecting a source entry enables the arrow button, which appends a row to the
 * menu table while gSelectedData gains the matching stored link string at the same index. The move
 * and delete handlers keep that list and the table rows in step, and OK copies the stored links
 * and the edited names into linkData and nameData and keeps the button text and graphic path. The
 * constructor only stores its collaborators; showDialog builds every widget and must run before
 * the link and name getters, since it creates the vectors they clone.
 */
package GoMenu;

import com.netobjects.nfc.api.DAssetManager;
import com.netobjects.nfc.api.DNode;
import com.netobjects.nfc.api.NFXJDialog;
import com.netobjects.nfc.api.NImageDialog;
import com.netobjects.nfx.sitebrowser.SiteBrowser;
import com.netobjects.nfx.util.ComponentExceptionHandler;
import com.netobjects.nfx.util.ExternalError;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;
import java.util.Vector;

/**
* GoMenuWizard.java -- GoMenu component
*/
//-----------------------------------------------------------------------------------

public class GoMenuWizard extends JComponent {

/**
 * Created anew by each showDialog and null before the first call, which is why approveSelection
 * and cancelSelection check it before disposing.
 */
NFXJDialog   jDialog   = null;

/**
 * These labels are read from the GoMenu resource bundle when the class is initialised, so a
 * missing bundle or key makes the class fail to load rather than failing later inside showDialog.
 */
private static String szMoveUpButtonText = 
( ResourceBundle.getBundle("GoMenu")).getString( "Move_up" );
private static String szMoveDownButtonText = 
( ResourceBundle.getBundle("GoMenu")).getString( "Move_down" );
private static String szDeleteButtonText = 
( ResourceBundle.getBundle("GoMenu")).getString( "Delete" );
private static String szOKButtonText = 
( ResourceBundle.getBundle("GoMenu")).getString( "OK_Button" );
private static String szCancelButtonText = 
( ResourceBundle.getBundle("GoMenu")).getString( "Cancel_Button" );
private static String szDefaultDialogTitle = 
( ResourceBundle.getBundle("GoMenu")).getString( "Component_Name" );

/**
 * These four strings serve both as the combo box entries and as the card names in gLinkCardPanel,
 * so the item listener can pass the selected entry straight to CardLayout.show and also compare it
 * to pick the branch in the add handler.
 */
private static String szMenuChoiceInternal = 
( ResourceBundle.getBundle("GoMenu")).getString( "Internal_Link" );
private static String szMenuChoiceSmart = 
( ResourceBundle.getBundle("GoMenu")).getString( "Smart_Link" );
private static String szMenuChoiceExternal = 
( ResourceBundle.getBundle("GoMenu")).getString( "External_Link" );
private static String szMenuChoiceFile = 
( ResourceBundle.getBundle("GoMenu")).getString( "File_Link" );

private static String szMenuChoicesText = 
( ResourceBundle.getBundle("GoMenu")).getString( "Menu_Choices" );
private static String szMenuItemNameText = 
( ResourceBundle.getBundle("GoMenu")).getString( "Menu_Item_Name" );
private static String szMenuURLText = 
( ResourceBundle.getBundle("GoMenu")).getString( "Link" );

/**
 * File names joined to codebase when the arrow button's normal and disabled icons are loaded.
 */
private static String szAddButtonFile = "arrow.gif";
private static String szAddButtonGreyFile = "arrow_grey.gif";
private static Dimension szButtonSize = new Dimension(72, 23);

private static String szForms = 
( ResourceBundle.getBundle("GoMenu")).getString( "Use_forms_button" );
private static String szCustom = 
( ResourceBundle.getBundle("GoMenu")).getString( "Use_custom_graphic" );
private static String szNone = 
( ResourceBundle.getBundle("GoMenu")).getString( "No_button" );


/**
 * Command strings passed to fireActionPerformed, so listeners can tell approval from cancellation
 * through the event's action command.
 */
public static final String      CANCEL_SELECTION = "CancelSelection";
public static final String      APPROVE_SELECTION = "ApproveSelection";
public static final int         CANCEL_OPTION = 1;
public static final int         APPROVE_OPTION = 0;
public static final int         ERROR_OPTION = 0;
/**
 * Result reported by showDialog; OK and approveSelection set APPROVE_OPTION, while Cancel,
 * cancelSelection and closing the window set CANCEL_OPTION.
 */
public int                      returnValue = APPROVE_OPTION;

/**
 * Static, so every wizard shares the last file dialog opened by any of them; the browse handler
 * replaces it on each click.
 */
public static FileDialog chooser = null;

    // dialog variables
int componentAppearance = 0; // forms
/**
 * Button text shown in the forms field; it is updated from that field only when OK is pressed, so
 * Cancel keeps the previous value for getButtonText.
 */
String textInfo = ( ResourceBundle.getBundle("GoMenu")).getString( "Default_button_name" );
/**
 * Graphic file name; showDialog displays it with codebase in front, and OK replaces it with
 * whatever the custom field then holds.
 */
String graphicInfo = "goIcon.gif";
/**
 * Dialog title, taken from the constructor's infoText.
 */
String titleText;

/**
 * linkData and nameData are filled by OK, one entry per menu row; smartID holds, for each row of
 * the smart-link table, the asset id of that row's node as a string, at the same index as the row.
 */
Vector linkData, nameData, rowData, smartID;

JRadioButton      formsButton, customButton, noButton;
JTextField        formsField, customField;
JTabbedPane       tabPane;
JButton           graphicButton;
JButton           gMoveUpButton, gMoveDownButton, gDeleteButton,
                  gOKButton, gCancelButton;
/**
 * Base path put in front of every image file name this class loads and of the default graphic.
 */
String            codebase;

// These are for getting the dialog to work.
SiteBrowser sbTree;

/**
 * Asset manager used to register nodes and files as assets and to turn asset ids into the relative
 * locations kept in stored links.
 */
DAssetManager      asm;
/**
 * Filled by initSmartLinks: thisNode is a new DNode and the others are its neighbours, each null
 * when that neighbour does not exist.
 */
DNode              thisNode, homeNode, upNode, prevNode, nextNode,
                   childNode, blankNode;

/**
 * Receives the errors raised through Alert.
 */
ComponentExceptionHandler handler;

/**
 * Replaced by each click on the graphic browse button.
 */
NImageDialog      imageDialog;

private JLabel    gMenuURLLabel, gMenuItemLabel, gMenuChoicesLabel;

    // Link chooser widgets
JComboBox         gLinkChooser;
/**
 * Arrow button that copies the selected source entry into the menu; it is enabled only while some
 * source card has a selection, and moved vertically whenever the card changes.
 */
JButton           gAddButton;
JPanel            gLinkCardPanel;
CardLayout        gLinkLayout;

/**
 * Enables or disables the move and delete buttons together. Disabling also clears the menu table's
 * selection, so a source selection and a menu selection never stand at once: each source listener
 * calls this with false after enabling the arrow, and the menu listener clears the sources in
 * turn.
 */
public void enableLinkButtons(boolean enable) {

    // Deal with the side buttons
    gMoveUpButton.setEnabled(enable);
    gMoveDownButton.setEnabled(enable);
    gDeleteButton.setEnabled(enable);

    // Deselect the selected links (even add), if necessary
    if (!enable)
        gSelectedLinks.clearSelection();
}

    // "Smart Links" code
SimpleTable       gSmartLinks;
/**
 * Holds gSmartLinks as the card shown for the smart-link choice.
 */
JPanel            SmartPanel;

/**
 * Fills the one-column smart-link table with a row for each neighbour that exists, in the order
 * home, up, next, previous and first child. Each such node is registered with the asset manager,
 * and its id is added to smartID. Rows and ids are added in pairs, so row n's id is smartID
 * element n. For example, with no parent the "Up" row is skipped, and the next-page row takes
 * index 1 with its id at smartID index 1. This must run after smartID and gSmartLinks exist, as
 * showDialog arranges.
 */
public void initSmartLinks() {
    
    thisNode = new DNode();

    gSmartLinks.addColumn ( ( ResourceBundle.getBundle("GoMenu")).getString( "Smart_Links" ) );

    homeNode = thisNode.getHomeNode();
    if( homeNode != null ) {
        gSmartLinks.addRow ( ( ResourceBundle.getBundle("GoMenu")).getString( "Home" ) );
        // Ids are stored as strings because the add handler concatenates them into the
        // "smart(...)" link.
        smartID.addElement (Integer.toString(asm.AddAsset( homeNode )) );
    }

    upNode = thisNode.getParentNode();
    if( upNode != null ) {
        gSmartLinks.addRow ( ( ResourceBundle.getBundle("GoMenu")).getString( "Up" ) );
        smartID.addElement (Integer.toString(asm.AddAsset( upNode )) );
    }

    nextNode = thisNode.getNextSiblingNode();
    if ( nextNode != null ) {
        gSmartLinks.addRow ( ( ResourceBundle.getBundle("GoMenu")).getString( "Next_Page" ) );
        smartID.addElement (Integer.toString(asm.AddAsset( nextNode )) );
    }

    prevNode = thisNode.getPreviousSiblingNode();
    if( prevNode != null ) {
        gSmartLinks.addRow ( ( ResourceBundle.getBundle("GoMenu")).getString( "Previous_Page" ) );
        smartID.addElement (Integer.toString(asm.AddAsset( prevNode )) );
    }

    childNode = thisNode.getFirstChildNode();
    if( childNode != null ) {
        gSmartLinks.addRow ( ( ResourceBundle.getBundle("GoMenu")).getString( "First_Child_Page" ) );
        smartID.addElement (Integer.toString(asm.AddAsset( childNode )) );
    }
}

    // "External Links" code
JPanel                      ExternalPanel;
JComboBox                   gExternalLinkProtocolChooser;
JTextField                  gExternalLinkURLField;
private static String szExternalAssetText = 
( ResourceBundle.getBundle("GoMenu")).getString( "Asset_Name" );
JTextField                  gExternalLinkAssetField;
JLabel                      gExternalLinkAssetLabel;
/**
 * Two columns, the full link with protocol and the display name; rows are added by pressing Enter
 * in either text field.
 */
SimpleTable                 gExternalLinks;

    // "File Links" code
JPanel                      FilePanel;
JLabel                      gFilePathLabel;
private static String szFilePathText = 
( ResourceBundle.getBundle("GoMenu")).getString( "Path" );
JTextField                  gFileLinkPath;
JLabel                      gFileAssetLabel;
private static String szFileAssetText = 
( ResourceBundle.getBundle("GoMenu")).getString( "Asset_Name" );
JTextField                  gFileLinkAssetField;
JButton                     gFileLinkBrowseButton;
private static String szFileButtonText = 
( ResourceBundle.getBundle("GoMenu")).getString( "Browse" );
/**
 * Two columns, the file path and its display name, filled the same way as gExternalLinks.
 */
SimpleTable                 gFileLinks;

    // The state of the menu
SimpleTable                 gSelectedLinks;
/**
 * Stored link for each menu row, at the same index as that row in gSelectedLinks. For site and
 * file entries it is the asset's relative location followed by a tag naming the kind and asset id.
 * For smart entries it is the row text with the node's id, and for external entries it is the full
 * URL. Every handler that adds, moves or deletes menu rows changes this list the same way, so the
 * indexes stay matched.
 */
Vector                      gSelectedData;


    // Approve / Cancel methods

public void approveSelection() {
    // Disposes the dialog only if showDialog has made one, then notifies listeners with
    // APPROVE_SELECTION.
    returnValue = APPROVE_OPTION;
    if ( jDialog != null )
        this.dispose();
    fireActionPerformed( APPROVE_SELECTION );
}

//-----------------------------------------------------------------------------------

public void cancelSelection() {
    returnValue = CANCEL_OPTION;
    if ( jDialog != null )
        this.dispose();
    fireActionPerformed( CANCEL_SELECTION );
}

    // ActionListener handler
public void addActionListener(ActionListener l) 
{
    // Listeners are kept in JComponent's listenerList under the ActionListener class key, so other
    // listener types in that list are left alone.
    super.listenerList.add(ActionListener.class, l);
}

//-----------------------------------------------------------------------------------

public void removeActionListener(ActionListener l) 
{
    super.listenerList.remove(ActionListener.class, l);
}

//-----------------------------------------------------------------------------------

protected void fireActionPerformed(String command) 
{
    // getListenerList returns class and listener in alternating slots, so the loop steps back two
    // at a time from the last pair, calling listeners in reverse order of registration; with two
    // listeners the array has four slots and i takes 2, then 0.
    Object[] listeners = super.listenerList.getListenerList();
    ActionEvent e = null;

    for (int i = listeners.length-2; i>=0; i-=2) {
        if (listeners[i]==ActionListener.class) {
            // The event is built only when the first matching listener is found, and that one
            // object is shared by all of them.
            if (e == null) {
                e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command);
            }
            ((ActionListener)listeners[i+1]).actionPerformed(e);
        }
    }
}

//-----------------------------------------------------------------------------------
/** Constructor to use when creating a new GoMenuWizard. */

    public GoMenuWizard( String      infoText,
                         ComponentExceptionHandler eh,
                         SiteBrowser      sb,
                         String      cb,
						 DAssetManager    am
                         ) throws com.netobjects.nfx.util.InternalError 
    {
        // The constructor only stores collaborators; no widget is built until showDialog.
        codebase = cb;
        sbTree = sb;
        asm = am;
        handler = eh;
        titleText = infoText;

        // This list is created once per wizard and emptied by each showDialog. It holds the link
        // strings that match the rows of gSelectedLinks.
        gSelectedData = new Vector ();
    }

//------------------------------------------------------------------------------------------

    public void dispose() 
    {
        // Needs a prior showDialog, because jDialog is null until then.
        jDialog.dispose();
    }

//------------------------------------------------------------------------------------------

    public int showDialog(Frame f) 
    {   
        // Each call builds a fresh dialog and widgets; the site browser, asset manager and
        // gSelectedData are carried over from the constructor.
        jDialog = new NFXJDialog(f, titleText);
        
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        // 247 and 178 are about half of the 495 by 357 size set below, so the dialog is centred;
        // on a 1024 by 768 screen it lands at 265, 206.
        jDialog.setLocation(screenSize.width / 2 - 247, screenSize.height / 2 - 178);

        // Closing the window disposes it and returns CANCEL_OPTION. It fires no action.
        jDialog.addWindowListener( new WindowAdapter() {
            public void windowClosing(WindowEvent evt) 
            {
                returnValue = CANCEL_OPTION;
                dispose();
            }       
        });

        Container contentPane = jDialog.getContentPane();     
        // Null layout: every child is placed by its own setBounds call, so changing a size means
        // editing the matching coordinates by hand.
        contentPane.setLayout(null);

        // New lists on each call, so results of an earlier run are dropped, and OK appends only
        // the rows from this run.
        linkData = new Vector ();
        nameData = new Vector ();
        smartID = new Vector ();
        // The menu table below is new, so the links that match its rows start empty too.
        gSelectedData.removeAllElements ();

        JPanel mediary = new JPanel ();
        mediary.setLayout(null);
        mediary.setBounds( 0, 0, 492, 296);

        gLinkLayout = new CardLayout ();
        mediary.add(gLinkCardPanel = new JPanel (gLinkLayout, true));
        sbTree.setSize(184, 224);
        // The site browser is shared between runs, so any selection left from an earlier run is
        // cleared before the tree is shown.
        sbTree.getTree().clearSelection ();
        gLinkCardPanel.add(szMenuChoiceInternal, sbTree);
        // Selecting a tree node enables the arrow button and clears the menu selection; an emptied
        // selection changes nothing, so the arrow stays as it was.
        sbTree.addTreeSelectionListener(new TreeSelectionListener () {
            public void valueChanged (TreeSelectionEvent evt) {
                if ( !sbTree.getTree().isSelectionEmpty() ) {
                    gAddButton.setEnabled(true);
                    enableLinkButtons(false);
                }
            }
        });

        SmartPanel = new JPanel ();
        SmartPanel.setLayout (null);
        gSmartLinks = new SimpleTable (0, 0);
        // Called before the table is configured, since it adds the column that setEditable(0, ...)
        // then refers to.
        initSmartLinks();
        gSmartLinks.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        gSmartLinks.setEditable ( 0, false );
        gSmartLinks.addListSelectionListener ( new ListSelectionListener ( ) {
            public void valueChanged (ListSelectionEvent evt) {
                ListSelectionModel lsm = (ListSelectionModel)evt.getSource ();
                if ( !lsm.isSelectionEmpty() ) {
                    gAddButton.setEnabled ( true );
                    enableLinkButtons(false);
                }
            }
        });
        SmartPanel.add (gSmartLinks);
        gSmartLinks.setSize (184, 224);
        gLinkCardPanel.add(szMenuChoiceSmart, SmartPanel);

        ExternalPanel = new JPanel ();
        ExternalPanel.setLayout (null);
        Object[] items = { ( ResourceBundle.getBundle("GoMenu")).getString( "URL_format_none" ),
                            "http://", "ftp://", "mailto:", "news:", "shttp://", "https://",
                           "file:///", "javascript:", "gopher://", "snews://", "telnet://", 
                           "rlogin://", "tn3270://", "wais://", "       " };
        gExternalLinkProtocolChooser = new JComboBox (items);
        gExternalLinkProtocolChooser.setSelectedItem ( "http://" );
        ExternalPanel.add (gExternalLinkProtocolChooser);
        gExternalLinkProtocolChooser.setBounds(0, 0, 72, 23);

        gExternalLinkURLField = new JTextField (128);
        ExternalPanel.add (gExternalLinkURLField);
        gExternalLinkURLField.setBounds(76, 0, 108, 23);
        
        gExternalLinkAssetLabel = new JLabel ( szExternalAssetText, SwingConstants.LEFT );
        ExternalPanel.add (gExternalLinkAssetLabel);
        gExternalLinkAssetLabel.setBounds (0, 23, 76, 23);
        
        gExternalLinkAssetField = new JTextField (128);
        ExternalPanel.add (gExternalLinkAssetField);
        gExternalLinkAssetField.setBounds (0, 46, 184, 23);
        gExternalLinkAssetField.addActionListener( new ActionListener () {
            public void actionPerformed (ActionEvent evt) {
                gExternalLinks.clearSelection();
                if ( !gExternalLinkURLField.getText().equals ( "" ) ) {
                    String link, asset;
                    String protocol = (String)gExternalLinkProtocolChooser.getSelectedItem();
                    // The no-protocol entry is recognised by comparing against its bundle text; in
                    // that case the URL text is used unchanged.
                    if ( protocol.equals ( ( ResourceBundle.getBundle("GoMenu")).getString( "URL_format_none" ) ) )
                        link = gExternalLinkURLField.getText();
                    else
                        link = protocol + gExternalLinkURLField.getText();
                    if ( gExternalLinkAssetField.getText().equals ( "" ) )
                        asset = gExternalLinkURLField.getText();
                    else 
                        asset = gExternalLinkAssetField.getText();
                    Vector edata = new Vector (2);
                    edata.addElement ( link );
                    edata.addElement ( asset );
                    // A clone is handed to the table so the row does not share the local vector.
                    gExternalLinks.addRow ( (Vector)edata.clone() );
                    gExternalLinks.setSelectedRow ( gExternalLinks.getRowCount() - 1 );
                }
            }
        });

        // Same steps as the name field's handler above, run when Enter is pressed in the URL
        // field.
        gExternalLinkURLField.addActionListener( new ActionListener() {
            public void actionPerformed (ActionEvent evt) {
                gExternalLinks.clearSelection();
                if ( !gExternalLinkURLField.getText().equals ( "" ) ) {
                    String link, asset;
                    String protocol = ( (String)gExternalLinkProtocolChooser.getSelectedItem() );
                    if ( protocol.equals ( ( ResourceBundle.getBundle("GoMenu")).getString( "URL_format_none" ) ) )
                        link = gExternalLinkURLField.getText();
                    else
                        link = protocol + gExternalLinkURLField.getText();
                    if ( gExternalLinkAssetField.getText().equals ( "" ) )
                        asset = gExternalLinkURLField.getText();
                    else 
                        asset = gExternalLinkAssetField.getText();
                    Vector edata = new Vector (2);
                    edata.addElement ( link );
                    edata.addElement ( asset );
                    gExternalLinks.addRow ( (Vector)edata.clone() );
                    gExternalLinks.setSelectedRow ( gExternalLinks.getRowCount() - 1 );
                }
            }
        });

        gExternalLinks = new SimpleTable (0, 0);
        gExternalLinks.addColumn ( ( ResourceBundle.getBundle("GoMenu")).getString( "URL" ) );
        gExternalLinks.addColumn ( ( ResourceBundle.getBundle("GoMenu")).getString( "Name_for_URL" ) );
        gExternalLinks.setEditable (0, false);
        gExternalLinks.setEditable (1, false);
        gExternalLinks.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        ExternalPanel.add (gExternalLinks);
        gExternalLinks.setBounds (0, 75, 184, 149);
        // Loading a row puts its name in the name field and splits its link back into protocol and
        // remainder for the chooser and URL field, then enables the arrow button and clears the
        // menu selection.
        gExternalLinks.addListSelectionListener( new ListSelectionListener () {
            public void valueChanged (ListSelectionEvent evt) {
                ListSelectionModel lsm = (ListSelectionModel)evt.getSource();
                if ( !lsm.isSelectionEmpty() ) {
                    gExternalLinkAssetField.setText ( (String)gExternalLinks.getSelectedRowData().elementAt(1) );
                    String extURL = (String)(gExternalLinks.getSelectedRowData().elementAt(0) );
                    // Figure out which part of the link is protocol and which is actual link info
                    int i, end;
                    i = extURL.indexOf(":");
                    end = i;
                    if (extURL.charAt(i + 1) == '/') {
                        if (extURL.charAt(i + 2) == '/') {
                            if (extURL.charAt(i + 3) == '/') 
                                end = i + 3;
                            else 
                                end = i + 2;
                        }
                        else 
                            end = i + 1;
                    }
                    gExternalLinkURLField.setText ( extURL.substring (end + 1) );
                    gExternalLinkProtocolChooser.setSelectedItem ( extURL.substring (0, end + 1) );
                    gAddButton.setEnabled ( true );
                    enableLinkButtons(false);
                }
            }
        });
        gLinkCardPanel.add(szMenuChoiceExternal, ExternalPanel);

        FilePanel = new JPanel ();
        FilePanel.setLayout (null);
        gFilePathLabel = new JLabel (szFilePathText);
        FilePanel.add (gFilePathLabel);
        gFilePathLabel.setBounds (0, 0, 40, 23);

        gFileLinkPath = new JTextField (128);
        FilePanel.add (gFileLinkPath);
        gFileLinkPath.setBounds (40, 0, 144, 23);

        gFileLinkBrowseButton = new JButton (szFileButtonText);
        FilePanel.add (gFileLinkBrowseButton);
        gFileLinkBrowseButton.setMargin (new Insets(1, 1, 1, 1));
        gFileLinkBrowseButton.setBounds (112, 27, 72, 23);
        gFileLinkBrowseButton.setEnabled (true);
        // FileDialog.getFile returns null when the user cancels, so the path is set only when a
        // file was chosen; the path is the directory followed by the file name.
        gFileLinkBrowseButton.addActionListener( new ActionListener () {
            public void actionPerformed (ActionEvent evt) {
                // Nothing chosen leaves the path as it was.
                chooser = new FileDialog ( jDialog, szFileButtonText, FileDialog.LOAD );
                chooser.show ();
                if ( chooser.getFile() != null )
                    gFileLinkPath.setText ( chooser.getDirectory() + chooser.getFile() );
            }
        });

        gFileAssetLabel = new JLabel (szFileAssetText);
        FilePanel.add (gFileAssetLabel);
        gFileAssetLabel.setBounds (0, 50, 112, 23);

        gFileLinkAssetField = new JTextField (128);
        FilePanel.add (gFileLinkAssetField);
        gFileLinkAssetField.setBounds (0, 73, 184, 23);
        // Mirrors the external handler: Enter in the name field adds (path, name) when the path is
        // not empty, uses the path as the name when the name field is blank, and selects the new
        // row.
        gFileLinkAssetField.addActionListener( new ActionListener() {
            public void actionPerformed (ActionEvent evt) {
                gFileLinks.clearSelection();
                if ( !gFileLinkPath.getText().equals ( "" ) ) {
                    String link, asset;
                    link = gFileLinkPath.getText();
                    if ( gFileLinkAssetField.getText().equals ( "" ) )
                        asset = gFileLinkPath.getText();
                    else
                        asset = gFileLinkAssetField.getText();
                    Vector data = new Vector (2);
                    data.addElement ( link );
                    data.addElement ( asset );
                    gFileLinks.addRow ( (Vector)data.clone() );
                    gFileLinks.setSelectedRow ( gFileLinks.getRowCount() - 1 );
                }
            }
        });
        // Same steps when Enter is pressed in the path field.
        gFileLinkPath.addActionListener( new ActionListener () {
            public void actionPerformed (ActionEvent evt) {
                gFileLinks.clearSelection();
                if ( !gFileLinkPath.getText().equals ( "" ) ) {
                    String link, asset;
                    link = gFileLinkPath.getText();
                    if ( gFileLinkAssetField.getText().equals ( "" ) )
                        asset = gFileLinkPath.getText();
                    else
                        asset = gFileLinkAssetField.getText();
                    Vector data = new Vector (2);
                    data.addElement ( link );
                    data.addElement ( asset );
                    gFileLinks.addRow ( (Vector)data.clone() );
                    gFileLinks.setSelectedRow ( gFileLinks.getRowCount() - 1 );
                }
            }
        });

        gFileLinks = new SimpleTable (0, 0);
        gFileLinks.addColumn ( ( ResourceBundle.getBundle("GoMenu")).getString( "File" ) );
        gFileLinks.addColumn ( ( ResourceBundle.getBundle("GoMenu")).getString( "Name_of_File" ) );
        gFileLinks.setEditable (0, false);
        gFileLinks.setEditable (1, false);
        gFileLinks.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        FilePanel.add (gFileLinks);
        gFileLinks.setBounds (0, 102, 184, 122);
        // Selecting a file row puts its path and name back in the fields, enables the arrow button
        // and clears the menu selection.
        gFileLinks.addListSelectionListener( new ListSelectionListener () {
            public void valueChanged (ListSelectionEvent evt) {
                ListSelectionModel lsm = (ListSelectionModel)evt.getSource();
                if ( !lsm.isSelectionEmpty() ) {
                    gFileLinkAssetField.setText ( (String)gFileLinks.getSelectedRowData().elementAt(1) );
                    gFileLinkPath.setText( (String)gFileLinks.getSelectedRowData().elementAt(0) );
                    gAddButton.setEnabled (true);
                    enableLinkButtons(false);
                }
            }
        });
        gLinkCardPanel.add ( szMenuChoiceFile, FilePanel );

        // The card panel begins on its first card, the site tree, matching the combo box's first
        // entry.
        gLinkCardPanel.setBounds (18, 36, 184, 224);
        gLinkLayout.first(gLinkCardPanel);

        mediary.add(gLinkChooser = new JComboBox());
        gLinkChooser.addItem(szMenuChoiceInternal);
        gLinkChooser.addItem(szMenuChoiceSmart);
        gLinkChooser.addItem(szMenuChoiceExternal);
        gLinkChooser.addItem(szMenuChoiceFile);
        gLinkChooser.setBounds (18, 5, 184, 20);
        // On each change of link source, the arrow button moves to a height set for that card, the
        // new card's selection is cleared and the arrow is disabled, so the user must pick an
        // entry in the new card before adding. The card is shown by name, since the combo entries
        // are the card names.
        gLinkChooser.addItemListener( new ItemListener () {
            public void itemStateChanged (ItemEvent evt) {
                String current = ( (String)gLinkChooser.getSelectedItem() );
                if ( current.equals( szMenuChoiceInternal ) ) {
                    gAddButton.setLocation (212, 36);
                    sbTree.getTree().clearSelection();
                }
                else if ( current.equals( szMenuChoiceSmart ) ) {
                    gAddButton.setLocation (212, 36);
                    gSmartLinks.clearSelection();
                }
                else if ( current.equals( szMenuChoiceExternal ) ) {
                    gAddButton.setLocation (212, 131);
                    gExternalLinks.clearSelection();
                }
                else if ( current.equals( szMenuChoiceFile ) ) {
                    gAddButton.setLocation (212, 158);
                    gFileLinks.clearSelection();
                }
                gAddButton.setEnabled(false);
                gLinkLayout.show(gLinkCardPanel, current);
            } 
         } );

        // The icon's description is the localised Add_Link text, and a grey icon is set for the
        // disabled state.
        mediary.add(gAddButton =
                new JButton( new ImageIcon( codebase + szAddButtonFile,
                ( ResourceBundle.getBundle("GoMenu")).getString( "Add_Link" ) ) ) );
        gAddButton.setBounds (212, 36, 28, 23);
        gAddButton.setMargin(new Insets(1, 1, 1, 1));
        gAddButton.setEnabled( false );
        gAddButton.setDisabledIcon( new ImageIcon( codebase + szAddButtonGreyFile ) );
        // Branches on the current source. Each branch appends one row to gSelectedLinks and one
        // string to gSelectedData, keeping the two in step; the name in column 1 can afterwards be
        // edited in the menu table.
        gAddButton.addActionListener( new ActionListener () {
            public void actionPerformed (ActionEvent evt) {
                String current = ( (String)gLinkChooser.getSelectedItem() );
                if ( current.equals( szMenuChoiceInternal ) ) {
                    Vector data = new Vector (2);
                    DNode node = sbTree.getSelectedNode();
                    // The node is registered as an asset, and its relative location becomes both
                    // column 0 of the row and the start of the stored link, which then carries
                    // "......internal(", the id and ")".
                    int tempID = asm.AddAsset ( node );
                    data.addElement (asm.GetAssetRelativeLocation( tempID, 1, 1 ) );
                    gSelectedData.addElement ( asm.GetAssetRelativeLocation( tempID, 1, 1) + "......internal(" +
                                               tempID + ")" );
                    data.addElement ( node.getNodeName() );
                    gSelectedLinks.addRow ( (Vector)data.clone() );
                }
                else if ( current.equals( szMenuChoiceSmart ) ) {
                    Vector data = new Vector (2);
                    // Smart rows have one column, so the label fills both menu columns, and the
                    // node's id comes from smartID at the selected row's index.
                    String slink = ((String)gSmartLinks.getSelectedRowData().elementAt(0) );
                    data.addElement ( slink );
                    gSelectedData.addElement ( slink + "......smart(" +
                                               smartID.elementAt(gSmartLinks.getSelectedRow() ) + ")" );
                    data.addElement ( slink );
                    gSelectedLinks.addRow ( (Vector)data.clone() );
                }
                else if ( current.equals( szMenuChoiceExternal ) ) {
                    // External entries are stored as the full link itself, with no asset id, and
                    // the two-column source row is copied as it stands.
                    gSelectedData.addElement ( gExternalLinks.getSelectedRowData().elementAt(0) );
                    gSelectedLinks.addRow ( (Vector)(gExternalLinks.getSelectedRowData().clone() ));
                }
                else if ( current.equals( szMenuChoiceFile ) ) {
                    // The file path is registered as an asset of type "Image"; the stored link is
                    // its relative location tagged with "......file(" and the id, while the menu
                    // row shows the path and name from the file table.
                    int tempID = asm.AddAsset ( (String)(gFileLinks.getSelectedRowData().elementAt(0)), "Image", "" );
                    gSelectedData.addElement ( asm.GetAssetRelativeLocation( tempID, 1, 1 ) + 
                                               "......file(" + tempID + ")" );
                    gSelectedLinks.addRow( (Vector)(gFileLinks.getSelectedRowData().clone() ) );
                }
            }
        });

        // Selected links widget: the menu items
        gSelectedLinks = new SimpleTable (0, 0);
        gSelectedLinks.addColumn(szMenuURLText);
        gSelectedLinks.addColumn(szMenuItemNameText);
        gSelectedLinks.setEditable(0, false);
        // Only column 1, the menu item name, can be edited; OK reads the names from that column.
        gSelectedLinks.setEditable(1, true);
        gSelectedLinks.setHighlightColor(Color.black);
        gSelectedLinks.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Selecting a menu row enables move and delete, disables the arrow and clears every source
        // selection, so the arrow cannot add while a menu row is chosen.
        gSelectedLinks.addListSelectionListener( new ListSelectionListener () {
            public void valueChanged (ListSelectionEvent evt) {
                ListSelectionModel lsm = (ListSelectionModel)evt.getSource ();
                if ( !lsm.isSelectionEmpty() ) {
                    enableLinkButtons(true);
                    gAddButton.setEnabled (false);
                    sbTree.getTree().clearSelection();
                    gSmartLinks.clearSelection();
                    gExternalLinks.clearSelection ();
                    gFileLinks.clearSelection ();
                }
            }
        });
        mediary.add (gSelectedLinks);
        gSelectedLinks.setBounds (250, 5, 225, 229);

        // Initialize the remaining buttons on the widget
        contentPane.add (gOKButton = new JButton (szOKButtonText));
        contentPane.add (gCancelButton = new JButton (szCancelButtonText));
        mediary.add (gDeleteButton = new JButton (szDeleteButtonText));
        mediary.add (gMoveUpButton = new JButton (szMoveUpButtonText));
        mediary.add (gMoveDownButton = new JButton (szMoveDownButtonText));

        // Get ready to add ourself to the wizard panel
        tabPane = new JTabbedPane (SwingConstants.TOP);
        // The menu-building panel is the first tab.
        tabPane.addTab ( ( ResourceBundle.getBundle("GoMenu")).getString( "Menu_Items" ), mediary);

        // Button format tab: one radio button for each format
        JPanel buttonPanel = new JPanel ();
        buttonPanel.setLayout (null);
        buttonPanel.setBounds( 0, 0, 492, 296);
        formsButton = new JRadioButton (szForms);
        customButton = new JRadioButton (szCustom);
        noButton = new JRadioButton (szNone);

        // The group lets only one format be chosen; forms is selected by default, matching
        // componentAppearance 0 and the field states set below.
        ButtonGroup group = new ButtonGroup ();

        group.add (formsButton);
        group.add (customButton);
        group.add (noButton);

        buttonPanel.add (formsButton);
        buttonPanel.add (customButton);
        buttonPanel.add (noButton);

        formsButton.setSelected (true);

        // Headings
        JLabel buttonLabel = new JLabel ( ( ResourceBundle.getBundle("GoMenu")).getString( "Choose_format" ) );
        JLabel exampleLabel = new JLabel ( ( ResourceBundle.getBundle("GoMenu")).getString( "Example" ) );

        buttonPanel.add (exampleLabel);
        exampleLabel.setBounds (10, 5, 100, 23);

        buttonPanel.add (buttonLabel);
        buttonLabel.setBounds (140, 5, 350, 23);

        // The text label and a picture of each format
        JLabel formsLabel = new JLabel ( ( ResourceBundle.getBundle("GoMenu")).getString( "Text" ) );
        buttonPanel.add (formsLabel);
        formsLabel.setBounds (170, 70, 45, 23);

        JLabel formIcon = new JLabel (new ImageIcon(codebase + "go_menu_form.gif"));
        JLabel customIcon = new JLabel (new ImageIcon(codebase + "go_menu_graphic.gif"));
        JLabel noIcon = new JLabel (new ImageIcon(codebase + "go_menu_none.gif"));
        
        buttonPanel.add (formIcon);
        buttonPanel.add (customIcon);
        buttonPanel.add (noIcon);
        formIcon.setBounds (10, 37, 120, 36);
        customIcon.setBounds (10, 107, 120, 36);
        noIcon.setBounds (10, 177, 120, 36);

        // The button text and custom graphic fields
        formsField = new JTextField (50);
        formsField.setText(textInfo);
        buttonPanel.add (formsField);
        formsField.setBounds (210, 70, 100, 23);
        
        customField = new JTextField (50);
        // The custom field starts with codebase joined to graphicInfo and stays disabled until the
        // custom format is picked.
        customField.setText( codebase + graphicInfo );
        buttonPanel.add (customField);
        customField.setEnabled (false);
        customField.setBounds (210, 140, 100, 23);

        // Browse for a custom graphic
        graphicButton = new JButton ( ( ResourceBundle.getBundle("GoMenu")).getString( "Browse" ) );
        buttonPanel.add(graphicButton);
        graphicButton.setEnabled (false);
        graphicButton.setMargin (new Insets(1, 1, 1, 1));
        graphicButton.setBounds (320, 140, 72, 23);
        // Opens the image dialog, puts the relative location of the asset id it returns into the
        // custom field, then passes that id to RemoveAsset, so only the location text is kept.
        graphicButton.addActionListener( new ActionListener () {
            public void actionPerformed (ActionEvent evt) {
                imageDialog = new NImageDialog();
                int retVal = imageDialog.show();
                customField.setText (asm.GetAssetRelativeLocation(retVal, 0, 1));
                asm.RemoveAsset(retVal);
            }
        });

        formsButton.setBounds (145, 50, 350, 15);
        customButton.setBounds (145, 120, 350, 15);
        noButton.setBounds (145, 190, 350, 15);

        // The radio buttons turn the fields on and off
        RadioListener rListener = new RadioListener();
        // One listener serves all three buttons and tells them apart by action command.
        formsButton.addActionListener(rListener);
        customButton.addActionListener(rListener);
        noButton.addActionListener(rListener);

        // Add the two panels to the tabbed panel
        tabPane.addTab ( ( ResourceBundle.getBundle("GoMenu")).getString( "Button_Format" ), buttonPanel);
        contentPane.add(tabPane);
        tabPane.setBounds( 0, 0, 493, 296);

        // Tie up all loose ends
        gOKButton.setBounds (326, 300, 74, 23);
        gOKButton.setMargin (new Insets(1, 1, 1, 1));

        gCancelButton.setBounds (404, 300, 73, 23);
        gCancelButton.setMargin (new Insets(1, 1, 1, 1));

        gMoveUpButton.setBounds (250, 237, 72, 23);
        gMoveUpButton.setMargin (new Insets(1, 1, 1, 1));
        gMoveUpButton.setEnabled(false);
        
        gMoveDownButton.setBounds (326, 237, 74, 23);
        gMoveDownButton.setMargin (new Insets(1, 1, 1, 1));
        gMoveDownButton.setEnabled (false);
        
        gDeleteButton.setBounds (404, 237, 73, 23);
        gDeleteButton.setMargin (new Insets(1, 1, 1, 1));
        gDeleteButton.setEnabled (false);
        
        gOKButton.addActionListener( new ActionListener () {
            public void actionPerformed (ActionEvent evt) {
                // Pairs row i of the menu table with element i of gSelectedData, taking the name
                // from column 1 so any edit made in the table is kept; with three rows, linkData
                // and nameData each gain three entries in table order.
                rowData = gSelectedLinks.getAllData ();
                for(int i = 0; i < rowData.size(); i++) {
                    linkData.addElement(gSelectedData.elementAt(i));
                    nameData.addElement(( (Vector)rowData.elementAt(i) ).elementAt(1));
                }

                // Button text and graphic are saved only here, so Cancel leaves the previous
                // values.
                textInfo = formsField.getText();
                graphicInfo = customField.getText();

                returnValue = APPROVE_OPTION;
                approveSelection();
            }
        });

        gCancelButton.addActionListener( new ActionListener () {
            public void actionPerformed (ActionEvent evt) {
                returnValue = CANCEL_OPTION;
                cancelSelection ( );
            }
        });

        gMoveUpButton.addActionListener (new ActionListener () {
            public void actionPerformed (ActionEvent evt) {
                // Move down is enabled whether or not the move happens.
                gMoveDownButton.setEnabled(true);

                int mark = gSelectedLinks.getSelectedRow();
                // The top row, or no row, cannot move up.
                if ( mark < 1 )
                    return;
                // gSelectedData is swapped first and the table row moved after, so both keep the
                // same order; with links A, B, C and row 2 selected, the list becomes A, C, B.
                Object tmp1, tmp2;
                tmp1 = gSelectedData.elementAt(mark);
                tmp2 = gSelectedData.elementAt(mark-1);
                gSelectedData.setElementAt(tmp2, mark);
                gSelectedData.setElementAt(tmp1, mark-1);
                
                gSelectedLinks.moveUpSelected();
            }
        });

        gMoveDownButton.addActionListener (new ActionListener () {
            public void actionPerformed (ActionEvent evt) {
                gMoveUpButton.setEnabled(true);

                int mark = gSelectedLinks.getSelectedRow();
                // The bottom row, or no row, cannot move down.
                if ( mark < 0 || mark >= gSelectedLinks.getRowCount() - 1 )
                    return;
                // The same swap one place lower: with A, B, C and row 0 selected, the list becomes
                // B, A, C.
                Object tmp1, tmp2;
                tmp1 = gSelectedData.elementAt(mark);
                tmp2 = gSelectedData.elementAt(mark+1);
                gSelectedData.setElementAt(tmp2, mark);
                gSelectedData.setElementAt(tmp1, mark+1);

                gSelectedLinks.moveDownSelected();
            }
        });

        gDeleteButton.addActionListener (new ActionListener () {
            public void actionPerformed (ActionEvent evt) {
                // With no row selected, nothing is deleted.
                if ( gSelectedLinks.getSelectedRow() < 0 )
                    return;
                // The index is read from the table before the row is removed, so the stored link
                // and its row go together.
                gSelectedData.removeElementAt(gSelectedLinks.getSelectedRow());
                gSelectedLinks.removeSelected();
                // Once the menu is empty, the move and delete buttons are disabled and the
                // selection cleared.
                if ( gSelectedLinks.getRowCount() < 1 )
                    enableLinkButtons(false);
            }
        });        

        // pack runs before the fixed size below, which then replaces the packed size.
        jDialog.pack();

        // Selecting the second tab and then the first leaves the menu tab in front when the dialog
        // opens.
        tabPane.setSelectedIndex(1);
        tabPane.setSelectedIndex(0);
        
        // Fixed size and no resizing, because the null layouts do not adapt to a changed size.
        jDialog.setSize(495, 357);
        jDialog.setResizable(false);
        jDialog.show();   

        // returnValue is read once show() returns. It is APPROVE_OPTION unless Cancel or a window
        // close set it to CANCEL_OPTION.
        return returnValue;
    }

//------------------------------------------------------------------------------------------

    // utility method to get the enclosing window
    public Window getWindowAncestor (Component c) 
    {
        Container p;
        // Starts at c's parent, so c itself is never returned even if it is a Window; returns null
        // when no ancestor is a Window.
        for (p = c.getParent (); p != null; p = p.getParent ()) 
        {
            if (p instanceof Window) 
                return (Window)p;
        }
        return null;
    }

//-----------------------------------------------------------------------------------

    public void Alert( String s )
    {
        // Wraps the message in an ExternalError and hands it to the handler given to the
        // constructor.
        ExternalError eer = new ExternalError( s );
        handler.handleException( eer );
    }

//-------------------------------------------------------------------------------

    public Vector getNameData ()
    {
        // Returns a copy, so callers can change the returned vector without touching the wizard's
        // list, though the elements themselves are shared; showDialog must have run, since
        // nameData is created there.
        return (Vector)nameData.clone();
    }

//-------------------------------------------------------------------------------

    public Vector getLinkData ()
    {
        // Same as getNameData for linkData; each element is the stored link matching the name at
        // the same index in getNameData.
        return (Vector)linkData.clone();
    }

//-------------------------------------------------------------------------------

    public int getAppearance ()
    {
        // 0 for a forms button, 1 for a custom graphic and 2 for no button, as set by
        // RadioListener; unlike the text and graphic, this changes as soon as a radio button is
        // clicked, even if the dialog is then cancelled.
        return componentAppearance;
    }

//-------------------------------------------------------------------------------

    public String getButtonText ()
    {
        // The forms text as of the last OK, or the bundle default before any.
        return textInfo;
    }

//-------------------------------------------------------------------------------

    public String getButtonGraphic ()
    {
        // Before any OK this is the bare file name without codebase; after OK it is the custom
        // field's text, which includes codebase if left unchanged.
        return graphicInfo;
    }

//-------------------------------------------------------------------------------

    private class RadioListener implements ActionListener 
    {
        /**
         * A radio button's action command defaults to its label, so comparing it with the bundle
         * texts identifies the button; any other command falls through to the no-button case.
         */
        public void actionPerformed ( ActionEvent e ) 
        {
            String command = e.getActionCommand();
            if ( command.equals ( szForms ) )
            {
                graphicButton.setEnabled (false);
                customField.setEnabled (false);
                formsField.setEnabled (true);
                componentAppearance = 0;
            }
            else if ( command.equals(szCustom) )
            {
                graphicButton.setEnabled (true);
                customField.setEnabled (true);
                formsField.setEnabled (false);
                componentAppearance = 1;
            }
            else // No button
            {
                graphicButton.setEnabled (false);
                customField.setEnabled (false);
                formsField.setEnabled (false);
                componentAppearance = 2;
            }
        }
    } // class RadioListener implements ActionListener
} // class GoMenuWizard extends JComponent
