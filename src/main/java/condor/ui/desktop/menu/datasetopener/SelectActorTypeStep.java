/*
 * Provides the wizard step that shows one checkbox per actor type. The wizard fills it from the
 * dataset's actor types and later reads back the checked types as the query's allowed actor types.
 */
package condor.ui.desktop.menu.datasetopener;

import condor.core.db.entities.IActorType;
import condor.wizardframework.IInteractiveWizardStep;
import condor.wizardframework.presentation.IInputProperty;
import condor.wizardframework.presentation.IWizardStepPresenter;
import condor.wizardframework.presentation.inputproperty.CheckboxInputProperty;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SelectActorTypeStep implements IInteractiveWizardStep {
	private final List<IInputProperty> inputProperties;
	/**
	 * Maps each type to its checkbox, so the selected types can be read back from the checkbox
	 * states.
	 */
	private final Map<IActorType, IInputProperty> availableActorTypes;
	
	public SelectActorTypeStep() {
		inputProperties = new LinkedList<IInputProperty>();
		availableActorTypes = new HashMap<IActorType, IInputProperty>();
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
		// Returns the live list, not a copy. The wizard compares its size with the number of
		// selected types to tell whether all of them are checked.
		return inputProperties;
	}

	public void setAvailableActorTypes(Iterable<IActorType> actorTypes) {
		// Both collections are cleared first, so calling this again, for example after going back
		// and choosing another dataset, does not keep old checkboxes.
		inputProperties.clear();
		availableActorTypes.clear();
		for (IActorType type : actorTypes) {
			CheckboxInputProperty property = new CheckboxInputProperty(
					type.getActorTypeDescription());
			availableActorTypes.put(type, property);
			// Every type starts checked, so by default all actor types are allowed.
			property.setSelected(true);
			inputProperties.add(property);
		}
	}
	
	public Iterable<IActorType> getSelectedActorTypes(){
		List<IActorType> selectedActorTypes = new LinkedList<IActorType>();
		// Types come back in the HashMap's iteration order, not in the order they were given.
		for (IActorType actorType : availableActorTypes.keySet()) {
			if(((CheckboxInputProperty) 
					availableActorTypes.get(actorType)).isSelected()) {
				selectedActorTypes.add(actorType);
			}
		}
		return selectedActorTypes;
	}

	@Override
	public String getTooltipForNextButton() {
		return null;
	}
}
