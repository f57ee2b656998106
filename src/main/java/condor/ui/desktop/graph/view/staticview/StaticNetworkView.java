/*
 * Builds the static graph view on top of DefaultNetworkView. The constructor installs a modal
 * mouse in transforming mode with a popup plugin. setupVisualizationProperties registers the node
 * colour, edge colour, node shape and label properties. addLayoutModifiers adds collapse and
 * cluster panes to the property bar and then fills the toolbar. Call order matters because fields
 * pass between these methods: setupVisualizationProperties creates the hover plugin and node shape
 * property that addLayoutModifiers and setupToolbar hand on, and resetLayoutModifier works on the
 * clusterer that addLayoutModifiers creates.
 */
package condor.ui.desktop.graph.view.staticview;

import condor.core.data.graph.UnnamedEdge;
import condor.core.threading.NotifyingThreadPoolExecutor;
import condor.ui.desktop.graph.VisualizationNode;
import condor.ui.desktop.graph.layoutmodifier.Clusterer;
import condor.ui.desktop.graph.layoutmodifier.NodeCollapser;
import condor.ui.desktop.graph.view.common.DefaultNetworkView;
import condor.ui.desktop.graph.view.common.GuiUtil;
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

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JToolBar;

public class StaticNetworkView extends DefaultNetworkView
{
	/**
	 * Created in setupVisualizationProperties around the edge colour property and null until then;
	 * setupToolbar passes it to the incident-edge switch.
	 */
	private NodeHoverGraphMousePlugin hoverGraphMousePlugin;
	private NodeShape nodeShapeProperty;
	/**
	 * Assigned only in addLayoutModifiers, so resetLayoutModifier relies on that method having run
	 * first.
	 */
	private Clusterer clusterer;
	
	/**
	 * One mouse instance is shared by the viewer, the incident-edge switch and the mode switch, so
	 * toolbar changes act on the mouse the viewer really uses.
	 */
	private DefaultModalGraphMouse<VisualizationNode, UnnamedEdge> graphMouse = new DefaultModalGraphMouse<VisualizationNode, UnnamedEdge>();	
	
	/**
	 * Constructor.
	 * @param executor	Thread pool executor.
	 */
	public StaticNetworkView(NotifyingThreadPoolExecutor executor)
	{
		super(executor);
		
		// Starts in transforming mode, so dragging moves the view until the toolbar switches to
		// picking.
		graphMouse.setMode(ModalGraphMouse.Mode.TRANSFORMING);
		graphMouse.add(new PopupGraphMousePlugin(this));
		
		getVisualisationViewer().setGraphMouse(graphMouse);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addLayoutModifiers() 
	{
		//setup collapser
		NodeCollapser collapser = new NodeCollapser(this);
		// The collapser builds its form from the graph's available property keys and may return
		// null, in which case no collapse pane is added.
		JComponent modifierControl = collapser.getFormComponent(getGraph().getAvailablePropertyKeys());
		if(modifierControl != null)
		{
			JComponent collapsePane = GuiUtil.createSidebarComponentWithContent(modifierControl, "Collapse nodes");
			getVisPropertyBar().add(collapsePane);
		}
		
		// nodeShapeProperty must already have been set by setupVisualizationProperties, otherwise
		// the clusterer receives null.
		clusterer = new Clusterer(this, nodeShapeProperty);
		JComponent clustererPane = GuiUtil.createSidebarComponentWithContent(clusterer.getFormComponent(), "Cluster nodes");
		getVisPropertyBar().add(clustererPane);
		
		// The toolbar is filled last, after both sidebar panes exist, and it needs the hover
		// plugin created in setupVisualizationProperties.
		setupToolbar();
	}

	/**
	 * Set up the toolbar of the static view.
	 */
	private void setupToolbar()
	{
		JToolBar toolbar = getToolbar();
		toolbar.setBackground(Color.white);
		
		//toolbar item 0: snapshot
		SnapshotToolbarItem snapshotToolbarItem = new SnapshotToolbarItem(getVisualisationViewer());
		toolbar.add(snapshotToolbarItem.getToolbarContent());
		
		toolbar.add(createToolbarSeparator());
	    
		//toolbar item 1: switch for showing incident edges
		ShowIncidentEdgeSwitch incidentEdgeSwitch = new ShowIncidentEdgeSwitch(graphMouse, hoverGraphMousePlugin);
	    toolbar.add(incidentEdgeSwitch.getToolbarContent());
	    
	    //toolbar item 2: switch between picking and moving mode
	    GraphMouseModeSwitch graphMouseSwitch = new GraphMouseModeSwitch(graphMouse);
	    toolbar.add(graphMouseSwitch.getMoveModeButton());
	    toolbar.add(graphMouseSwitch.getPickModeButton());
	    
	    toolbar.add(createToolbarSeparator());
	    
	    //toolbar item 3: search and node highlighting
	    NodeSearchToolbarItem searchItem = new NodeSearchToolbarItem(this.getVertexIconTransformationChain());
	    // The view registers as an observer of the search item, so search notifications reach this
	    // view.
	    searchItem.addObserver(this);
	    toolbar.add(searchItem.getToolbarContent());
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setupVisualizationProperties()
	{
		addVisualizationProperty(new NodeColor(getGraph()));
		EdgeColor edgeColorProperty = new EdgeColor();
		// The hover plugin is given the same EdgeColor instance that is registered as a property
		// on the next lines, so both work on one object.
		hoverGraphMousePlugin = new NodeHoverGraphMousePlugin(edgeColorProperty);
		addVisualizationProperty(edgeColorProperty);
		
		nodeShapeProperty = new NodeShape(getGraph(), this);
		addVisualizationProperty(nodeShapeProperty);
	
		addVisualizationProperty(new NodeLabel(getGraph()));
	}

	@Override
	public void resetLayoutModifier() 
	{
		clusterer.resetClusterer();
	}
}
