/*
 * Network view that adds a time slider, forms for collapsing and clustering nodes, and a toolbar
 * to the default view. One modal graph mouse, set up in the constructor, is shared by the popup
 * plugin, the mode switch and the incident-edge switch. setupVisualizationProperties builds the
 * hover plugin, the node shape property and the time filter, which addLayoutModifiers and the
 * toolbar then use, so it must run first. Time-filter changes arrive through update and replace
 * the shown graph without a new layout. Other notifications go to the parent.
 */
package condor.ui.desktop.graph.view.dynamicview;

import condor.core.data.graph.UnnamedEdge;
import condor.core.threading.NotifyingThreadPoolExecutor;
import condor.ui.desktop.graph.VisualizationNode;
import condor.ui.desktop.graph.layoutmodifier.Clusterer;
import condor.ui.desktop.graph.layoutmodifier.NodeCollapser;
import condor.ui.desktop.graph.timefilter.ByTimeFilter;
import condor.ui.desktop.graph.timefilter.TimeSliderPanel;
import condor.ui.desktop.graph.view.common.DefaultNetworkView;
import condor.ui.desktop.graph.view.common.GuiUtil;
import condor.ui.desktop.graph.view.common.IPluggableView;
import condor.ui.desktop.graph.view.common.mouse.NodeHoverGraphMousePlugin;
import condor.ui.desktop.graph.view.common.mouse.PopupGraphMousePlugin;
import condor.ui.desktop.graph.view.common.mouse.ShowIncidentEdgeSwitch;
import condor.ui.desktop.graph.view.common.toolbar.GraphMouseModeSwitch;
import condor.ui.desktop.graph.view.common.toolbar.NodeSearchToolbarItem;
import condor.ui.desktop.graph.view.common.toolbar.SnapshotToolbarItem;
import condor.ui.desktop.visualizationproperties.EdgeColor;
import condor.ui.desktop.visualizationproperties.NodeColor;
import condor.ui.desktop.visualizationproperties.NodeLabel;
import condor.ui.desktop.visualizationproperties.NodeShape;

import edu.uci.ics.jung.visualization.control.DefaultModalGraphMouse;
import edu.uci.ics.jung.visualization.control.ModalGraphMouse;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Observable;

import javax.swing.JComponent;
import javax.swing.JToolBar;

public class DynamicNetworkView extends DefaultNetworkView implements IPluggableView {

    private NodeHoverGraphMousePlugin hoverGraphMousePlugin;
    private NodeShape nodeShapeProperty;
    private Clusterer clusterer;
    private ByTimeFilter byTimeFilter;
    /**
     * Created along with the field so the constructor can configure it before installing it on the
     * viewer.
     */
    private DefaultModalGraphMouse<VisualizationNode, UnnamedEdge> graphMouse = new DefaultModalGraphMouse<VisualizationNode, UnnamedEdge>();

    public DynamicNetworkView(NotifyingThreadPoolExecutor executor) {
        super(executor);
        // Starts in transforming mode, so dragging moves the graph until the pick button is used.
        graphMouse.setMode(ModalGraphMouse.Mode.TRANSFORMING);
        graphMouse.add(new PopupGraphMousePlugin(this));
        this.getVisualisationViewer().setGraphMouse(graphMouse);
    }

    private final void setupTimeline() {
        // Both this view and the slider panel observe the filter, and this view reacts in update.
        byTimeFilter = new ByTimeFilter(this.getGraph());
        byTimeFilter.addObserver(this);
        TimeSliderPanel sliderPanel = new TimeSliderPanel(byTimeFilter);
        this.getContentPanel().add(sliderPanel.getGUIComponent(), BorderLayout.SOUTH);
        byTimeFilter.addObserver(sliderPanel);
    }

    @Override
    public void setupVisualizationProperties() {
        addVisualizationProperty(new NodeColor(getGraph()));
        EdgeColor edgeColorProperty = new EdgeColor();
        // The hover plugin shares the edge color property added next, and it is kept for the
        // incident-edge switch built in setupToolbar.
        hoverGraphMousePlugin = new NodeHoverGraphMousePlugin(edgeColorProperty);
        addVisualizationProperty(edgeColorProperty);
        // Kept because the clusterer created in addLayoutModifiers needs it.
        nodeShapeProperty = new NodeShape(getGraph(), this);
        addVisualizationProperty(nodeShapeProperty);
        addVisualizationProperty(new NodeLabel(getGraph()));
        setupTimeline();
    }

    @Override
    public void addLayoutModifiers() {
        // add collapser
        NodeCollapser collapser = new NodeCollapser(this);
        JComponent modifierControl = collapser.getFormComponent(this.getGraph().getAvailablePropertyKeys());
        // No sidebar pane is added when the collapser returns no form.
        if (modifierControl != null) {
            JComponent collapsePane = GuiUtil.createSidebarComponentWithContent(modifierControl, "Collapse nodes");
            this.getVisPropertyBar().add(collapsePane);
        }
        // add clusterer
        clusterer = new Clusterer(this, nodeShapeProperty);
        JComponent clustererPane = GuiUtil.createSidebarComponentWithContent(clusterer.getFormComponent(), "Cluster nodes");
        this.getVisPropertyBar().add(clustererPane);

        // Toolbar
        setupToolbar();
    }

    private void setupToolbar() {
        JToolBar toolbar = getToolbar();
        toolbar.setBackground(Color.white);
        SnapshotToolbarItem snapshotToolbarItem = new SnapshotToolbarItem(getVisualisationViewer());
        toolbar.add(snapshotToolbarItem.getToolbarContent());
        toolbar.add(createToolbarSeparator());
        ShowIncidentEdgeSwitch incidentEdgeSwitch = new ShowIncidentEdgeSwitch(graphMouse, hoverGraphMousePlugin);
        toolbar.add(incidentEdgeSwitch.getToolbarContent());
        GraphMouseModeSwitch graphMouseSwitch = new GraphMouseModeSwitch(graphMouse);
        toolbar.add(graphMouseSwitch.getMoveModeButton());
        toolbar.add(graphMouseSwitch.getPickModeButton());
        toolbar.add(createToolbarSeparator());
        // Search marking goes through this view's icon chain, and the view observes the item so
        // its notifications reach update.
        NodeSearchToolbarItem searchItem = new NodeSearchToolbarItem(getVertexIconTransformationChain());
        searchItem.addObserver(this);
        toolbar.add(searchItem.getToolbarContent());
    }

    @Override
    public void resetLayoutModifier() {
        // Needs addLayoutModifiers to have run first, because that is where the clusterer is
        // created.
        clusterer.resetClusterer();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only notifications whose argument is a ByTimeFilter swap in the filtered graph. The
        // content panel is then revalidated and repainted so the new graph appears.
        if (arg instanceof ByTimeFilter) {
            this.setGraph(byTimeFilter.getFilteredGraph());
            this.exchangeGraphWithoutRelayout();
            getContentPanel().revalidate();
            getContentPanel().repaint();
        } else {
            super.update(o, arg);
        }
    }

}
