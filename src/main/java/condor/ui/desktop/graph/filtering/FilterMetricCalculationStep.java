package condor.ui.desktop.graph.filtering;

import condor.core.data.graph.IEdge;
import condor.core.data.graph.INode;
import condor.core.data.jung.converter.TypedGraph;

/**
 * GUI Step for calculating needed information for the desired filter action
 */
class FilterMetricCalculationStep extends BasicFilterProcessingStep {

    public FilterMetricCalculationStep(TypedGraph<? extends INode, ? extends IEdge> graph) {
        super(graph);
    }

    @Override
    void executeMethodOnFilter() {
        // Computes the filter's metrics on the wizard's graph copy before the user chooses a
        // threshold and before filtering runs.
        getFilter().init(getGraph());
    }

}
