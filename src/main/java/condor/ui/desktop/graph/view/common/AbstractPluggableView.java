/*
 * Builds the Swing frame that graph views share: a border-layout content panel, plus a side panel
 * whose bottom holds a scrolled detail area with a preferred size of 200 by 250. The constructor
 * does not create the toolbar or the property task pane. Until createToolBar and
 * createGraphicalPropertiesBar have run, getToolbar and getVisPropertyBar return null. Subclasses
 * supply the graph handling, the animation and the observer reaction, and place their own
 * components with addComponent.
 */
package condor.ui.desktop.graph.view.common;

import condor.core.data.graph.IEdge;
import condor.core.data.graph.INode;
import condor.core.data.jung.converter.TypedGraph;
import condor.ui.controller.Controller;
import condor.ui.desktop.AbstractGui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Point;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.JXTaskPaneContainer;

public abstract class AbstractPluggableView extends AbstractGui implements
		IPluggableView {
	/**
	 * Preferred toolbar height in pixels; createToolBar pairs it with a nominal width of 800, and
	 * the FlowLayout centres the items.
	 */
	private final static int TOOLBARHEIGHT = 34;

	private Controller controller;
	private final JXPanel panel = new JXPanel();
	/**
	 * Only stored and returned through getGraphCenter; nothing in this class moves the view by it.
	 */
	private Point translationPoint;
	private JPanel sidepanel;
	private JXTaskPaneContainer taskPane;
	private JPanel detailPanel;
	private JToolBar toolbar;

	public AbstractPluggableView() {
		panel.setLayout(new BorderLayout());

		sidepanel = new JPanel();
		sidepanel.setLayout(new BorderLayout());

		detailPanel = new JPanel(new BorderLayout());
		detailPanel.setOpaque(false);
		JScrollPane scrollpane = new JScrollPane(detailPanel);
		scrollpane.setOpaque(false);
		scrollpane.setPreferredSize(new Dimension(200, 250));
		// The detail area takes the SOUTH region, so the task pane added later in CENTER gets the
		// remaining height.
		sidepanel.add(scrollpane, BorderLayout.SOUTH);
	}

	@Override
	public Controller getController() {
		return controller;
	}

	@Override
	public void setController(Controller controller) {
		this.controller = controller;
	}

	@Override
	public void createToolBar() {
		toolbar = new JToolBar();
		toolbar.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));
		toolbar.setPreferredSize(new Dimension(800, TOOLBARHEIGHT));
		toolbar.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0,
				Color.gray));
		toolbar.setFloatable(false);
		toolbar.setMargin(new Insets(0, 0, 0, 0));
		// Taking the NORTH region leaves CENTER free for the graph view that subclasses add.
		panel.add(toolbar, BorderLayout.NORTH);
	}

	@Override
	public JToolBar getToolbar() {
		return toolbar;
	}

	@Override
	public void createGraphicalPropertiesBar() {
		taskPane = new JXTaskPaneContainer();
		taskPane.setBackground(new Color(240, 240, 240));
		taskPane.setForeground(new Color(240, 240, 240));
		JScrollPane scrollpane = new JScrollPane(taskPane);
		sidepanel.add(scrollpane, BorderLayout.CENTER);
	}

	@Override
	public JPanel getVisPropertyBar() {
		// Null until createGraphicalPropertiesBar has created the task pane.
		return taskPane;
	}

	@Override
	public JPanel getSidepanel() {
		return sidepanel;
	}

	@Override
	public abstract void update(Observable o, Object arg);

	@Override
	public abstract void setGraph(TypedGraph<? extends INode, ? extends IEdge> datasetGraph);

	@Override
	public abstract void rerunAnimation();

	@Override
	public JPanel getContentPanel() {
		return panel;
	}

	public void addComponent(Component component) {
		// With no constraint, BorderLayout places the component in CENTER.
		panel.add(component);
	}

	public void addComponent(Component component, String position) {
		panel.add(component, position);
	}

	@Override
	public void setGraphCenter(Point point) {
		translationPoint = point;
	}

	public Point getGraphCenter() {
		return translationPoint;
	}

	public JPanel getDetailPanel() {
		return detailPanel;
	}
}
