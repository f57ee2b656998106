/*
 * Builds and drives a four-step wizard: choose a filter, initialise it on a graph, choose how many
 * actors to keep, then filter. show takes a shallow copy of the current dataset's graph and gives
 * it to both runnable steps. next passes the chosen filter into those steps and checks the
 * threshold before advancing, while previous steps back. finish hands the copy to a
 * PluggableViewAdder on the executor. Steps run in the order of the addWizardStep calls.
 */
package condor.ui.desktop.graph.filtering;

import condor.core.data.VisualDatasetModel;
import condor.core.data.jung.converter.TypedGraph;
import condor.core.threading.NotifyingThreadPoolExecutor;
import condor.ui.controller.Controller;
import condor.ui.controller.actions.PluggableViewAdder;
import condor.ui.desktop.ICondorGui;
import condor.wizardframework.IWizardStep;
import condor.wizardframework.impl.AbstractWizardModule;
import condor.wizardframework.impl.WizardModel;
import condor.wizardframework.presentation.standard.StandardWizardPresenter;

import java.util.concurrent.FutureTask;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Wizard module to provide user with means to filter a large scale network for efficient visualization
 */
@Component
public class FilterWizard extends AbstractWizardModule {

    @Autowired
    private Controller controller;

    @Autowired
    private NotifyingThreadPoolExecutor executor;

    @Autowired
    private VisualDatasetModel model;

    /**
     * Set on each successful show; the same copy is used by both processing steps and by finish.
     */
    private TypedGraph<?, ?> graph;
    private WizardModel wizardModel;

    @Autowired
    public void setWizardModel(WizardModel wizardModel) {
        this.wizardModel = wizardModel;
    }

    @Autowired
    private ICondorGui gui;

    private StandardWizardPresenter presenter;

    private SelectThresholdStep selectThresholdStep;
    private FilterSelectionStep filterSelectionStep;
    private FilterMetricCalculationStep filterInitStep;
    private FilteringStep filteringStep;

    /**
     * Kept from show and passed on to PluggableViewAdder in finish.
     */
    private boolean isDynamicView = false;

    public FilterWizard() {
        super("Filter nodes for visualization");
    }

    /**
     * Shows the configured internal wizard, filtering the currently selected dataset from the visual dataset model as input
     */
    public void show(boolean isDynamicView) {
        this.isDynamicView = isDynamicView;
        // Called before any steps are added for this showing.
        cleanUp();
        // With no dataset, only an error is shown; no presenter or steps are built, so later calls
        // on presenter would find it unset.
        if(model.getCurrentDataset() == null) {
            gui.notifyError("Please make sure a dataset is selected.", "Unable to calculate betweenness centrality.");
        } else {
            // The steps and finish get this copy, not the dataset's own graph.
            graph = model.getCurrentDataset().getDatasetGraph().shallowCopy();
            presenter = new StandardWizardPresenter(this);
            filterSelectionStep = new FilterSelectionStep();
            addWizardStep(filterSelectionStep);
            filterInitStep = new FilterMetricCalculationStep(graph);
            addWizardStep(filterInitStep);
            // Pre-fills the field with the vertex count, e.g. 250 for a 250-vertex graph, the
            // largest value next accepts.
            selectThresholdStep = new SelectThresholdStep(graph.getVertexCount());
            addWizardStep(selectThresholdStep);
            filteringStep = new FilteringStep(graph);
            addWizardStep(filteringStep);
            presenter.setWizardModel(wizardModel);
            presenter.init();
            showStep();
        }
    }

    /**
     * Renders the current step on the presenter
     */
    private void showStep() {
        IWizardStep step = getCurrentStep();
        step.presentWith(presenter);
    }

    @Override
    public void next() {
        // Must happen before setNextStep, because the metric calculation step that follows calls
        // init on this filter.
        if(getCurrentStep() == filterSelectionStep) {
            filterInitStep.setFilter(filterSelectionStep.getSelectedFilter());
            filteringStep.setFilter(filterSelectionStep.getSelectedFilter());
        }
        if(getCurrentStep() == selectThresholdStep) {
            try {
                int actorCountToSelect = selectThresholdStep.getThresholdValue();
                // Bounds come from the dataset graph, not the copy; with 250 vertices, 0 and 251
                // are rejected and 1 to 250 pass.
                if(actorCountToSelect >= 1 && actorCountToSelect <= model.getCurrentDataset().getDatasetGraph().getVertexCount()) {
                    filterSelectionStep.getSelectedFilter().setThreshold(actorCountToSelect);
                    // Only a valid value advances; otherwise the step stays current and showStep
                    // re-renders it with the error label.
                    setNextStep();
                } else {
                    selectThresholdStep.showError("Provided value is out of range. (0 - " + model.getCurrentDataset().getDatasetGraph().getVertexCount() + ")");
                }
            } catch (NumberFormatException e) {
                selectThresholdStep.showError("Provided value is not a valid number.");
            }
        } else {
            setNextStep();
        }
        // Runs on every branch, so a rejected threshold redisplays the same step.
        showStep();
    }

    @Override
    public void previous() {
        // Going back from the threshold step skips the metric calculation step
        if(getCurrentStep() == selectThresholdStep) {
            setPreviousStep();
        }
        setPreviousStep();
        showStep();
    }

    @Override
    public void cancel() {
        presenter.shutdown();
    }

    @Override
    public void callAttention() {
        presenter.callAttention(this);
    }

    @Override
    public void finish() {
        // Adding the view runs asynchronously, and the presenter shuts down without waiting for
        // the task.
        FutureTask<Boolean> task = new FutureTask<Boolean>(new PluggableViewAdder(controller, graph, isDynamicView));
        executor.execute(task);
        presenter.shutdown();
    }
}
