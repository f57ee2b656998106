package condor.core.db.mysql.resultsetparser.dataset;

import condor.core.db.entities.IDataset;
import condor.core.db.factories.EntityFactory;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
abstract class BaseDatasetResultsetParser {
	@Autowired
	private EntityFactory<IDataset> datasetFactory;

	/**
	 * Reads id and name of the current row, so the caller must already have advanced the cursor.
	 */
	protected IDataset createDatasetFromResultSet(ResultSet rs) throws SQLException {
		IDataset dataset = datasetFactory.getNewInstance();
		dataset.setId(rs.getInt("id"));
		dataset.setName(rs.getString("name"));
		return dataset;
	}
}
