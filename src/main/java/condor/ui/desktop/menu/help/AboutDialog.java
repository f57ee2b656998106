package condor.ui.desktop.menu.help;

import condor.ui.ApplicationUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * "About" dialog which displays information about Condor.
 */
public class AboutDialog extends JDialog {

	/** Serial version UID. */
	private static final long serialVersionUID = 5765720112437504187L;

	/**
	 * Constructor.
	 * @param parent Parent window of this dialog
	 */
	public AboutDialog(final JFrame parent) {
		// The dialog is modal, so it blocks its parent frame until OK is clicked.
		super(parent, "About Condor 3", true);
		setLayout(new BorderLayout());
		createAboutText();
		createButtonBar();
		pack();
	}

	/**
	 * Fill the dialog with some helpful information.
	 */
	private void createAboutText() {
		final JPanel textPanel = new JPanel();
		final Properties condorProperties = ApplicationUtil.getCondorProperties("condor.properties");
		// The keyword string is expected to be expanded by version control.
		final String revision = "$Rev: 2765 $";
		// The fixed offsets 6 to 11 take "2765 " from "$Rev: 2765 $", including the trailing
		// space. A revision number with a different number of digits shifts the cut.
		final JLabel versionLabel = new JLabel("Condor 3, version " + condorProperties.getProperty("condor.version") + ", "
				+ "Revision: " + revision.substring(6, 11));
		textPanel.add(versionLabel);
		add(textPanel, BorderLayout.CENTER);
	}

	/**
	 * Finalize the dialog - add the OK button.
	 */
	private void createButtonBar() {
		final JPanel buttonPanel = new JPanel();
		final JButton okButton = new JButton("OK");
		buttonPanel.add(okButton);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// Dispose releases the dialog's resources instead of only hiding it.
				AboutDialog.this.dispose();
			}
		});
	}
}
