/*
 * Builds the application menu bar from Spring-injected wizards and the Controller. init adds File,
 * Fetch, View and Help menus in that order, and each item forwards to the controller, to a wizard,
 * or to an Action that wraps them. File covers creating, opening and deleting datasets, switching
 * database and exiting. Fetch starts the mail or Facebook wizard through the controller, and View
 * opens the filter wizard for a static or dynamic view. init must run after injection, since the
 * builders read the injected fields.
 */
package condor.ui.desktop.menu;

import condor.fetcher.facebook.wizard.FacebookFetchWizard;
import condor.fetcher.mail.wizard.MailFetchWizard;
import condor.ui.controller.Controller;
import condor.ui.desktop.graph.filtering.FilterWizard;
import condor.ui.desktop.menu.databaseswitcher.DatabaseSwitcher;
import condor.ui.desktop.menu.datasetopener.DatasetOpener;
import condor.ui.desktop.menu.datasetopener.OpenDatasetWizard;
import condor.ui.desktop.menu.deletedataset.DatasetDeleteAction;
import condor.ui.desktop.menu.deletedataset.DatasetDeleteWizard;
import condor.ui.desktop.menu.help.AboutDialog;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CondorMenu extends JMenuBar
{
	private static final long serialVersionUID = 5249650677501414604L;
	
	@Autowired
	private Controller controller;

	@Autowired
	private MailFetchWizard mailFetcher;
	@Autowired
	private FacebookFetchWizard facebookFetcher;
	@Autowired
	private OpenDatasetWizard openDatasetWizard;
	@Autowired
	private FilterWizard filterWizard;
	@Autowired
	private DatasetDeleteWizard datasetDeleteWizard;

	/**
	 * Menus appear left to right in the order they are added; createProcessMenu adds nothing, so
	 * no Process menu is shown.
	 */
	public void init()
	{
		createFileMenu();
		createFetchMenu();
		createProcessMenu();
		createViewMenu();
		createHelpMenu();
		
		repaint();
	}

	private void createHelpMenu() 
	{
		JMenu helpMenu = new JMenu("Help");
		JMenuItem helpAbout = new JMenuItem("About Condor");
		helpAbout.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// The cast expects the menu bar's root component to be a JFrame, which then owns
				// the about dialog.
				AboutDialog dialog = new AboutDialog((JFrame)SwingUtilities.getRoot(getParent()));
				dialog.setVisible(true);
			}
		});
		helpMenu.add(helpAbout);

		add(helpMenu);
	}

	private void createProcessMenu()
	{
	}

	private void createFileMenu()
	{
		JMenu submenuDataset = new JMenu("Dataset");
		// Gives the Dataset submenu a 10-pixel right margin.
		submenuDataset.setMargin(new Insets(0, 0, 0, 10));
		JMenuItem itemDatasetNew = new JMenuItem("New");
		itemDatasetNew.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				// showInputDialog returns null when the user cancels or closes the prompt; only
				// that case is skipped, so an empty name still reaches createDataset.
				String datasetName = JOptionPane.showInputDialog(null, "Enter a name for the new dataset.",
						"New Dataset", JOptionPane.QUESTION_MESSAGE);
				if (datasetName != null)
				{
					controller.createDataset(datasetName);
				}
			}
		});

		JMenuItem itemDatasetOpen = createOpenDatasetMenuItem();

		JMenuItem itemDatasetDelete = new JMenuItem(new DatasetDeleteAction(controller, datasetDeleteWizard));
		// setText replaces whatever name the action carries, so the item always reads "Delete".
		itemDatasetDelete.setText("Delete");

		submenuDataset.add(itemDatasetNew);
		submenuDataset.add(itemDatasetOpen);
		submenuDataset.add(itemDatasetDelete);

		//item Switch database
		Action switchDatabase = new DatabaseSwitcher(controller);
		JMenuItem itemSwitchDatabase = new JMenuItem(switchDatabase);
		itemSwitchDatabase.setText("Switch database");
		
		//item exit
		JMenuItem itemExit = new JMenuItem("Exit");
		itemExit.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Ends the JVM at once with status 0.
				System.exit(0);
			}
		});

		JMenu fileMenu = new JMenu("File");
		fileMenu.add(submenuDataset);
		fileMenu.addSeparator();
		fileMenu.add(itemSwitchDatabase);
		fileMenu.addSeparator();
		fileMenu.add(itemExit);

		add(fileMenu);
	}

	private JMenuItem createOpenDatasetMenuItem()
	{
		Action openDataset = new DatasetOpener(controller, openDatasetWizard);
		KeyStroke keyOpen = KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK);

		JMenuItem itemDatasetOpen = new JMenuItem(openDataset);
		itemDatasetOpen.setText("Open");
		itemDatasetOpen.setToolTipText("Opens a previously saved database from using the 'Fetch' command.");
		// Binding Ctrl+O in the item's input map with WHEN_IN_FOCUSED_WINDOW runs the same opener
		// action whenever the window holding the menu bar has focus, without the File menu being
		// open.
		itemDatasetOpen.getActionMap().put("openDataset",  openDataset);
		itemDatasetOpen.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyOpen, "openDataset");
		return itemDatasetOpen;
	}

	private void createFetchMenu()
	{
		JMenuItem itemMailFetch = new JMenuItem("Fetch mailbox");
		itemMailFetch.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				controller.invokeFetcher(mailFetcher);
			}
		});
		// The enabled state is read once, when the menu is built, so a later change in
		// isExecutable does not update the item.
		itemMailFetch.setEnabled(mailFetcher.isExecutable());
		
		JMenuItem itemFacebookFetch = new JMenuItem("Fetch facebook profile");
		itemFacebookFetch.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				controller.invokeFetcher(facebookFetcher);
			}
		});
		// Like the mail item, this is enabled or disabled only once, from isExecutable at build
		// time.
		itemFacebookFetch.setEnabled(facebookFetcher.isExecutable());

		JMenu fetchMenu = new JMenu("Fetch");
		fetchMenu.add(itemMailFetch);
		fetchMenu.add(itemFacebookFetch);
		add(fetchMenu);
	}

	private void createViewMenu()
	{
		JMenuItem itemCreateStaticView = new JMenuItem("Create static view");
		itemCreateStaticView.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				// Passing false requests a static view; the dynamic item below passes true to the
				// same wizard.
				filterWizard.show(false);
			}
		});
		
		JMenuItem itemCreateDynamicView = new JMenuItem("Create dynamic view");
		itemCreateDynamicView.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				filterWizard.show(true);
			}
		});
		

		JMenu viewMenu = new JMenu("View");
		viewMenu.add(itemCreateStaticView);
		viewMenu.add(itemCreateDynamicView);
		add(viewMenu);
	}
}
