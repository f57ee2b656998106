/*
 * Runs one action of a graph filter as a self-running wizard step and reports progress to
 * observers. Subclasses supply the action through executeMethodOnFilter, which uses the filter set
 * by setFilter and the graph given to the constructor. startRunnable notifies observers once
 * before the action, while progress is still 0, and once after it, with progress at 100. The
 * filter must be set before startRunnable is called.
 */
package condor.ui.desktop.graph.filtering;

import condor.core.data.graph.IEdge;
import condor.core.data.graph.INode;
import condor.core.data.jung.converter.TypedGraph;
import condor.ui.processing.IGraphFilter;
import condor.wizardframework.IRunnableWizardStep;
import condor.wizardframework.presentation.IWizardStepPresenter;

import java.util.Observable;

/**
 * Base class for runnable wizard steps that execute an action of a graph filter
 */
abstract class BasicFilterProcessingStep extends Observable implements IRunnableWizardStep {

    /**
     * Null until setFilter is called; FilterWizard sets it when leaving the selection step, before
     * this step runs.
     */
    private IGraphFilter filter;
    private final TypedGraph<? extends INode, ? extends IEdge> graph;

    // The progress
    private int progress;


    public BasicFilterProcessingStep(TypedGraph<? extends INode, ? extends IEdge> graph) {
        this.graph = graph;
        progress = 0;
    }

    public IGraphFilter getFilter() {
        return filter;
    }

    public void setFilter(IGraphFilter filter) {
        this.filter = filter;
    }

    protected TypedGraph<? extends INode, ? extends IEdge> getGraph() {
        return graph;
    }

    @Override
    public void presentWith(IWizardStepPresenter presenter) {
        presenter.renderStep(this);
    }

    @Override
    public boolean canStepNext() {
        // Progress is only ever 0 or 100, so both directions unlock once executeMethodOnFilter has
        // returned.
        return progress >= 100;
    }

    @Override
    public boolean canStepBack() {
        return progress >= 100;
    }

    @Override
    public void startRunnable() {
        setChanged();
        notifyObservers();
        clearChanged();
        // Runs synchronously on the calling thread; if it throws, progress stays 0 and the second
        // notification is skipped.
        executeMethodOnFilter();
        progress = 100;
        setChanged();
        notifyObservers();
        clearChanged();
    }

    abstract void executeMethodOnFilter();

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public String getProgressMessage() {
        if(progress == 100) {
            return "Calculation finished";
        } else {
            return "Calculating scores...";
        }
    }

    @Override
    public boolean hasFailed() {
        return false;
    }

    @Override
    public boolean isAutoStepForward() {
        return true;
    }

    @Override
    public String getTooltipForNextButton() {
        return null;
    }
}
