// Stand-in for the host program's API: a panel holding a tree of the site's pages, from the home
// page of the page being edited.
package com.netobjects.nfx.sitebrowser;

import com.netobjects.nfc.api.DNode;
import com.netobjects.nfx.util.ComponentExceptionHandler;

import java.awt.BorderLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

public class SiteBrowser extends JPanel
{
	JTree tree;

	public SiteBrowser(String codeBase, String docBase, ComponentExceptionHandler handler)
	{
		super(new BorderLayout());
		tree = new JTree(treeNode(new DNode().getHomeNode()));
		add(new JScrollPane(tree), BorderLayout.CENTER);
	} // end constructor

	DefaultMutableTreeNode treeNode(DNode page)
	{
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(page)
		{
			public String toString()
			{
				return ((DNode) getUserObject()).getNodeName();
			}
		};
		for (DNode child = page.getFirstChildNode(); child != null; child = child.getNextSiblingNode())
			node.add(treeNode(child));
		return node;
	} // end treeNode

	public JTree getTree()
	{
		return tree;
	} // end getTree

	public void addTreeSelectionListener(TreeSelectionListener l)
	{
		tree.addTreeSelectionListener(l);
	} // end addTreeSelectionListener

	/** The selected page, or null. */
	public DNode getSelectedNode()
	{
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
		return (node == null) ? null : (DNode) node.getUserObject();
	} // end getSelectedNode
} // end SiteBrowser
