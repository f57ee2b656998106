/*
 * Provides the wizard step where a start actor is picked from a filterable list showing each
 * actor's Uuid and Name. The wizard supplies the actors that match the allowed types and reads the
 * chosen actor's uuid into the query. With no actors, nothing is set up and the uuid stays null.
 */
package condor.ui.desktop.menu.datasetopener;

import condor.core.db.entities.IActor;
import condor.wizardframework.IInteractiveWizardStep;
import condor.wizardframework.presentation.IInputProperty;
import condor.wizardframework.presentation.IWizardStepPresenter;
import condor.wizardframework.presentation.inputproperty.FilterableSelectlistInputProperty;
import condor.wizardframework.presentation.inputproperty.INamedAttributeContainer;

import java.util.LinkedList;
import java.util.List;

public class SelectStartNodeStep implements IInteractiveWizardStep {
	/**
	 * Wraps an actor as a row for the filterable list, holding only its uuid and name.
	 */
	private class SelectableActor implements INamedAttributeContainer {

		private final String name;
		private final String uuid;
		
		public SelectableActor(String uuid, String name) {
			this.name = name;
			this.uuid = uuid;
		}	
		
		@Override
		public String getLabelForAttribute(String attributeName) {
			// The attribute name is compared ignoring case. Any name other than "Uuid" returns the
			// actor's name, so the "Name" column and any unknown attribute both show the name.
			if ("Uuid".equalsIgnoreCase(attributeName)) {
				return uuid;
			}
			return name;
		}
		
		public String getUuid(){
			return uuid;
		}
	}
	
	private FilterableSelectlistInputProperty<SelectableActor> 
		startNodeSelectProperty = null;
		
	public String getSelectedActorUuid() {
		// Null means no actors were ever supplied. OpenDatasetStep treats a null uuid as "no valid
		// actors found".
		if(startNodeSelectProperty == null) {
			return null;
		} else {
			return startNodeSelectProperty.getSelectedElement().getUuid();
		}
	}
	
	public void setAvailableActors(List<IActor> actors) {
		// An empty list leaves the property as it was: null on a fresh step, or the previous list
		// otherwise.
		if(actors.size() > 0) {
			List<SelectableActor> selectableActors = new LinkedList<SelectableActor>();
			for (IActor actor : actors) {
				selectableActors.add(new SelectableActor(actor.getUuid(), actor.getName()));
			}
			startNodeSelectProperty = 
					new FilterableSelectlistInputProperty<SelectableActor>(
							selectableActors, "Select start node");
			startNodeSelectProperty.setDisplayedAttributes(new String[] {"Uuid", "Name"});
			// The first actor's uuid is passed to preselect that row, so a selection exists even
			// if the user changes nothing or the step is skipped.
			startNodeSelectProperty.setSelectedElement(selectableActors.get(0).getUuid());		
		}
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
		// The list may contain null when no actors have been supplied.
		properties.add(startNodeSelectProperty);
		return properties;
	}

	@Override
	public String getTooltipForNextButton() {
		return null;
	}
}
