/*
 * Maps every row to a dataset through the base class's row builder, keeping row order; an empty
 * result set gives an empty list.
 */
package condor.core.db.mysql.resultsetparser.dataset;

import condor.core.db.entities.IDataset;
import condor.core.db.mysql.resultsetparser.IResultsetParser;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;

import org.springframework.stereotype.Component;

@Component
public class MultipleDatasetResultsetParser extends BaseDatasetResultsetParser implements IResultsetParser<Iterable<IDataset>>{
	@Override
	public Iterable<IDataset> parse(ResultSet rs) throws SQLException {
		LinkedList<IDataset> result = new LinkedList<IDataset>();
		while(rs.next())
			result.add(createDatasetFromResultSet(rs));	
		return result;
	}
}
