/*
 * Asks for database credentials in a modal dialog before the application starts. show builds the
 * dialog with fields pre-filled from UserPreferences, and the OK action checks the entries through
 * the datasource context. Valid credentials are saved to the preferences, the owner window and the
 * dialog are disposed, and Controller.startup is called. Invalid ones turn both fields red and
 * leave the dialog open, while closing the dialog ends the program. The three collaborators are
 * injected through Spring setters and must be set before show is called.
 */
package condor.ui.desktop.init;

import condor.core.db.IDatasourceContext;
import condor.core.preferences.UserPreferences;
import condor.ui.controller.Controller;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CredentialDialog
{
	private IDatasourceContext datasourceContext;	
	private Controller controller;	
	private UserPreferences preferences;
	/**
	 * The window passed to show; it is disposed both after valid credentials and when the dialog
	 * is closed.
	 */
	private JWindow parent;
	private JTextField usernameTextfield;
	private JPasswordField passwordTextfield;
	private JDialog dialog;
	
	@Autowired
	public void setController(Controller controller)
	{
		this.controller = controller;
	}
	
	@Autowired
	public void setPreferences(UserPreferences preferences) 
	{
		this.preferences = preferences;
	}

	@Autowired
	public void setDatasourceContext(IDatasourceContext datasourceContext) 
	{
		this.datasourceContext = datasourceContext;
	}
	
	/**
	 * Reads the fields that createUsernamePanel and createPasswordPanel store, so it only works
	 * after show has built them. The password char array is turned into a String and stored in the
	 * preferences in that form.
	 */
	private final Action okAction = new AbstractAction()
	{
		private static final long serialVersionUID = -4360487156105813415L;
		
		@Override
		public void actionPerformed(ActionEvent e)
		{
			String username = usernameTextfield.getText();
			String password = String.valueOf(passwordTextfield.getPassword());
			if(datasourceContext.validateCredentials(username, password))
			{
				preferences.setDatabaseUsername(username);
				preferences.setDatabasePassword(password);
				
				// Both windows are disposed before startup, so the credential UI is gone when the
				// controller starts.
				parent.dispose();
				dialog.dispose();
				
	        	controller.startup();
			}
			else
			{
				// Red text is the only failure feedback; nothing is saved and the dialog stays
				// open for another try.
				usernameTextfield.setForeground(Color.red);
				passwordTextfield.setForeground(Color.red);
			}
		}
	};
	
	public void show(JWindow owner)
	{
		this.parent = owner;
    	Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    	
    	// With the 500x300 fallback the dialog is placed at x=100, y=75; on a 1920x1080 screen it
    	// would be placed at 810, 465.
    	if(dim == null)
		{
			dim = new Dimension(500, 300);
		}
		        	
		// The dialog is owned by the owner window's own owner, not by the JWindow passed in.
		dialog = new JDialog(owner.getOwner());
		// Being modal, setVisible at the end blocks the caller until the dialog is disposed.
		dialog.setModal(true);
		dialog.setResizable(false);
    	dialog.setPreferredSize(new Dimension(300, 150));
		// Centres the 300x150 dialog by subtracting half its width (150) and half its height (75)
		// from the screen centre.
		dialog.setBounds(dim.width/2-150, dim.height/2-75, 300, 150);
		dialog.setTitle("Set database credentials");
        
        dialog.setLayout(new BorderLayout());
        // createButtonPanel sets the default button on the dialog's root pane, so it must run
        // after the dialog is created above.
        JPanel buttonPanel = createButtonPanel();
        JPanel inputFieldPanel = createInputFieldsPanel();
        
        dialog.add(inputFieldPanel, BorderLayout.CENTER);
        dialog.add(buttonPanel, BorderLayout.SOUTH);
        
        // windowClosing fires on the user's close request, not on the dispose calls in the OK
        // action, so valid credentials do not lead to System.exit.
        dialog.addWindowListener( new WindowAdapter() 
        { //close whole program 
        	@Override
        	public void windowClosing(WindowEvent e) 
        	{ 
        		parent.dispose();
            	System.exit(0);
            } 
        });		        
		
        // pack sizes the dialog from its components' preferred sizes, so the final size can differ
        // from the 300x150 bounds set above.
        dialog.pack();
		dialog.setVisible(true);
	}
	
	private JPanel createInputFieldsPanel()
	{
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
		JPanel usernamePanel = createUsernamePanel();
		JPanel passwordPanel = createPasswordPanel();
		panel.add(usernamePanel);
		panel.add(passwordPanel);
		
		return panel;
	}

	private JPanel createUsernamePanel()
	{
		JPanel usernamePanel = new JPanel();
		JLabel labelUsername = new JLabel("username:"); //TODO: language.properties
        labelUsername.setHorizontalAlignment(SwingConstants.RIGHT);
        usernameTextfield = new JTextField(preferences.getDatabaseUsername());
        usernameTextfield.setPreferredSize(new Dimension(100, 20));
        usernameTextfield.setHorizontalAlignment(SwingConstants.LEFT);
        
        usernamePanel.add(labelUsername);
        usernamePanel.add(usernameTextfield);
        
		return usernamePanel;
	}

	private JPanel createPasswordPanel()
	{
		JPanel passwordPanel = new JPanel();
		JLabel labelPassword = new JLabel("password:"); //TODO: language.properties
		labelPassword.setHorizontalAlignment(SwingConstants.RIGHT);
        passwordTextfield = new JPasswordField(preferences.getDatabasePassword());
        passwordTextfield.setPreferredSize(new Dimension(100, 20));
        passwordTextfield.setHorizontalAlignment(SwingConstants.LEFT);
        
        passwordPanel.add(labelPassword);
        passwordPanel.add(passwordTextfield);	
        
		return passwordPanel;
	}

	private JPanel createButtonPanel()
	{
		JPanel buttonPanel = new JPanel();
        JButton okButton = new JButton(okAction);
        // As the default button, OK fires okAction when Enter is pressed in either field.
        dialog.getRootPane().setDefaultButton(okButton);
        okButton.setText("OK"); //TODO: language.properties
	        
        buttonPanel.add(okButton);
        
		return buttonPanel;
	}
}
