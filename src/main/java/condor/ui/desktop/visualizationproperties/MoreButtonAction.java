/*
 * Opens a scrollable dialog listing every value of the property NodeColor currently colors by,
 * each with a swatch button that edits that value's color in the map passed to the constructor.
 * Picks only change the map and redraw the dialog. Node colors are reapplied when Finish calls
 * nodeColor.setValue(null), which also notifies NodeColor's observers. NodeColor passes its own
 * map, so the edits made here are the ones Finish applies.
 */
package condor.ui.desktop.visualizationproperties;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class MoreButtonAction extends AbstractAction{
	private static final long serialVersionUID = -6327247719572131054L;

	private Map<String,Color> propertyToColorMap;

	/**
	 * Replaced on every action, and read by the Finish and chooser listeners at the time they run.
	 */
	private JDialog mainDialog;

	private NodeColor nodeColor;

	public MoreButtonAction(Map<String, Color> propertyToColorMap, NodeColor nodeColor){
		this.nodeColor=nodeColor;
		this.propertyToColorMap=propertyToColorMap;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		mainDialog= new JDialog();
		JPanel layoutingPanel=new JPanel(new BorderLayout());
		layoutingPanel.setOpaque(false);
		JPanel colorLegendPanel=new JPanel();
		colorLegendPanel.setLayout(new BoxLayout(colorLegendPanel, BoxLayout.PAGE_AXIS));
		// Lists all values in descending count order, not only the first rows shown in NodeColor's
		// overlay.
		for (String propertyValue:nodeColor.getSortedPropertyValues()){
			JPanel propertyToColorPanel=new JPanel(new FlowLayout());
			propertyToColorPanel.setOpaque(false);
			propertyToColorPanel.add(new JLabel(propertyValue));
			propertyToColorPanel.add(createColorButtonForProperty(propertyValue, propertyToColorMap.get(propertyValue)));
			colorLegendPanel.add(propertyToColorPanel);
		}
		JButton finishButton = new JButton("Finish");
		finishButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				mainDialog.dispose();
				// Passing null keeps the per-value colors: with a property selected, NodeColor
				// ignores the value and recolors nodes from the map.
				nodeColor.setValue(null);
			}
		});
		colorLegendPanel.add(finishButton);
		layoutingPanel.add(colorLegendPanel);

		JScrollPane scrollPane = new JScrollPane(layoutingPanel);

		mainDialog.setContentPane(scrollPane);
		// Fixed 200 by 500 size; longer lists scroll inside the scroll pane.
		mainDialog.setPreferredSize(new Dimension(200, 500));
		mainDialog.pack();
		mainDialog.setVisible(true);
	}
	
	private JComponent createColorButtonForProperty(final String property, Color color) {
		// Each value gets its own chooser seeded with its current color, and the swatch paints
		// whatever that chooser holds, so a confirmed pick shows right after the repaint below.
		final JColorChooser specificPropertyColorChooser=new JColorChooser(color);
		JButton colorButton = new JButton() {
			@Override
			public void paintComponent(Graphics g) {
				super.paintComponent(g);
				g.setColor(specificPropertyColorChooser.getColor());
				g.fillRect(0, 0, getSize().width, getSize().height);
			}
		};

		colorButton.setPreferredSize(new Dimension(20, 20));
		colorButton.setBackground(color);
		colorButton.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.black));
		colorButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				JDialog dialog = JColorChooser.createDialog(
						(Component) e.getSource(), "Pick color", true,
						specificPropertyColorChooser,
						new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent e) {
								propertyToColorMap.put(property, specificPropertyColorChooser.getColor());
								mainDialog.validate();
								mainDialog.repaint();
							}
						}, null);
				dialog.setVisible(true);
			}
		});
		return colorButton;
	}
}
