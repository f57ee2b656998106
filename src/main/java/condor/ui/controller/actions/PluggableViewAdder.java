/*
 * Wraps a request to add a pluggable view for a graph as a Callable, so it can be run as a task;
 * call() hands the graph to the controller's dynamic or static variant, chosen by the flag, and
 * then returns true.
 */
package condor.ui.controller.actions;

import condor.core.data.jung.converter.TypedGraph;
import condor.ui.controller.Controller;

import java.util.concurrent.Callable;

public class PluggableViewAdder implements Callable<Boolean> {
    private final Controller controller;
    private TypedGraph<?, ?> graph;
    private boolean isDynamic;

    public PluggableViewAdder(Controller controller, TypedGraph<?, ?> graph, boolean isDynamic) {
        this.controller = controller;
        this.graph = graph;
        this.isDynamic = isDynamic;
    }

    public Boolean call() {
        if (isDynamic) {
            controller.addDynamicPluggableViewForGraph(graph);
        } else {
            controller.addStaticPluggableViewForGraph(graph);
        }
        return true;
    }

}
