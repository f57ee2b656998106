package condor.ui.desktop.optionpanel;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import org.springframework.stereotype.Component;

/**
 * Option panel which displays the properties bar of the selected
 * graph view.
 */
@Component
public class OptionPanel extends JPanel {

	/** Serial version UID. */
	private static final long serialVersionUID = 2276094362438957271L;

	/**
	 * Constructor.
	 */
	public OptionPanel() {
		super(new BorderLayout());
	}

	public void init() {

	}


	/**
	 * Changes the content of the panel.
	 * @param propertiesBar Property bar of the selected graph view
	 */
	public void setContent(final JPanel propertiesBar) {
		// The panel holds at most one properties bar; with BorderLayout, add() without a
		// constraint places it in the center.
		removeAll();
		add(propertiesBar);
		// Changing the children of a displayed container needs revalidate and repaint to become
		// visible.
		revalidate();
		repaint();
	}

}
