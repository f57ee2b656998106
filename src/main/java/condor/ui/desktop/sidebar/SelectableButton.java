package condor.ui.desktop.sidebar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Represents a panel which can be selected. Consists of an default panel and
 * a check mark, which can be toggled by calling {@link SelectableButton#select()}
 * and {@link SelectableButton#deselect()}.
 */
public class SelectableButton extends JPanel {

	/** Serial version UID. */
	private static final long serialVersionUID = -807538986161552848L;

	/** Label containing the text of the button. */
	private final JLabel label;

	/** Check mark image which indicates if the button is selected. */
	private JLabel image;

	/** Default background color which is used if the button is neither selected nor hovered. */
	private Color defaultColor;

	/**
	 * Constructor.
	 */
	public SelectableButton() {
		// Selection state is the visibility of the check mark, and a new button starts with it
		// visible, i.e. selected.
		super();

		setLayout(new GridLayout(1, 1));

		this.label = new JLabel();
		this.label.setLayout(new BorderLayout());
		this.label.setHorizontalAlignment(SwingConstants.CENTER);
		final JPanel imageContainer = initImage();

		this.label.add(imageContainer, BorderLayout.EAST);

		add(this.label);
		setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.black));
		setMaximumSize(new Dimension(150, 50));
	}

	/**
	 * Reads the image and does some initializations.
	 * @return Container which holds the image
	 */
	private JPanel initImage() {
		// The icon is loaded from the class path; the resource must be present next to the
		// classes.
		final URL imageUrl = getClass().getClassLoader().getResource("images/ok.png");
		final Icon icon = new ImageIcon(imageUrl);

		this.image = new JLabel(icon);
		this.image.setVisible(true);
		// A background colour with alpha 0.5.
		this.image.setBackground(new Color(0, 0, 0, 0.5f));

		final JPanel imageContainer = new JPanel();
		final Dimension imagesize = new Dimension(36, 36);
		imageContainer.setOpaque(false);
		imageContainer.setMinimumSize(imagesize);
		imageContainer.setMaximumSize(imagesize);

		// Save default color
		this.defaultColor = getBackground();

		imageContainer.add(this.image);
		return imageContainer;
	}

	/**
	 * Set the text of the button.
	 * @param text Text of the button
	 */
	public void setText(final String text) {
		this.label.setText(text);
	}

	/**
	 * Returns the text of the button.
	 * @return Text to display
	 */
	public String getText() {
		return this.label.getText();
	}

	/**
	 * Show the check mark and change to background color to white.
	 */
	public void select() {
		this.image.setVisible(true);
		setBackground(Color.WHITE);
	}

	/**
	 * Hide the check mark and restore the default background color.
	 */
	public void deselect() {
		this.image.setVisible(false);
		setBackground(this.defaultColor);
	}

	/**
	 * Tells you if the button is currently marked as selected.
	 * @return True if the check mark is visible, false otherwise
	 */
	public boolean isSelected() {
		return this.image.isVisible();
	}

	/**
	 * Notifies this button that the mouse is hovering over it.
	 * Does nothing if the button is currently selected.
	 * @param isMouseOver True if the mouse is over the button, false if the mouse is not over the button
	 */
	public void setMouseOver(final boolean isMouseOver) {
		// Hover is ignored while selected so that leaving the button does not erase the white
		// selected background.
		if (isSelected()) {
			// Do nothing
			return;
		}

		if (isMouseOver) {
			setBackground(Color.WHITE);
		} else {
			setBackground(this.defaultColor);
		}
	}

}
