package condor.ui.desktop.sidebar;

import condor.wizardframework.IWizardModule;
import condor.wizardframework.impl.WizardModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Shows all currently active wizards.
 */
@Component
public class ActiveWizardsPanel extends JPanel implements Observer {

	/** Serial version UID. */
	private static final long serialVersionUID = -713053859943816697L;

	/** Mapping between wizards and their panel representation. */
	private final Map<IWizardModule, WizardStatusButton> wizardUiElementMap;

	/**
	 * Constructor.
	 */
	public ActiveWizardsPanel() {
		this.wizardUiElementMap = new HashMap<IWizardModule, WizardStatusButton>();

		// Panel init
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.black));

		// A width of 200 and a height of 0 while empty; update() recomputes the size as wizards
		// come and go.
		setPreferredSize(new Dimension(200, 0));

		// Label of this panel, which is shown no matter how many
		// wizards are running
		final JLabel label = new JLabel("Active wizards");
		label.setFont(new Font("Serif", Font.BOLD, 14));
		label.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
		label.setAlignmentX(CENTER_ALIGNMENT);
		add(label);
	}

	@Autowired
	public void observeWizardModel(final WizardModel wizardModel) {
		// Called by Spring after construction, so every change in the wizard model reaches
		// update().
		wizardModel.addObserver(this);
	}


	/**
	 * Add one wizard entry.
	 * @param wizard Wizard to present
	 */
	private void addWizardUiElement(final IWizardModule wizard) {
		final WizardStatusButton wizardButton = new WizardStatusButton(wizard);
		this.wizardUiElementMap.put(wizard, wizardButton);
		add(wizardButton);
	}

	@Override
	public void update(final Observable wizardModel, final Object modifiedWizard) {
		// New wizards are added first, so the map lookup in updateWizard finds a button for the
		// modified wizard. Finished wizards are removed last.
		if (wizardModel instanceof WizardModel) {
			final WizardModel model = (WizardModel) wizardModel;

			addNewWizards(model);

			if (modifiedWizard instanceof IWizardModule) {
				final IWizardModule wizard = (IWizardModule) modifiedWizard;
				updateWizard(wizard);
			}

			removeFinishedWizards(model);

			validate();
		}

		// Update look
		setPreferredSize(new Dimension(150, 100 * this.wizardUiElementMap.size()));
		// Assumes the panel sits at least two containers deep; a missing grandparent throws here.
		getParent().getParent().validate();
		getParent().getParent().repaint();
	}

	/**
	 * Update the appearance of the button representing the given wizard.
	 * @param wizard Wizard to modify
	 */
	private void updateWizard(final IWizardModule wizard) {
		// Throws if the wizard has no button yet; update() calls addNewWizards first to prevent
		// this.
		this.wizardUiElementMap.get(wizard).updateAttributes();
	}

	/**
	 * Remove all finished wizards from the panel.
	 * @param model Wizard model serving all running wizard
	 */
	private void removeFinishedWizards(final WizardModel model) {
		final List<IWizardModule> activeWizards = model.getActiveWizards();

		// The copy is the set of shown wizards minus the active ones. Building it in a separate
		// set keeps removeWizards from changing the map's key set while it is iterated.
		final Set<IWizardModule> uiWizards = new HashSet<IWizardModule>();
		uiWizards.addAll(this.wizardUiElementMap.keySet());

		for (final IWizardModule wizardsInUi : activeWizards) {
			uiWizards.remove(wizardsInUi);
		}

		removeWizards(uiWizards);
	}

	/**
	 * Remove the given wizards from this panel.
	 * @param wizardsToRemove List of wizards to remove
	 */
	private void removeWizards(final Iterable<IWizardModule> wizardsToRemove) {
		for (final IWizardModule wizardToRemove : wizardsToRemove) {
			remove(this.wizardUiElementMap.get(wizardToRemove));
			this.wizardUiElementMap.remove(wizardToRemove);
		}
	}

	/**
	 * Add the missing wizards and update their representations.
	 * @param model Wizard model serving all running wizard
	 */
	private void addNewWizards(final WizardModel model) {
		for (final IWizardModule wizard : model.getActiveWizards()) {
			if (!this.wizardUiElementMap.containsKey(wizard)) {
				addWizardUiElement(wizard);
			}
		}
	}

}
