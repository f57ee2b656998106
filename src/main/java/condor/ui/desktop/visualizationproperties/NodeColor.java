/*
 * Colors the graph's nodes either with one chosen color or by grouping on a node property, storing
 * the result on each VisualizationNode so the fill transformer installed by decorate only reads
 * node.getColor(). drawControlTo builds the single-color swatch and, when the configuration marks
 * properties as colorable, a dropdown. Choosing a property counts its values, orders them by
 * frequency and assigns each a default color. getOverlay then draws a legend of up to eight values
 * with editable swatches and a More... button for the rest, and each color change ends in an
 * Observable notification.
 */
package condor.ui.desktop.visualizationproperties;

import condor.core.data.IVisualizationProperty;
import condor.core.data.graph.IEdge;
import condor.core.data.graph.INode;
import condor.core.data.jung.converter.TypedGraph;
import condor.core.db.properties.IProperty;
import condor.ui.ApplicationUtil;
import condor.ui.desktop.graph.VisualizationNode;

import edu.uci.ics.jung.visualization.RenderContext;
import edu.uci.ics.jung.visualization.VisualizationViewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Paint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Properties;
import java.util.TreeMap;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.collections15.Transformer;
import org.apache.log4j.Logger;
import org.jdesktop.swingx.JXTaskPane;

public class NodeColor extends Observable implements
		IVisualizationProperty<Color> {
	private static Logger logger = Logger.getLogger(NodeColor.class
			.getName());

	private final JColorChooser chooser;
	private TypedGraph<VisualizationNode, IEdge> graph;
	/**
	 * Null means single-color mode; otherwise the property key whose values decide node colors.
	 */
	private String selectedPropertyToColorBy;
	/**
	 * Maps each value of the selected property to
	 * the color used for its nodes
	 */
	private Map<String, Color> propertyToColorMap;
	/**
	 * Only reads the color stored on the node, so every coloring path must write node colors
	 * before the viewer repaints.
	 */
	private Transformer<VisualizationNode, Paint> transformer;
	/**
	 * Property values ordered by how many nodes carry them, most frequent first; null until a
	 * property is first selected.
	 */
	private List<String> sortedPropertyValueList;
	private Action moreButtonAction;
	/**
	 * Caps the legend rows and also the number of values that get distinct colors; further values
	 * fall back to the first default color.
	 */
	private static final int MAX_OVERLAY_ROWS=8;
	/**
	 * Order matters: index 0 is the fallback for values past the eighth, indices 1 to 8 go to the
	 * eight most frequent values, and the last entry is never assigned.
	 */
	private static final List<Color> DEFAULT_COLORS=new LinkedList<Color>();
	
	//initialze default colors
	static {
		DEFAULT_COLORS.add(Color.red);
		DEFAULT_COLORS.add(Color.blue);
		DEFAULT_COLORS.add(Color.green);
		DEFAULT_COLORS.add(Color.yellow);
		DEFAULT_COLORS.add(Color.orange);
		DEFAULT_COLORS.add(Color.pink);
		DEFAULT_COLORS.add(Color.cyan);
		DEFAULT_COLORS.add(Color.black);
		DEFAULT_COLORS.add(Color.white);
		DEFAULT_COLORS.add(Color.gray);
	}

	public NodeColor(TypedGraph<VisualizationNode, ? extends IEdge> graph) {
		this.graph = (TypedGraph<VisualizationNode, IEdge>) graph;
		// Runs before the remaining fields are set; selectedPropertyToColorBy is still null, so
		// every node starts red. setValue is final, so a subclass override cannot run during
		// construction.
		setValue(Color.red);
		chooser = new JColorChooser(Color.red);
		selectedPropertyToColorBy = null;
		transformer = new Transformer<VisualizationNode, Paint>() {
			@Override
			public Paint transform(VisualizationNode input) {
				return input.getColor();
			}
		};
	}

	@Override
	public final void setValue(Color value) {
		updateColors(value);
		setChanged();
		notifyObservers();
	}

	/**
	 * With no property selected, a non-null value paints every node; with a property selected the
	 * value is ignored and the map is reapplied; a null value in single-color mode changes
	 * nothing, though setValue still notifies observers.
	 */
	private void updateColors(Color value) {
		//select color from relevant node properties
		if (selectedPropertyToColorBy == null && value != null) {
			for (VisualizationNode node : graph.getVertices())
				node.setColor(value);
		} else if (selectedPropertyToColorBy != null) {
			updateNodeColorsFromPropertyMap(selectedPropertyToColorBy);
		}
	}

	/**
	 * Sets the color of each {@link VisualizationNode} from the
	 * property-to-color map, using a node property chosen by the user.
	 * 
	 */
	@SuppressWarnings("unchecked")
	private void updateNodeColorsFromPropertyMap(String selectedItem) {

		// Nodes without the property, or with a null value, keep whatever color they had before;
		// the lookup key is the string form of the property's value.
		for (VisualizationNode node : graph.getVertices()) {
			if (node.getPropertyByKey(selectedItem) != null
					&& node.getPropertyByKey(selectedItem).getValue() != null) {
				String value = node.getPropertyByKey(selectedItem).getValue()
						.toString();
				node.setColor(propertyToColorMap.get(value));
			}
		}
	}

	@Override
	public void drawControlTo(JComponent component) {
		JXTaskPane nodeColorPane = new JXTaskPane();
		nodeColorPane.setBackground(new Color(0, 0, 0, 0));
		nodeColorPane.getContentPane().setBackground(new Color(0, 0, 0, 0));
		((JComponent) nodeColorPane.getContentPane()).setBorder(BorderFactory
				.createMatteBorder(2, 2, 2, 2, Color.LIGHT_GRAY));
		nodeColorPane.getContentPane().setLayout(
				new BoxLayout(nodeColorPane.getContentPane(),
						BoxLayout.PAGE_AXIS));
		nodeColorPane.setTitle("Node color settings");

		JButton colorButton = new JButton() {
			@Override
			public void paintComponent(Graphics g) {
				super.paintComponent(g);
				g.setColor(chooser.getColor());
				g.fillRect(0, 0, getSize().width, getSize().height);
			}
		};

		colorButton.setPreferredSize(new Dimension(20, 20));
		colorButton.setBackground(chooser.getColor());
		colorButton.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1,
				Color.black));
		colorButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				JDialog dialog = JColorChooser.createDialog(
						(Component) e.getSource(), "Pick node color", true,
						chooser, new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent e) {
								setValue(chooser.getColor());
							}
						}, null);
				dialog.setVisible(true);
			}
		});
		JPanel panel = new JPanel(new FlowLayout());
		JLabel name = new JLabel("Node color");
		panel.add(name);
		panel.add(colorButton);
		nodeColorPane.add(panel);
		// Failures while building the dropdown are logged, so the single-color control is still
		// added to the component.
		try {
			drawColorByPropertyControl(nodeColorPane);
		} catch (Exception e) {
			logger.error(e);
		}
		component.add(nodeColorPane);
	}

	private void drawColorByPropertyControl(JComponent nodeColorPane) {
		// check if some node attributes are available for the properties
		List<String> availableProperties = calculateAvailablePropertiesToColorBy();
		// The dropdown appears only if at least one property is marked colorable; " - " at index 0
		// stands for single-color mode.
		if (availableProperties.size() > 0) {
			String[] dropDownItems = new String[availableProperties.size() + 1];
			dropDownItems[0] = " - ";
			int i = 1;
			for (String item : availableProperties)
				dropDownItems[i++] = item;
			JComboBox colorByPropertySelectBox = new JComboBox<>(dropDownItems);

			colorByPropertySelectBox.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					JComboBox cb = (JComboBox) e.getSource();
					setPropertyToColorBy((String) cb.getSelectedItem());

					// setPropertyToColorBy has already applied the change; this call reapplies the
					// map in property mode, or changes nothing in single-color mode, and notifies
					// observers again.
					setValue(null);
				}
			});

			JPanel panel = new JPanel(new FlowLayout());
			JLabel name = new JLabel("Color node by");
			panel.add(name);
			panel.add(colorByPropertySelectBox);
			nodeColorPane.add(panel);
		}
	}

	protected void setPropertyToColorBy(String selectedItem) {
		// Cleared first because createColorMapForProperty builds a map only when none exists;
		// otherwise the new property would keep the previous property's map.
		propertyToColorMap = null;
		if (" - ".equals(selectedItem)) {
			selectedPropertyToColorBy = null;
			setValue(chooser.getColor());
		} else {
			selectedPropertyToColorBy = selectedItem;
			createColorMapForProperty(selectedPropertyToColorBy);
			setValue(null);
		}
	}

	private void createColorMapForProperty(String selectedItem) {
		collectAllValuesForProperty(selectedItem);
		if (propertyToColorMap == null)
			propertyToColorMap= createPropertyToColorMap();
	}

	@SuppressWarnings("unchecked")
	private void collectAllValuesForProperty(String selectedProperty) {
		//temporary map to store the property values, 
		//which we use later to sort them
		Map<String, Integer> propertyValueCounter = new TreeMap<>();
		for (VisualizationNode node : graph.getVertices()) {
			IProperty<?> property = node.getPropertyByKey(selectedProperty);
			if (property != null && property.getValue() != null) {
				String value = property.toString();
				if (propertyValueCounter.containsKey(value))
					propertyValueCounter.put(value,
							propertyValueCounter.get(value) + 1);
				else
					propertyValueCounter.put(value, 1);
			}
		}

		//sort the property values in descended order
		sortedPropertyValueList = new LinkedList<String>();
		// Insertion sort into descending count: each key goes before the first entry whose count
		// is not larger. Example: counts a=2, b=5, c=2 give [a], then [b, a], then c stops at a (2
		// >= 2), giving [b, c, a], so ties end up in reverse alphabetical order.
		for (String key : propertyValueCounter.keySet()) {
			int i = 0;
			for (String availableKey : sortedPropertyValueList) {
				if (propertyValueCounter.get(key) >= propertyValueCounter
						.get(availableKey))
					break;
				i++;
			}
			sortedPropertyValueList.add(i, key);
		}

	}

	private Map<String, Color> createPropertyToColorMap() {
		Map<String, Color> newPropertyToColorMap = new HashMap<String, Color>();
		// Starts at 1 so the eight most frequent values get indices 1 to 8 (blue through white);
		// once i reaches 9 every further value gets index 0, red. Example: ten values give blue,
		// green, yellow, orange, pink, cyan, black, white, red, red.
		int i = 1;
		for (String value : sortedPropertyValueList) {
			if (i > MAX_OVERLAY_ROWS)	{
				newPropertyToColorMap.put(value, DEFAULT_COLORS.get(0));
			} else
				newPropertyToColorMap.put(value, DEFAULT_COLORS.get(i++));
		}
		return newPropertyToColorMap;

	}

	/**
	 * Sets the node's fill color based on the previously selected property.
	 */
	@Override
	public void decorate(VisualizationViewer<? extends INode, ? extends IEdge> vv) {
		RenderContext<VisualizationNode, IEdge> context = (RenderContext<VisualizationNode, IEdge>) vv
				.getRenderContext();
		context.setVertexFillPaintTransformer(transformer);
	}

	/**
	 * Finds all properties of this network, which could be used to color
	 * the nodes in the visualization
	 * 
	 * @return list of property keys
	 */
	private List<String> calculateAvailablePropertiesToColorBy() {
		Properties nodeAttributeProperties = ApplicationUtil
				.getCondorProperties("nodeAttributes.properties");

		List<String> availablePropertyKeys = new LinkedList<>();

		// A key is offered only if nodeAttributes.properties maps "<key>.isColorableAsGroup" to
		// exactly "true"; a missing entry or any other text excludes it.
		for (String propertyKey : graph.getAvailablePropertyKeys())
			if ("true".equals(nodeAttributeProperties
					.getProperty(propertyKey + ".isColorableAsGroup")))
				availablePropertyKeys.add(propertyKey);

		return availablePropertyKeys;
	}

	@Override
	public JComponent getOverlay() {

		if (selectedPropertyToColorBy == null) {
			return null;
		} else {
			JPanel layoutingPanel = new JPanel(new BorderLayout());
			layoutingPanel.setOpaque(false);

			JPanel colorLegendPanel = new JPanel();
			colorLegendPanel.setLayout(new BoxLayout(colorLegendPanel,
					BoxLayout.PAGE_AXIS));
			colorLegendPanel.setBackground(Color.white);
			colorLegendPanel.setForeground(Color.white);

			int i = 0;
			for (String propertyValue : sortedPropertyValueList) {
				// Rows are added for the first eight values; reaching a ninth adds a More...
				// button instead and stops, so the legend never exceeds nine rows.
				if (i++ < MAX_OVERLAY_ROWS) {
					JPanel propertyToColorPanel = new JPanel(new FlowLayout(
							FlowLayout.RIGHT));
					propertyToColorPanel.setOpaque(false);
					propertyToColorPanel.add(new JLabel(propertyValue));
					propertyToColorPanel.add(createColorButtonForProperty(
							propertyValue, propertyToColorMap.get(propertyValue)));
					colorLegendPanel.add(propertyToColorPanel);
				} else {
					// A fresh action is built with the current map, so the dialog edits the same
					// map this class colors nodes from.
					moreButtonAction = new MoreButtonAction(
							propertyToColorMap, this);
					JPanel propertyToColorPanel = new JPanel(new FlowLayout(
							FlowLayout.RIGHT));
					propertyToColorPanel.setOpaque(false);
					JButton moreButton = new JButton(moreButtonAction);
					moreButton.setText("More...");
					propertyToColorPanel.add(moreButton);
					colorLegendPanel.add(propertyToColorPanel);
					break;
				}
			}

			layoutingPanel.add(colorLegendPanel, BorderLayout.LINE_END);
			return layoutingPanel;
		}
	}

	private JComponent createColorButtonForProperty(final String property,
			final Color color) {
		// The swatch paints the color captured when it was built, so after a pick it keeps the old
		// color until getOverlay builds a new legend.
		JButton colorButton = new JButton() {
			@Override
			public void paintComponent(Graphics g) {
				super.paintComponent(g);
				g.setColor(color);
				g.fillRect(0, 0, getSize().width, getSize().height);
			}
		};

		colorButton.setPreferredSize(new Dimension(20, 20));
		colorButton.setBackground(color);
		colorButton.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1,
				Color.black));

		final JColorChooser specificPropertyColorChooser = new JColorChooser(
				color);

		colorButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				JDialog dialog = JColorChooser.createDialog(
						(Component) e.getSource(), "Pick color", true,
						specificPropertyColorChooser, new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent e) {
								// Edits the shared map, recolors nodes from it and notifies
								// observers directly, without going through setValue.
								propertyToColorMap.put(property, specificPropertyColorChooser.getColor());
								updateNodeColorsFromPropertyMap(selectedPropertyToColorBy);
								setChanged();
								notifyObservers();
							}
						}, null);
				dialog.setVisible(true);
			}
		});
		return colorButton;
	}
	
	/**
	 * Returns the live list, not a copy; null before any property has been selected.
	 */
	public List<String> getSortedPropertyValues(){
		return sortedPropertyValueList;
	}
	
}
