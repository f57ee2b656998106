/*
 * Keeps column names and rows as plain arrays and answers Swing's table queries from them. Each
 * setter fires the matching event, so a JTable rebuilds its columns or its rows.
 */
package condor.wizardframework.presentation.inputproperty;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only table of the rows a filterable select list offers.
 */
public class FilterableSelectTableModel extends AbstractTableModel {
	private static final long serialVersionUID = 5529826212939447012L;

	/**
	 * Empty to start, so a table that has not been filled shows zero rows and columns instead of
	 * failing.
	 */
	private String[] columnNames = new String[0];
	private Object[][] data = new Object[0][];

	public void setColumnNames(String[] columnNames) {
		this.columnNames = columnNames;
		fireTableStructureChanged();
	}

	public void setData(Object[][] data) {
		this.data = data;
		fireTableDataChanged();
	}

	@Override
	public String getColumnName(int column) {
		return columnNames[column];
	}

	@Override
	public int getRowCount() {
		return data.length;
	}

	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// Each row needs at least as many entries as there are columns, or this throws
		// ArrayIndexOutOfBoundsException.
		return data[rowIndex][columnIndex];
	}
}
