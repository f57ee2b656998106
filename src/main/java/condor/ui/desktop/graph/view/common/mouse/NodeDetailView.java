/*
 * Builds a Swing panel that lists one node's properties in a two-column table, under a header with
 * a close button. The table is filled once, in the constructor, so later changes to the node are
 * not shown. The view extends Observable. Clicking the close button notifies observers, which can
 * then remove the panel returned by getContentPane.
 */
package condor.ui.desktop.graph.view.common.mouse;

import condor.ui.desktop.graph.VisualizationNode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class NodeDetailView extends Observable {
	
	private JPanel contentPanel = new JPanel(new BorderLayout());
	/**
	 * Icons are shared by every instance and loaded once from the class path when the class
	 * initialises.
	 */
	private static Icon normalIcon;
	private static Icon overIcon;
	static {

		URL imageUrl = NodeDetailView.class.getClassLoader().
				getResource("images/close_btn.gif");
		normalIcon = new ImageIcon(imageUrl);

		imageUrl = NodeDetailView.class.getClassLoader().
				getResource("images/close_btn_mover.gif");
		overIcon = new ImageIcon(imageUrl);
	}

	/**
	 * Both steps fill different BorderLayout regions of contentPanel (CENTER and NORTH), so their
	 * order does not change the layout.
	 */
	public NodeDetailView(VisualizationNode node) {
		setUpTable(node);
		setUpLabel();
	}

	private final void setUpCloseButton(JPanel headerPanel) {
		JButton button = new JButton();
		button.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Observable.notifyObservers does nothing unless the changed flag is set first.
				// Inside the listener, this is the anonymous ActionListener, so observers receive
				// that object as the argument.
				setChanged();
				notifyObservers(this);
			}
		});
		button.setIcon(normalIcon);
		button.setPreferredSize(new Dimension(16, 16));
		button.setOpaque(false);
		button.setFocusable(false);
		button.setBorder(BorderFactory.createEtchedBorder());
		button.setBorderPainted(false);
		// Swaps to the hover icon while the pointer is over the button and back again when it
		// leaves.
		button.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseEntered(MouseEvent event) {
				JButton button = (JButton) event.getSource();
				button.setIcon(overIcon);
			}

			@Override
			public void mouseExited(MouseEvent event) {
				JButton button = (JButton) event.getSource();
				button.setIcon(normalIcon);
			}

		});
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		panel.add(button);
		headerPanel.add(panel, BorderLayout.LINE_END);
	}

	private final void setUpLabel() {
		JPanel headerPanel = new JPanel(new BorderLayout());

		JLabel label = new JLabel("Node details:");
		label.setFont(new Font("Serif", Font.BOLD, 14));
		label.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
		headerPanel.add(label, BorderLayout.CENTER);

		setUpCloseButton(headerPanel);

		contentPanel.add(headerPanel, BorderLayout.NORTH);
	}

	private final void setUpTable(VisualizationNode node) {
		String columnNames[] = {"Property", "Value"};
		// There is one row per property key plus two fixed rows for id and name. For example, 3
		// keys give 5 rows, with the keys in rows 2 to 4.
		Object rowData[][] = new Object[node.getAllPropertyKeys().size()+2][2];
		// UUID
		rowData[0][0] = "id";
		rowData[0][1] = node.getActorUuid();
		// name
		rowData[1][0] = "name";
		rowData[1][1] = node.getActorName();

		
		// Rows 0 and 1 are taken, so the property rows start at index 2. i advances in both
		// branches, so every key fills exactly one row.
		int i = 2;
		for (String property : node.getAllPropertyKeys()) {
			rowData[i][0] = property;
			// A null value is shown as "-". Otherwise the cell holds the property object's
			// toString, not the raw value.
			if (node.getPropertyByKey(property).getValue() != null) {
				rowData[i++][1] = node.getPropertyByKey(property).toString();
			} else {
				rowData[i++][1] = "-";
			}
		}

		JTable table = new JTable(rowData, columnNames);
		table.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.darkGray));
		table.setOpaque(false);
		table.setSelectionForeground(Color.black);
		// The cast assumes the table's default Object renderer is a DefaultTableCellRenderer.
		// Making it non-opaque, like the table, lets the panel background show through the cells.
		DefaultTableCellRenderer renderer = (DefaultTableCellRenderer)table
				.getDefaultRenderer(Object.class);
		renderer.setOpaque(false);
		contentPanel.add(table, BorderLayout.CENTER);
	}

	public JPanel getContentPane() {
		return contentPanel;
	}

}
