/*
 * Builds a Swing view of a FilterableSelectlistInputProperty, with a filter field on the left and
 * a single-selection table of the elements' displayed attributes on the right. The constructor
 * copies the attribute texts into a table model once, and render then builds the components.
 * Typing narrows the rows through a shared row sorter. Picking a row sends its first-column text
 * back to the property as the Uuid to select.
 */
package condor.wizardframework.presentation.standard;

import condor.wizardframework.presentation.inputproperty.FilterableSelectTableModel;
import condor.wizardframework.presentation.inputproperty.FilterableSelectlistInputProperty;
import condor.wizardframework.presentation.inputproperty.INamedAttributeContainer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.regex.PatternSyntaxException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

public class FilterableSelectlistPanel<T extends INamedAttributeContainer> extends JPanel {

	private static final long serialVersionUID = -2685421807048046707L;

	private final FilterableSelectlistInputProperty<T> filterableInputProperty;

	private final FilterableSelectTableModel model;

	private final TableRowSorter<FilterableSelectTableModel> sorter;

	private JTextField filterText;

	private JTable table;

	public FilterableSelectlistPanel(FilterableSelectlistInputProperty<T> filterableInputProperty) {
		this.filterableInputProperty = filterableInputProperty;

		// There is one row per element and one column per displayed attribute; for example, 3
		// elements with {"Uuid","Name"} give a 3x2 array. Later changes to the element list don't
		// reach the table.
		Object[][] data = new Object[filterableInputProperty.getAvailableElements().size()][filterableInputProperty.getDisplayedAttributes().length];
		int i = 0, j = 0;
		for (T element : filterableInputProperty.getAvailableElements()) {
			j = 0;
			for (String column : filterableInputProperty.getDisplayedAttributes()) {
				data[i][j++] = element.getLabelForAttribute(column);
			}
			i++;
		}

		// Create a model of the data.
		model = new FilterableSelectTableModel();
		model.setColumnNames(filterableInputProperty.getDisplayedAttributes());
		model.setData(data);

		// The table and setFilter share this sorter, so filtering and sorting act on the same view
		// rows.
		sorter = new TableRowSorter<FilterableSelectTableModel>(model);
	}

	public JPanel render() {
		JPanel panel = new JPanel(new GridLayout(1, 2));
		panel.add(setupLeftPart());
		panel.add(setupRightPart());
		return panel;
	}

	private Component setupRightPart() {

		table = new JTable(model);
		table.setRowSorter(sorter);

		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				int viewRow = table.getSelectedRow();
				// getSelectedRow returns -1 when nothing is selected, and that case is skipped.
				if (viewRow >= 0) {
					// The sorter can reorder and hide rows, so the view index is mapped back
					// before reading the model.
					int modelRow = table.convertRowIndexToModel(viewRow);
					// Column 0 is taken as the Uuid, so the first displayed attribute has to be
					// Uuid for the lookup to match an element.
					filterableInputProperty.setSelectedElement(((String) model.getValueAt(modelRow, 0)));
				}
			}
		});

		return new JScrollPane(table);
	}

	private JPanel setupLeftPart() {
		JPanel leftPanel = new JPanel();
		leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.PAGE_AXIS));

		JLabel title = new JLabel(filterableInputProperty.getLabel() + ":");
		title.setAlignmentX(Component.CENTER_ALIGNMENT);
		leftPanel.add(title, BorderLayout.CENTER);

		leftPanel.add(Box.createRigidArea(new Dimension(0, 20)));

		JLabel filterLabel = new JLabel("Filter by:");
		filterLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		leftPanel.add(filterLabel);

		filterText = new JTextField();
		filterText.setAlignmentX(Component.CENTER_ALIGNMENT);
		filterText.setMaximumSize(new Dimension(250, 20));
		// All three document events refilter, so each insert, removal or attribute change updates
		// the visible rows at once.
		filterText.getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void insertUpdate(DocumentEvent e) {
				setFilter();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				setFilter();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				setFilter();
			}
		});
		leftPanel.add(filterText, BorderLayout.CENTER);
		return leftPanel;
	}

	private void setFilter() {
		RowFilter<FilterableSelectTableModel, Object> rf = null;
		// If current expression doesn't parse, don't update.
		try {
			// (?i) makes the match case-insensitive, and a row is kept when any column contains a
			// match; for example, "ab" keeps a row holding "xAby", and empty text keeps all rows.
			rf = RowFilter.regexFilter("(?i)" + filterText.getText());
		} catch (PatternSyntaxException e) {
			// While the text is not a valid pattern, such as an unclosed "[", the previous filter
			// stays in place.
			return;
		}
		sorter.setRowFilter(rf);
	}
}
