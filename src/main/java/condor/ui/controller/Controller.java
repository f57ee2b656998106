/*
 * Mediates between the Swing GUI, the visual dataset model and the datasource: it creates, opens,
 * lists and deletes datasets, switches databases and builds network views. startup must run first,
 * since it initialises the datasource context and wires the model and this controller into the
 * GUI. A view is made by copying a graph into VisualizationNode and UnnamedEdge objects,
 * configuring a static or dynamic view with the shared executor, and registering it both in
 * pluggableViews and in the GUI under the current dataset's name. Opening a dataset runs the
 * shared default selector as a task on the executor, and AddDatasetCallback receives the result
 * for the model.
 */
package condor.ui.controller;

import condor.core.data.VisualDataset;
import condor.core.data.VisualDatasetModel;
import condor.core.data.graph.IEdge;
import condor.core.data.graph.INode;
import condor.core.data.graph.NamedNode;
import condor.core.data.graph.UnnamedEdge;
import condor.core.data.jung.converter.TypedGraph;
import condor.core.data.selector.CompleteNetworkSelector;
import condor.core.data.selector.DefaultNetworkSelector;
import condor.core.data.selector.NetworkQuery;
import condor.core.db.IDatasourceContext;
import condor.core.db.entities.IActor;
import condor.core.db.entities.IDataset;
import condor.core.db.factories.EntityFactory;
import condor.core.threading.CallbackFutureTask;
import condor.core.threading.ICallback;
import condor.core.threading.NotifyingThreadPoolExecutor;
import condor.fetcher.IDataProcessingWizard;
import condor.fetcher.IFetchWizard;
import condor.ui.controller.callbacks.AddDatasetCallback;
import condor.ui.desktop.ICondorGui;
import condor.ui.desktop.graph.VisualizationNode;
import condor.ui.desktop.graph.view.common.IPluggableView;
import condor.ui.desktop.graph.view.dynamicview.DynamicNetworkView;
import condor.ui.desktop.graph.view.staticview.StaticNetworkView;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class Controller {

    private static Logger logger = Logger.getLogger(Controller.class.getName());

    @Autowired
    private VisualDatasetModel model;

    @Autowired
    private ICondorGui gui;

    /**
     * Runs the dataset loading tasks and is passed to each view this class constructs.
     */
    @Autowired
    private NotifyingThreadPoolExecutor executor;

    @Autowired
    private EntityFactory<IDataset> datasetFactory;

    @Autowired
    private IDatasourceContext datasourceContext;

    /**
     * One selector instance is shared by both openDataset methods. Its dataset and query are set
     * per call, which is why each task locks it before using it.
     */
    @Autowired
    private DefaultNetworkSelector defaultNetworkSelector;

    @Autowired
    private CompleteNetworkSelector completeNetworkSelector;


    /**
     * Holds each view whose setup finished without an exception; views are appended here and never
     * removed.
     */
    private final List<IPluggableView> pluggableViews = new ArrayList<>();

    public Controller() {

    }


    /**
     * The datasource is initialised before the GUI is built, and the GUI is built before it
     * receives the model and this controller.
     */
    public void startup() {
        // initializing the datasource context
        datasourceContext.init();

        gui.build();
        gui.setModel(model);
        gui.setController(this);

    }

    public void addStaticPluggableViewForGraph(final TypedGraph<?, ?> graph) {
        // Needs a current dataset and a graph with at least one vertex and one edge. A graph with
        // nodes but no edges counts as empty and only produces an error notice.
        if (model.getCurrentDataset() != null && graph != null) {
            if (graph.getVertexCount() != 0 && graph.getEdgeCount() != 0) {
                addStaticViewForVisualDataset(graph);
            } else {
                gui.notifyError("The selected dataset is empty.", "Unable to create a view for the selection.");
            }
        } else {
            gui.notifyError("Please make sure a dataset is selected.", "Unable to create a view for the selection.");
        }
    }

    public void addDynamicPluggableViewForGraph(final TypedGraph<?, ?> graph) {
        // Applies the same checks as the static variant but builds a DynamicNetworkView.
        if (model.getCurrentDataset() != null && graph != null) {
            if (graph.getVertexCount() != 0 && graph.getEdgeCount() != 0) {
                addDynamicViewForVisualDataset(graph);
            } else {
                gui.notifyError("The selected dataset is empty.", "Unable to create a view for the selection.");
            }
        } else {
            gui.notifyError("Please make sure a dataset is selected.", "Unable to create a view for the selection.");
        }
    }

    /**
     * A view whose construction or setup threw is dropped: it is neither registered nor shown, and
     * the user is told.
     */
    private void addDynamicViewForVisualDataset(final TypedGraph<?, ?> graph) {
        IPluggableView view = null;

        try {

            // create the new DynamicNetworkView
            view = new DynamicNetworkView(executor);
            view.setController(this);
            view.createGraphicalPropertiesBar();
            view.createToolBar();
            // The centre is half the pluggable panel size, so an 800x600 panel gives (400, 300).
            // Integer division drops the odd half pixel.
            view.setGraphCenter(new Point(gui.getPluggablePanelSize().width / 2, gui.getPluggablePanelSize().height / 2));
            // The view gets a freshly built copy, not the caller's graph.
            view.setGraph(createGraphWithVisualProperties(graph));

            view.rerunAnimation();
        } catch (Exception e) {
            logger.error(e);
            // Resetting to null sends a partly configured view to the failure branch below instead
            // of registering it.
            view = null;
        }

        // check whether the creation was successful, otherwise log the failure
        if (view != null) {
            // The view is registered before it is handed to the GUI. The tab title is the current
            // dataset's name, which the public entry method checked for null.
            pluggableViews.add(view);

            // finally add the new DynamicNetworkView to the gui
            gui.addPluggableView(model.getCurrentDataset().getName(), view);
        } else {
            logger.error("Instantiation of a fitting pluggable view failed.");
            gui.notifyError("The view could not be created.", "Unable to create a view for the selection.");
        }
    }

    /**
     * Mirrors the dynamic variant and differs only in the view class; failures are handled the
     * same way.
     */
    private void addStaticViewForVisualDataset(final TypedGraph<?, ?> graph) {
        IPluggableView view = null;

        try {
            // create the new StaticNetworkView

            view = new StaticNetworkView(executor);
            view.setController(this);
            view.createGraphicalPropertiesBar();
            view.createToolBar();
            view.setGraphCenter(new Point(gui.getPluggablePanelSize().width / 2, gui.getPluggablePanelSize().height / 2));

            view.setGraph(createGraphWithVisualProperties(graph));
            view.rerunAnimation();
        } catch (Exception e) {
            logger.error(e);
            view = null;
        }

        // check whether the creation was successful, otherwise log the failure
        if (view != null) {
            pluggableViews.add(view);
            // finally add the new StaticNetworkView to the gui
            gui.addPluggableView(model.getCurrentDataset().getName(), view);
        } else {
            logger.error("Instantiation of a fitting pluggable view failed.");
            gui.notifyError("The view could not be created.", "Unable to create a view for the selection.");
        }
    }

    /**
     * Copies the graph node by node. Each node becomes a VisualizationNode, and the old-to-new map
     * lets each edge be rebuilt between the new endpoints while keeping its encapsulated link.
     */
    private TypedGraph<VisualizationNode, UnnamedEdge> createGraphWithVisualProperties(final TypedGraph<? extends INode, ? extends IEdge> graph) {

        TypedGraph<VisualizationNode, UnnamedEdge> newGraph = new TypedGraph<>();

        Map<INode, VisualizationNode> oldToNewNodeMap = new HashMap<>();

        // create new visual representation nodes
        for (INode node : graph.getVertices()) {
            // The cast requires every vertex to be a NamedNode. Any other INode throws
            // ClassCastException, which the calling view method catches and reports as a failed
            // view.
            VisualizationNode newNode = new VisualizationNode((NamedNode)node);
            newGraph.addVertex(newNode);
            oldToNewNodeMap.put(node, newNode);
        }

        // create new unnamed edges
        for (IEdge edge : graph.getEdges()) {
            // The mapped start and end nodes are used twice: inside the UnnamedEdge and as the
            // endpoints given to addEdge.
            newGraph.addEdge(new UnnamedEdge(oldToNewNodeMap.get(edge.getStartNode()), oldToNewNodeMap.get(edge.getEndNode()), edge.getEncapsulatedLink()), oldToNewNodeMap.get(edge.getStartNode()),
                    oldToNewNodeMap.get(edge.getEndNode()));
        }

        return newGraph;
    }

    public void invokeFetcher(IFetchWizard fetchWizard) {
        // Fetching only needs some dataset to be loaded, whereas invokeDataProcessor needs a
        // current dataset to be selected.
        if (model.getDatasets().size() > 0) {
            fetchWizard.showWizard();
        } else {
            gui.notifyError("Currently no datasets are loaded. Please load or create one first.", "Unable to invoke a fetcher");
        }
    }

    public void invokeDataProcessor(IDataProcessingWizard dataProcessingWizard) {
        if (model.getCurrentDataset() != null) {
            dataProcessingWizard.showWizard();
        } else {
            gui.notifyError("Currently no datasets are loaded. Please load or create one first.", "Unable to invoke a data processor");
        }
    }

    public void switchDatabase(String databaseName) {
        datasourceContext.trySetDatabase(databaseName);
        // The loaded datasets are replaced with an empty list whatever trySetDatabase does, since
        // its outcome is not checked.
        model.setDatasets(new LinkedList<>());
    }

    public String getCurrentDatabase() {
        return datasourceContext.getDatabaseName();
    }

    public Iterable<String> getAvailableDatabases() {
        return datasourceContext.getAvailableDatabases();
    }

    public void createDataset(String name) {
        IDataset dataset = datasetFactory.getNewInstance();
        dataset.setName(name);
        // The visual dataset is added and made current only when save reports success. It copies
        // its id from the entity after saving.
        if (datasourceContext.getDatasetRepository().save(dataset)) {
            VisualDataset vd = new VisualDataset();
            vd.setName(name);
            vd.setId(dataset.getId());
            model.addDataset(vd);
            model.setCurrentDataset(vd);
        }
    }

    public List<IDataset> getAvailableDatasetsFromDatabase() {
        Iterable<IDataset> datasets = datasourceContext.getDatasetRepository().getAll();
        // Copies the repository's iterable into a new mutable list that belongs to the caller.
        List<IDataset> result = new LinkedList<>();

        for (IDataset dataset : datasets) {
            result.add(dataset);
        }

        return result;
    }

    public void openDataset(IDataset dataset) {
        // A null dataset only produces an error notice and starts no task.
        if (dataset == null) {
            gui.notifyError("Unable to open and load the dataset.", "Invalid dataset encountered");
            return;
        }

        // The shared selector is set and run on the executor, under its lock, so a later open
        // cannot change it while this one runs. AddDatasetCallback receives the result and adds
        // it to the model.
        CallbackFutureTask<VisualDataset> subnetFuture = new CallbackFutureTask<>(() -> {
            synchronized (defaultNetworkSelector) {
                defaultNetworkSelector.setDataset(dataset);
                return defaultNetworkSelector.call();
            }
        }, new AddDatasetCallback(model));

        executor.execute(subnetFuture);
    }

    public void openDataset(NetworkQuery query, ICallback<VisualDataset> callback) {
        if (query.getDataset() == null) {
            gui.notifyError("Unable to open and load the dataset.", "Invalid dataset encountered");
            return;
        }

        // The caller's callback is registered as an additional callback on the AddDatasetCallback
        // that receives the task result.
        AddDatasetCallback addDatasetCallback = new AddDatasetCallback(model);
        addDatasetCallback.addAdditionalCallback(callback);

        CallbackFutureTask<VisualDataset> subnetFuture = new CallbackFutureTask<>(() -> {
            synchronized (defaultNetworkSelector) {
                // Dataset and query are set inside the same lock, so a concurrent open cannot pair
                // one call's dataset with another's query.
                defaultNetworkSelector.setDataset(query.getDataset());
                defaultNetworkSelector.setNetworkQuery(query);
                return defaultNetworkSelector.call();
            }
        }, addDatasetCallback);

        executor.execute(subnetFuture);
    }

    public void setSelectedDataset(String text) {

        List<VisualDataset> datasets = model.getDatasets();
        // Names are compared exactly. With duplicate names the last match in list order becomes
        // current, and no match leaves the current dataset unchanged.
        for (VisualDataset dataset : datasets) {
            if (dataset.getName().equals(text)) {
                model.setCurrentDataset(dataset);
            }
        }
    }

    public List<IActor> getActorsOfDataset(IDataset dataset) {
        Iterable<IActor> databaseActors = datasourceContext.getActorRepository().getAllByDataset(dataset);
        List<IActor> actors = new LinkedList<>();

        for (IActor actor : databaseActors) {
            actors.add(actor);
        }

        // Returns a read-only copy of the repository's actors, so add or remove calls on it throw
        // UnsupportedOperationException.
        return Collections.unmodifiableList(actors);
    }

    public void deleteDbDataset(int dbDatasetId) {
        // Deletes only the database row for that id; a VisualDataset already loaded into the model
        // stays there.
        datasourceContext.getDatasetRepository().deleteById(dbDatasetId);
    }

}
