/*
 * Final runnable step that applies the chosen filter to the graph, after
 * FilterMetricCalculationStep has initialised that filter on the same graph.
 */
package condor.ui.desktop.graph.filtering;

import condor.core.data.graph.IEdge;
import condor.core.data.graph.INode;
import condor.core.data.jung.converter.TypedGraph;
import condor.wizardframework.IRunnableWizardStep;

/**
 * GUI step for the actual filter action
 */
class FilteringStep extends BasicFilterProcessingStep implements IRunnableWizardStep {

    public FilteringStep(TypedGraph<? extends INode, ? extends IEdge> graph) {
        super(graph);
    }

    @Override
    void executeMethodOnFilter() {
        getFilter().filter(getGraph());
    }

}
