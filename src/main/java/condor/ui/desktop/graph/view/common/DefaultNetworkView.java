/*
 * Shows a JUNG graph in a VisualizationViewer driven by one reusable FR-style layout, with
 * pluggable visualization properties that draw controls into the task pane, decorate the viewer
 * and add overlays. setGraph only stores the graph. rerunAnimation puts that graph into the
 * layout, swaps the viewer for a loading label, and waits on the executor until the layout is
 * done. Visualization properties are then rebuilt on the Swing thread. The view observes
 * properties, the node detail view and the search toolbar item, and update dispatches on which one
 * notified it.
 */
package condor.ui.desktop.graph.view.common;

import condor.core.data.IVisualizationProperty;
import condor.core.data.VisualizationPropertyContainer;
import condor.core.data.graph.IEdge;
import condor.core.data.graph.INode;
import condor.core.data.graph.UnnamedEdge;
import condor.core.data.jung.converter.TypedGraph;
import condor.core.threading.NotifyingThreadPoolExecutor;
import condor.ui.desktop.graph.GraphModificationProcessor;
import condor.ui.desktop.graph.VisualizationNode;
import condor.ui.desktop.graph.layout.FRLayout2Extended;
import condor.ui.desktop.graph.view.common.mouse.NodeDetailView;
import condor.ui.desktop.graph.view.common.nodeicon.NodeDetailIconTransformer;
import condor.ui.desktop.graph.view.common.nodeicon.VertexIconTransformationChain;
import condor.ui.desktop.graph.view.common.toolbar.NodeSearchToolbarItem;

import edu.uci.ics.jung.algorithms.layout.Layout;
import edu.uci.ics.jung.algorithms.layout.util.Relaxer;
import edu.uci.ics.jung.visualization.VisualizationViewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.net.URL;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public abstract class DefaultNetworkView extends AbstractPluggableView implements IPluggableView {
	private static Logger logger = Logger.getLogger(DefaultNetworkView.class.getName());

	/**
	 * Built once in the constructor; later graphs are swapped into this layout instead of
	 * replacing it.
	 */
	private final VisualizationViewer<VisualizationNode, UnnamedEdge> vv;
	private final FRLayout2Extended<VisualizationNode, UnnamedEdge> layout;
	private TypedGraph<VisualizationNode, UnnamedEdge> graph;
	private VisualizationPropertyContainer visualizationProperties;
	private JLabel loadingIcon;
	private NotifyingThreadPoolExecutor executor;
	private GraphModificationProcessor graphModificationProcessor;
	private JPanel overlayPanel;
	private VertexIconTransformationChain vertexIconTransformationChain;

	public DefaultNetworkView(NotifyingThreadPoolExecutor executor) {
		this.executor = executor;
		this.visualizationProperties = new VisualizationPropertyContainer();
		this.graphModificationProcessor = new GraphModificationProcessor();
		// An empty graph lets the layout and viewer be built before any setGraph call.
		graph = new TypedGraph<>();
		layout = new FRLayout2Extended<>(graph);
		vv = new VisualizationViewer<>(layout);
		vertexIconTransformationChain = new VertexIconTransformationChain();
		vertexIconTransformationChain.addTransformer(new NodeDetailIconTransformer());
		// NodeDetailIconTransformer comes first in the chain; subclasses can append more through
		// getVertexIconTransformationChain.
		vv.getRenderContext().setVertexIconTransformer(vertexIconTransformationChain);
		vv.setLayout(new BorderLayout());
		this.overlayPanel = new JPanel(new BorderLayout());
		overlayPanel.setOpaque(false);
		// Overlays go into this transparent panel at the viewer's bottom edge, not into the
		// content panel.
		vv.add(overlayPanel, BorderLayout.PAGE_END);
		initLoadingImage();
	}

	protected VertexIconTransformationChain getVertexIconTransformationChain() {
		return vertexIconTransformationChain;
	}

	private void clearVisualizationProperties() {
		visualizationProperties.clear();
	}

	/**
	 * Observable properties report to this view; their notifications fall to the last branch of
	 * update and trigger updateDecorators.
	 */
	protected void addVisualizationProperty(IVisualizationProperty<?> property) {
		if (property instanceof Observable) {
			((Observable) property).addObserver(this);
		}
		visualizationProperties.addProperty(property);
	}

	private void reinitializeVisualizationProperties() {
		// Emptying the container before setupVisualizationProperties means each relayout starts
		// with only the properties added in that call.
		clearVisualizationProperties();
		overlayPanel.removeAll();
		setupVisualizationProperties();
		for (IVisualizationProperty<? extends Object> property : visualizationProperties.getPropertyList()) {
			// getVisPropertyBar is null unless createGraphicalPropertiesBar ran before this.
			property.drawControlTo(getVisPropertyBar());
			property.decorate(vv);
			if (property.getOverlay() != null) {
				overlayPanel.add(property.getOverlay());
			}
		}
	}

	private final void initLoadingImage() {
		URL loadingImageUrl = getClass().getClassLoader().getResource("images/loadinganimation.gif");
		Icon loadingImage = new ImageIcon(loadingImageUrl);
		loadingIcon = new JLabel(loadingImage);
		loadingIcon.setHorizontalAlignment(SwingConstants.CENTER);
		loadingIcon.setVerticalAlignment(SwingConstants.CENTER);
	}

	public NotifyingThreadPoolExecutor getExecutor() {
		return executor;
	}

	protected JComponent createToolbarSeparator() {
		// An empty label 1 by 25 pixels whose left gray border draws a thin vertical line, shorter
		// than the 34-pixel toolbar.
		JLabel label = new JLabel("");
		label.setPreferredSize(new Dimension(1, 25));
		label.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, Color.gray));
		return label;
	}

	@Override
	public void update(Observable o, Object arg) {
		// The detail view has closed: the panel is cleared, no node stays marked as detail node,
		// and all observers are detached from that detail view.
		if (o instanceof NodeDetailView) {
			getDetailPanel().removeAll();
			graphModificationProcessor.setDetailNodeInGraph(null, graph);
			o.deleteObservers();
			getContentPanel().revalidate();
			getContentPanel().repaint();
			getSidepanel().revalidate();
			getSidepanel().repaint();
		} else if (o instanceof NodeSearchToolbarItem) {
			getContentPanel().revalidate();
			getContentPanel().repaint();
		} else {
			// Any other source, such as a visualization property, only refreshes decorators and
			// overlays.
			updateDecorators();
		}
	}

	@SuppressWarnings("unchecked")
	public void setGraph(TypedGraph<? extends INode, ? extends IEdge> datasetGraph) {
		// The cast is unchecked, so callers must pass a graph of VisualizationNode and
		// UnnamedEdge; the layout keeps the old graph until rerunAnimation or
		// exchangeGraphWithoutRelayout.
		graph = (TypedGraph<VisualizationNode, UnnamedEdge>) datasetGraph;
	}

	public void rerunAnimation() {
		logger.info("Anim start");
		showWorkInProgress();
		// The layout stays locked while its graph is replaced and re-initialized, and is unlocked
		// before the relaxer's iterations are awaited.
		layout.lock(true);
		layout.setGraph(graph);

		final Relaxer relaxer = vv.getModel().getRelaxer();
		// The relaxer is paused so it does not step the layout during initialize, then resumed to
		// run the iterations.
		relaxer.pause();
		layout.initialize();
		relaxer.resume();
		layout.lock(false);

		// The wait runs on the executor, so the Swing thread is not blocked while it polls the
		// layout every 100 ms.
		executor.submit(new Runnable() {
			public void run() {
				// wait for the layout to settle before decorating the view
				while (!layout.done()) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						// On interruption it returns before the Swing step, so the loading label
						// stays and properties are not rebuilt.
						logger.error("layout algo cancelled:" + e);
						return;
					}
				}
				// The view's components are changed on the Swing thread.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						reinitializeVisualizationProperties();
						addLayoutModifiers();
						hideWorkInProgress();
					}
				});
			}
		});
	}

	/**
	 * Replaces the graph without initialize, waiting or rebuilding properties, for changes that
	 * should keep the current placement.
	 */
	protected void exchangeGraphWithoutRelayout() {
		layout.lock(true);
		layout.setGraph(graph);
		layout.lock(false);
	}

	@Override
	public void setLayoutSize(Dimension size) {
		layout.setSize(size);
	}

	public VisualizationViewer<? extends INode, ? extends IEdge> getVisualisationViewer() {
		return vv;
	}

	public TypedGraph<VisualizationNode, ? extends IEdge> getGraph() {
		return graph;
	}

	public Layout<? extends INode, ? extends IEdge> getLayout() {
		return layout;
	}

	/**
	 * Reapplies the existing properties to the viewer and rebuilds overlays, without calling
	 * setupVisualizationProperties or redrawing controls.
	 */
	public void updateDecorators() {
		overlayPanel.removeAll();
		for (IVisualizationProperty<? extends Object> property : visualizationProperties.getPropertyList()) {
			property.decorate(vv);
			if (property.getOverlay() != null) {
				overlayPanel.add(property.getOverlay());
			}
		}
		getContentPanel().revalidate();
		getContentPanel().repaint();
	}

	public void showWorkInProgress() {
		// The viewer and loading label take turns in CENTER; removing a component that is not a
		// child leaves the panel unchanged.
		getContentPanel().remove(vv);
		getContentPanel().add(loadingIcon, BorderLayout.CENTER);
		getContentPanel().revalidate();
		getContentPanel().repaint();
	}

	public void hideWorkInProgress() {
		getContentPanel().remove(loadingIcon);
		getContentPanel().add(vv, BorderLayout.CENTER);
		getContentPanel().revalidate();
		getContentPanel().repaint();
	}

	public void updateDetailView(VisualizationNode vertex) {
		// Marks the vertex in the graph and replaces the detail panel's content with a new
		// NodeDetailView observed by this view; closing it is handled in update.
		graphModificationProcessor.setDetailNodeInGraph(vertex, graph);
		getDetailPanel().removeAll();
		NodeDetailView detailView = new NodeDetailView(vertex);
		detailView.addObserver(this);
		getDetailPanel().add(detailView.getContentPane());
		getContentPanel().revalidate();
		getContentPanel().repaint();
	}
}
