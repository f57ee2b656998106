/*
 * Provides the wizard step where the network query limits are entered: the maximum number of
 * actors, the traversal depth, and the link direction. The two limits are kept as raw text; the
 * wizard parses them, writes the cleaned values back, and copies them into the query.
 */
package condor.ui.desktop.menu.datasetopener;

import condor.core.db.entities.ILink.Direction;
import condor.wizardframework.IInteractiveWizardStep;
import condor.wizardframework.presentation.IInputProperty;
import condor.wizardframework.presentation.IWizardStepPresenter;
import condor.wizardframework.presentation.inputproperty.SelectBoxInputProperty;
import condor.wizardframework.presentation.inputproperty.TextFieldInputProperty;

import java.util.LinkedList;
import java.util.List;

public class NetworkQueryDefinitionStep implements IInteractiveWizardStep {
	private final TextFieldInputProperty maxNrOfActors;
	private final TextFieldInputProperty maxTraversalDepth;
	private final SelectBoxInputProperty<Direction> direction;
	
	public NetworkQueryDefinitionStep() {
		maxNrOfActors = new TextFieldInputProperty("Maximum number of actors to fetch (0 = all)");
		// "0" is the starting text for both limits, matching the label's note that 0 means all.
		maxNrOfActors.setValue("0");
		maxTraversalDepth = new TextFieldInputProperty("Maximum traversal depth (0 = all)");
		maxTraversalDepth.setValue("0");
		List<Direction> availableDirections = new LinkedList<Direction>();
		// Every Direction value is offered, and BOTH is preselected.
		for (Direction dir : Direction.values()) {
			availableDirections.add(dir);
		}
		direction = new SelectBoxInputProperty<Direction>(availableDirections, "Direction");
		direction.setSelectedElement(Direction.BOTH);
	}
	
	/**
	 * Returns the text as typed; it may not be a number. The wizard falls back to 0 when parsing
	 * fails.
	 */
	String getMaxNrOfActors() {
		return maxNrOfActors.getValue();
	}
	
	void setMaxNrOfActors(String maxNrOfActors) {
		// Both the label and the value take the given number. For example, a dataset with 120
		// actors shows "Maximum number of actors to fetch (120 = all)" with 120 filled in.
		this.maxNrOfActors.setLabel("Maximum number of actors to fetch (" + maxNrOfActors + " = all)");
		this.maxNrOfActors.setValue(maxNrOfActors);
	}
	
	String getMaxTraversalDepth() {
		return maxTraversalDepth.getValue();
	}
	
	void setMaxTraversalDepth(String maxTraversalDepth) {
		this.maxTraversalDepth.setValue(maxTraversalDepth);
	}
	
	Direction getDirection() {
		return direction.getSelectedElement();
	}

	@Override
	public void presentWith(IWizardStepPresenter presenter) {
		presenter.renderStep(this);
	}

	@Override
	public boolean canStepNext() {
		return true;
	}

	@Override
	public boolean canStepBack() {
		return true;
	}

	@Override
	public List<IInputProperty> getInputProperties() {
		List<IInputProperty> properties = new LinkedList<IInputProperty>();
		properties.add(maxNrOfActors);
		// Properties are returned in display order: actor limit, depth, direction.
		properties.add(maxTraversalDepth);
		properties.add(direction);
		return properties;
	}
	
	@Override
	public String getTooltipForNextButton() {
		return null;
	}
}
