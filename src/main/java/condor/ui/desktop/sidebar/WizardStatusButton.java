package condor.ui.desktop.sidebar;

import condor.wizardframework.IRunnableWizardStep;
import condor.wizardframework.IWizardModule;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * UI element representing and controlling one wizard.
 */
public class WizardStatusButton extends JPanel {

	/** Serial version UID. */
	private static final long serialVersionUID = -24758359548546479L;

	/** Progress bar which indicates the main progress of the wizard. */
	private final JProgressBar progressbar;

	/** Information about the wizards current state. */
	private final JLabel information;

	/** Wizard which this button represents. */
	private final IWizardModule referencedWizard;

	/**
	 * Constructor.
	 * Isolated initialization.
	 * @param wizard Wizard which this button represents
	 */
	public WizardStatusButton(final IWizardModule wizard) {
		super();

		// Panel init
		setLayout(new BorderLayout());

		this.referencedWizard = wizard;

		// Progress bar
		this.progressbar = new JProgressBar(0, 100);
		// Disabled while the wizard waits for the user and enabled while a runnable step reports
		// progress.
		this.progressbar.setEnabled(false);
		this.progressbar.setPreferredSize(new Dimension(100, 16));

		// Fetcher name
		final JLabel fetcherName = new JLabel(wizard.getTitle());

		// Information lable
		this.information = new JLabel("Waiting for user interaction...");

		// Pop out image
		final URL imageUrl = getClass().getClassLoader().getResource("images/iconPopOut.png");
		final Icon icon = new ImageIcon(imageUrl);
		final JButton openButton = new JButton(icon);
		openButton.setAlignmentY(0.5f);
		openButton.setPreferredSize(new Dimension(20, 20));
		openButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				// The pop-out button asks the wizard to bring its window to the user's attention.
				WizardStatusButton.this.referencedWizard.callAttention();
			}
		});

		// Add left progress panel
		final JPanel progressPanel = new JPanel();
		progressPanel.setPreferredSize(new Dimension(160, 100));
		progressPanel.setLayout(new BoxLayout(progressPanel, BoxLayout.PAGE_AXIS));
		progressPanel.add(fetcherName);
		progressPanel.add(this.progressbar);
		progressPanel.add(this.information);

		add(progressPanel, BorderLayout.CENTER);

		// Small panel to hold button
		final JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout());
		buttonPanel.setPreferredSize(new Dimension(40, 100));
		openButton.setAlignmentX(1.0f);
		openButton.setAlignmentY(0.5f);

		buttonPanel.add(openButton);
		add(buttonPanel, BorderLayout.EAST);
	}

	/**
	 * Manual update of inner attributes and the appearance.
	 */
	public void updateAttributes() {
		// Only runnable steps report progress; any other step is shown as waiting for user input.
		if (this.referencedWizard.getCurrentStep() instanceof IRunnableWizardStep) {
			indicateProgress();
		} else {
			indicateActionRequired();
		}
	}

	/**
	 * Shortcut method for action required indication.
	 */
	private void indicateActionRequired() {
		this.information.setText("Waiting for user interaction...");
		this.progressbar.setEnabled(false);
	}

	/**
	 * Shortcut method for progress indication.
	 */
	private void indicateProgress() {
		this.information.setText("Running...");
		this.progressbar.setEnabled(true);
		// The cast is safe because updateAttributes checked the step type, provided the current
		// step did not change in between.
		final int progress = ((IRunnableWizardStep) this.referencedWizard.getCurrentStep()).getProgress();
		this.progressbar.setValue(progress);
	}

}
