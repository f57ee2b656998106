/*
 * Runs the View menu's static and dynamic views against one stored dataset of six mail actors
 * linked in a ring, opened once for the class. createView works through the filter wizard with a
 * threshold and returns the newest VisualizationViewer once it shows; the tests then use the
 * side-panel combo boxes and buttons and check the graph the viewer holds. Other tests pass a
 * graph the view cannot show straight to the controller, step a ByTimeFilter through the days of
 * the links, and check the wizard's input errors, putting the current dataset back afterwards.
 */
package condor.ui;

import static condor.ui.Program.click;
import static condor.ui.Program.edt;
import static condor.ui.Program.find;
import static condor.ui.Program.findAll;
import static condor.ui.Program.read;
import static condor.ui.Program.titled;
import static condor.ui.Program.waitForWindow;
import static condor.ui.Program.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import condor.core.data.VisualDatasetModel;
import condor.core.data.graph.IEdge;
import condor.core.data.graph.INode;
import condor.core.data.graph.NamedNode;
import condor.core.data.graph.UnnamedEdge;
import condor.core.data.jung.converter.TypedGraph;
import condor.core.db.IDatasourceContext;
import condor.core.db.entities.Actor;
import condor.core.db.entities.Dataset;
import condor.core.db.entities.IActor;
import condor.core.db.entities.IDataset;
import condor.core.db.entities.ILink;
import condor.core.db.entities.Link;
import condor.core.db.properties.BasePropertyContainer;
import condor.core.db.properties.IPropertyContainer;
import condor.core.db.properties.StringProperty;
import condor.core.threading.NotifyingThreadPoolExecutor;
import condor.fetcher.mail.data.MailActor;
import condor.ui.controller.Controller;
import condor.ui.desktop.graph.VisualizationNode;
import condor.ui.desktop.graph.timefilter.ByTimeFilter;

import edu.uci.ics.jung.visualization.VisualizationViewer;

import java.awt.Container;
import java.awt.Paint;
import java.awt.Window;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * View > Create static view and Create dynamic view, from the filter wizard through the controller
 * to a view in the main window's tabs.
 */
public class ViewTest {
	/**
	 * One day in milliseconds. Link i is stamped i + 1 days after START, and actors span START to
	 * START + 10 days.
	 */
	private static final long DAY = 86400000L;
	/** 2024-01-01 00:00 UTC */
	private static final long START = 1704067200000L;

	private static Program program;

	@BeforeClass
	public static void start() throws Exception {
		program = Program.start("viewtest");
		IDataset dataset = storeMails(program.bean(IDatasourceContext.class));
		// openDataset loads without blocking, so the class waits until the dataset becomes current
		// before any test runs.
		edt(() -> program.bean(Controller.class).openDataset(dataset));
		waitUntil("the opened dataset", () -> program.bean(VisualDatasetModel.class).getCurrentDataset() != null);
	}

	@AfterClass
	public static void stop() {
		program.close();
	}

	/**
	 * Six actors of three organisations in a ring, and one link a day from 2 to 7 January 2024.
	 */
	private static IDataset storeMails(IDatasourceContext context) {
		List<IActor> actors = new ArrayList<>();
		// Two actors per organisation; the org property is what colouring and collapsing group by.
		String[] orgs = { "acme", "acme", "globex", "globex", "initech", "initech" };
		for (int i = 0; i < orgs.length; i++) {
			IActor actor = new Actor();
			actor.setUuid("user" + i + "@" + orgs[i] + ".com");
			actor.setName("User " + i);
			actor.setType(MailActor.class);
			actor.setStarttime(new Timestamp(START));
			actor.setEndtime(new Timestamp(START + 10 * DAY));
			IPropertyContainer properties = new BasePropertyContainer();
			properties.addProperty(new StringProperty("org", orgs[i]));
			actor.setProperties(new Timestamp(0), properties);
			actors.add(actor);
		}
		List<ILink> links = new ArrayList<>();
		for (int i = 0; i < orgs.length; i++) {
			ILink link = new Link();
			link.setActorIn(actors.get(i));
			// Actor i links to actor i + 1, and the modulo sends the last back to the first,
			// closing the ring: six links for six actors.
			link.setActorOut(actors.get((i + 1) % orgs.length));
			IPropertyContainer properties = new BasePropertyContainer();
			properties.addProperty(new StringProperty("subject", "mail " + i));
			// Link i is stamped i + 1 days after START, so the first falls on day offset 1 and the
			// sixth on offset 6.
			link.setProperties(new Timestamp(START + (i + 1) * DAY), properties);
			links.add(link);
		}
		IDataset dataset = new Dataset();
		dataset.setName("mails");
		dataset.setActors(actors);
		dataset.setLinks(links);
		context.getDatasetRepository().save(dataset);
		return dataset;
	}

	/** Runs the filter wizard with the given threshold and waits for the new, laid-out view. */
	@SuppressWarnings("unchecked")
	private VisualizationViewer<VisualizationNode, IEdge> createView(String menuItem, String threshold) {
		// Counted first, so the wait below can tell the new viewer from the viewers of earlier
		// views.
		int views = read(() -> findAll(program.frame, VisualizationViewer.class).size());
		program.clickMenu("View", menuItem);
		Window wizard = waitForWindow(titled("Filter nodes for visualization"));
		// Betweenness centrality must be the preselected filter.
		assertEquals("Betweenness centrality", read(() -> find(wizard, JComboBox.class, c -> true).getSelectedItem().toString()));
		click(wizard, "Next");
		waitUntil("the threshold step", () -> find(wizard, JTextField.class, f -> true) != null);
		edt(() -> find(wizard, JTextField.class, f -> true).setText(threshold));
		click(wizard, "Next");
		waitUntil("the wizard to finish", () -> !wizard.isShowing());
		waitUntil("the laid-out view", () -> {
			List<VisualizationViewer> viewers = findAll(program.frame, VisualizationViewer.class);
			// The last viewer found is taken to be the new one, and it must also be showing.
			return viewers.size() > views && viewers.get(viewers.size() - 1).isShowing();
		});
		return read(() -> {
			List<VisualizationViewer> viewers = findAll(program.frame, VisualizationViewer.class);
			return viewers.get(viewers.size() - 1);
		});
	}

	private static Set<String> orgs(TypedGraph<VisualizationNode, ?> graph) {
		Set<String> orgs = new HashSet<>();
		for (VisualizationNode node : graph.getVertices()) {
			// String.valueOf turns a null value into the text null instead of throwing.
			orgs.add(String.valueOf(node.getPropertyByKey("org").getValue()));
		}
		return orgs;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void staticViewShowsTheTopNodesAndItsControlsChangeTheDrawing() {
		VisualizationViewer<VisualizationNode, IEdge> viewer = createView("Create static view", "4");
		TypedGraph<VisualizationNode, IEdge> graph = (TypedGraph<VisualizationNode, IEdge>) viewer.getGraphLayout().getGraph();
		// A threshold of 4 keeps four of the six nodes.
		assertEquals(4, graph.getVertexCount());
		assertEquals("mails", read(() -> find(program.frame, JTabbedPane.class, t -> true).getTitleAt(0)));

		// colour by org: nodes of different organisations get different colours, with a legend
		edt(() -> find(program.frame, JComboBox.class, c -> c.getItemCount() > 0 && " - ".equals(c.getItemAt(0)))
				.setSelectedItem("org"));
		// Each organisation present gets its own fill paint, so the number of distinct paints
		// equals the number of distinct orgs.
		Set<Paint> paints = new HashSet<>();
		for (VisualizationNode node : graph.getVertices()) {
			paints.add(viewer.getRenderContext().getVertexFillPaintTransformer().transform(node));
		}
		assertEquals(orgs(graph).size(), paints.size());
		String org = orgs(graph).iterator().next();
		// The legend shows each org as a label inside the viewer.
		assertNotNull(read(() -> find(viewer, JLabel.class, l -> org.equals(l.getText()))));

		// collapse by org gives one node per organisation; reset gives back the same graph
		Set<VisualizationNode> vertices = new HashSet<>(graph.getVertices());
		// Copied before collapsing, so the graph after Reset can be compared with these.
		Set<IEdge> edges = new HashSet<>(graph.getEdges());
		int groups = orgs(graph).size();
		// The collapse box is the one whose only item is org.
		edt(() -> find(program.frame, JComboBox.class, c -> c.getItemCount() == 1 && "org".equals(c.getItemAt(0)))
				.setSelectedItem("org"));
		click(program.frame, "Collapse");
		// Collapse changes the viewer's graph in place, leaving one vertex per organisation.
		assertEquals(groups, graph.getVertexCount());
		click(program.frame, "Reset");
		assertEquals(vertices, new HashSet<>(graph.getVertices()));
		assertEquals(edges, new HashSet<>(graph.getEdges()));

		// Girvan-Newman on a graph with fewer edges than it removes fails, and the view comes back
		NotifyingThreadPoolExecutor executor = program.bean(NotifyingThreadPoolExecutor.class);
		// Counted first, so the wait ends when the clustering task completes, whether it failed or
		// not.
		long tasks = executor.getCompletedTaskCount();
		// Index 1 is the first choice after None.
		edt(() -> find(program.frame, JComboBox.class, c -> c.getItemCount() > 1 && "None".equals(c.getItemAt(0)))
				.setSelectedIndex(1));
		waitUntil("the clustering", () -> executor.getCompletedTaskCount() > tasks);
		assertTrue(read(viewer::isShowing));
	}

	@Test
	public void closingATabBeforeTheSelectedOneKeepsTheSelectedViewsSidePanel() {
		createView("Create static view", "4");
		// Two views, so there is a tab before the selected last one.
		createView("Create static view", "4");
		JTabbedPane tabs = read(() -> find(program.frame, JTabbedPane.class, t -> true));
		JComboBox<?> shown = read(() -> colorBoxShowing());
		// Presses the close button in the header of the next-to-last tab.
		edt(() -> find((Container) tabs.getTabComponentAt(tabs.getTabCount() - 2), JButton.class, b -> true).doClick());
		// The very same combo box must still be showing, so the options panel kept the selected
		// view's side panel.
		assertSame(shown, read(() -> colorBoxShowing()));
	}

	/** The node colour box of the side panel that the options panel shows. */
	private static JComboBox<?> colorBoxShowing() {
		// isShowing picks the side panel of the selected view out of all the views' panels.
		return find(program.frame, JComboBox.class,
				c -> c.isShowing() && c.getItemCount() > 0 && " - ".equals(c.getItemAt(0)));
	}

	@Test
	public void aViewThatCannotShowItsGraphIsNotAdded() {
		JTabbedPane tabs = read(() -> find(program.frame, JTabbedPane.class, t -> true));
		int before = read(tabs::getTabCount);
		// a view shows named nodes only
		TypedGraph<INode, IEdge> graph = new TypedGraph<>();
		// Nodes and edge are built in memory, not loaded from the database.
		INode a = new VisualizationNode(new NamedNode("a", new Actor()));
		INode b = new VisualizationNode(new NamedNode("b", new Actor()));
		graph.addEdge(new UnnamedEdge(a, b, null), a, b);
		// Posted without waiting because the call shows a modal error dialog.
		SwingUtilities.invokeLater(() -> program.bean(Controller.class).addStaticPluggableViewForGraph(graph));
		click(waitForWindow(titled("Unable to create a view for the selection.")), "OK");
		// The failed view adds no tab.
		assertEquals(before, read(tabs::getTabCount).intValue());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void dynamicViewFiltersTheGraphByDay() {
		VisualizationViewer<VisualizationNode, IEdge> viewer = createView("Create dynamic view", "6");
		TypedGraph<INode, IEdge> graph = (TypedGraph<INode, IEdge>) (TypedGraph<?, ?>) viewer.getGraphLayout().getGraph();
		// A threshold of 6 keeps every node, so all six ring links are there.
		assertEquals(6, graph.getEdgeCount());

		// on the fourth day the links of 2, 3 and 4 January are there, the later ones are not
		ByTimeFilter filter = new ByTimeFilter(graph);
		filter.setCurrentDay(3);
		filter.incrementDay(4);
		assertEquals(6, filter.getFilteredGraph().getVertexCount());
		// With links at day offsets 1 to 6, only those at 1, 2 and 3 fall within the fourth day
		// (index 3), giving three edges; all six nodes stay because the actors span ten days.
		assertEquals(3, filter.getFilteredGraph().getEdgeCount());
		// the last day, the tenth, is 10 January
		filter.setCurrentDay(9);
		filter.incrementDay(10);
		// At day index 9 a node's active timestamp is START plus nine days.
		assertEquals(new Timestamp(START + 9 * DAY), filter.getFilteredGraph().getVertices().iterator().next().getActiveTimestamp());

		click(program.frame, "Play");
		// Play steps through all ten frames.
		waitUntil("the last frame", () -> find(program.frame, JLabel.class, l -> "Frame: 10 / 10".equals(l.getText())) != null);
		// Held as Object so the lambda can compare by identity: the viewer must get a new filtered
		// graph instance.
		Object shown = graph;
		waitUntil("the filtered graph", () -> viewer.getGraphLayout().getGraph() != shown);
		// On the last frame all six links are present.
		assertEquals(6, viewer.getGraphLayout().getGraph().getEdgeCount());
	}

	@Test
	public void filterWizardChecksTheThresholdAndTheSelection() {
		program.clickMenu("View", "Create static view");
		Window wizard = waitForWindow(titled("Filter nodes for visualization"));
		click(wizard, "Next");
		waitUntil("the threshold step", () -> find(wizard, JTextField.class, f -> true) != null);
		// 7 is more than the six nodes, so the range check rejects it.
		edt(() -> find(wizard, JTextField.class, f -> true).setText("7"));
		click(wizard, "Next");
		assertNotNull(read(() -> find(wizard, JLabel.class, l -> "Provided value is out of range. (0 - 6)".equals(l.getText()))));
		edt(() -> find(wizard, JTextField.class, f -> true).setText("x"));
		click(wizard, "Next");
		assertNotNull(read(() -> find(wizard, JLabel.class, l -> "Provided value is not a valid number.".equals(l.getText()))));
		// Back from the threshold step skips the calculation and lands on the filter choice
		click(wizard, "Back");
		waitUntil("the filter step", () -> find(wizard, JComboBox.class, c -> true) != null);
		click(wizard, "Cancel");

		VisualDatasetModel model = program.bean(VisualDatasetModel.class);
		// With no current dataset the menu shows an error instead of the wizard; the finally block
		// makes the first dataset current again for the other tests.
		edt(() -> model.setCurrentDataset(null));
		try {
			program.clickMenu("View", "Create static view");
			JDialog error = (JDialog) waitForWindow(titled("Unable to calculate betweenness centrality."));
			assertEquals("Please make sure a dataset is selected.",
					read(() -> find(error, JOptionPane.class, p -> true).getMessage()));
			click(error, "OK");
		} finally {
			edt(() -> model.setCurrentDataset(model.getDatasets().get(0)));
		}
	}
}
