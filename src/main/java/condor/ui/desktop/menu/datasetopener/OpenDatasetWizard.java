/*
 * Coordinates the five-step open-dataset wizard: dataset, query limits, actor types, start node,
 * and open. One NetworkQuery is created per show and shared with the final step. Each press of
 * Next copies the current step's input into the query and prepares the step after it. Some steps
 * can be skipped by extra setNextStep calls, and previous adds an extra step back under certain
 * query settings.
 */
package condor.ui.desktop.menu.datasetopener;

import condor.core.data.selector.NetworkQuery;
import condor.core.db.IDatasourceContext;
import condor.core.db.entities.IActor;
import condor.core.db.entities.IActorType;
import condor.core.db.entities.IDataset;
import condor.ui.controller.Controller;
import condor.wizardframework.IWizardStep;
import condor.wizardframework.impl.AbstractWizardModule;
import condor.wizardframework.impl.WizardModel;
import condor.wizardframework.presentation.standard.StandardWizardPresenter;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class OpenDatasetWizard extends AbstractWizardModule {
	private static Logger logger = Logger
			.getLogger(OpenDatasetWizard.class.getName());
	
	@Autowired
	private Controller controller;
	
	@Autowired
	private IDatasourceContext datasourceContext;

	@Autowired
	private WizardModel wizardModel;
	
	private StandardWizardPresenter presenter;
	private DbDatasetSelectionWizardStep datasetSelectionStep;
	private NetworkQueryDefinitionStep networkQueryDefinitionStep;
	private SelectStartNodeStep selectStartNodeStep;
	private OpenDatasetStep openDatasetStep;
	private SelectActorTypeStep selectActorTypeStep;
	private NetworkQuery query;

	public OpenDatasetWizard() {
		super("Open dataset");
	}

	public void show() {
		/*
		 * As the wizard modul is autowired as a spring bean,
		 * we need to clear all models.
		 */
		cleanUp();
		// The same query object goes to openDatasetStep, so everything next writes into it is what
		// gets opened.
		query = new NetworkQuery();
		
		presenter = new StandardWizardPresenter(this);
		
		datasetSelectionStep = new DbDatasetSelectionWizardStep();
		datasetSelectionStep.setAvailableDatasets(controller
				.getAvailableDatasetsFromDatabase());
		addWizardStep(datasetSelectionStep);
		
		networkQueryDefinitionStep = new NetworkQueryDefinitionStep();
		addWizardStep(networkQueryDefinitionStep);

		selectActorTypeStep = new SelectActorTypeStep();
		addWizardStep(selectActorTypeStep);
		
		selectStartNodeStep = new SelectStartNodeStep();
		addWizardStep(selectStartNodeStep);
		
		openDatasetStep = new OpenDatasetStep(controller, query);
		addWizardStep(openDatasetStep);
		
		presenter.setWizardModel(wizardModel);
		presenter.init();
		showStep();
	}

	@Override
	public void next() {	
		/* handle wizard behaviour for current step */
		if(getCurrentStep() == datasetSelectionStep) {
			query.setDataset(datasetSelectionStep.getSelectedDataset());
			networkQueryDefinitionStep.setMaxNrOfActors(
					String.valueOf(datasetSelectionStep.getSelectedDataset().getActorCount()));
			// For a dataset with no actors, the extra advance moves past the limits step. The
			// actor types are still prepared by the check below before the final setNextStep.
			if (query.getDataset().getActorCount() == 0) {
				setNextStep();
			}
		}
		
		if(getCurrentStep() == networkQueryDefinitionStep) {
			prepareSelectActorTypeStep();
		}
		
		if(getCurrentStep() == selectActorTypeStep) {
			processNetworkQueryDefinitions();
		}
		
		// This also runs when the start-node step was skipped in the same click, so the query gets
		// the first allowed actor, which setAvailableActors preselects.
		if(getCurrentStep() == selectStartNodeStep) {
			query.setStartActorUuid(selectStartNodeStep.getSelectedActorUuid());
		}

		setNextStep();
		showStep();
	}

	private void processNetworkQueryDefinitions() {
		// Text that is not a number keeps 0. For example, "abc" becomes 0, and "25" becomes 25.
		Integer maxNrOfActors = 0;
		Integer maxTraversalDepth = 0;
		try {
			maxNrOfActors = Integer.parseInt(networkQueryDefinitionStep.getMaxNrOfActors());
		} catch (NumberFormatException e) {
			/* invalid input keeps the default of 0 */
		}
		try {
			maxTraversalDepth = Integer.parseInt(
					networkQueryDefinitionStep.getMaxTraversalDepth());
		} catch (NumberFormatException e) {
			/* invalid input keeps the default of 0 */
		}
		// The parsed numbers are written back, so the limits step shows the values actually used.
		// Note that setMaxNrOfActors also changes the label.
		networkQueryDefinitionStep.setMaxNrOfActors(maxNrOfActors.toString());
		networkQueryDefinitionStep.setMaxTraversalDepth(maxTraversalDepth.toString());
		
		query.setMaxNodes(maxNrOfActors);
		query.setTraversalDepth(maxTraversalDepth);
		query.setDirection(networkQueryDefinitionStep.getDirection());
			
		query.setAllowedActorTypes(selectActorTypeStep.getSelectedActorTypes());
		setAvailableStartNodesForSelectStartNodeStep(); 
		/* 
		 * if we do not specify any exclusion criteria,
		 * we will skip the start node selection step
		 */
		if( query.getMaxNodes() == Integer.MAX_VALUE &&
				query.getTraversalDepth() == -1 &&
				query.getAllowedActorTypes().size() == 
					selectActorTypeStep.getInputProperties().size()) {
			setNextStep();
		} else {
			// With 50 actors in the dataset and a limit of 50 or 0, the start-node step is
			// skipped. The wizard then starts from the first allowed actor.
			if (query.getDataset().getActorCount() == maxNrOfActors.intValue() ||
					maxNrOfActors.intValue() == 0) {
				setNextStep();
			}
		}
	}

	private void prepareSelectActorTypeStep() {
		IDataset selectedDataset = datasetSelectionStep.getSelectedDataset();
		Iterable<Class<?>> availableActorClasses = 
				datasourceContext.getActorRepository().
				getActorTypesForDataset(selectedDataset);
		List<IActorType> actorTypes = new LinkedList<IActorType>();
		for (Class<?> actorTypeClass : availableActorClasses) {
			try {
				// Each actor type class is instantiated through its no-argument constructor. A
				// class that cannot be created is logged and left out of the list.
				actorTypes.add((IActorType) actorTypeClass.newInstance());
			} catch (InstantiationException e) {
				logger.warn(e.getMessage());
			} catch (IllegalAccessException e) {
				logger.warn(e.getMessage());
			}
		}
		selectActorTypeStep.setAvailableActorTypes(
				actorTypes);
	}

	@Override
	public void previous() {
		/* we need to set back additional steps */
		if (getCurrentStep() == openDatasetStep &&
				query.getMaxNodes() == Integer.MAX_VALUE &&
				query.getTraversalDepth() == -1) {
			setPreviousStep();
		}
		setPreviousStep();
		showStep();
	}

	@Override
	public void cancel() {
		presenter.shutdown();
	}

	private void setAvailableStartNodesForSelectStartNodeStep() {
		// Actors are matched to the allowed types by comparing each actor's getType with the
		// classes of the checked IActorType instances.
		List<IActor> actors = controller.getActorsOfDataset(query.getDataset());
		List<IActor> allowedActors = new LinkedList<IActor>();
		/* get classes of allowed actor types */
		Set<Class<?>> allowedActorClasses = new HashSet<Class<?>>();
		for (IActorType actorType : query.getAllowedActorTypes()) {
			allowedActorClasses.add(actorType.getClass());
		}
		/* restrict node list to allowed types */
		for (IActor actor : actors) {
			if (allowedActorClasses.contains(actor.getType())) {
				allowedActors.add(actor);
			}
		}
		selectStartNodeStep.setAvailableActors(allowedActors);
	}

	private void showStep() {
		IWizardStep step = getCurrentStep();
		step.presentWith(presenter);
	}

	@Override
	public void callAttention() {
		presenter.callAttention(this);		
	}
}
