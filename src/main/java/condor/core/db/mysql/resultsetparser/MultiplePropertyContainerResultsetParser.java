/*
 * Builds a timestamp-sorted map of property containers from a result set. Each row's third column
 * is read back with Java object deserialization, and the row's second column is the key. A later
 * row with an equal timestamp replaces the earlier one.
 */
package condor.core.db.mysql.resultsetparser;

import condor.core.db.properties.IPropertyContainer;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;

public class MultiplePropertyContainerResultsetParser extends PropertyContainerResultsetParser implements IResultsetParser<Map<Timestamp, IPropertyContainer>>{
	private static Logger logger = Logger.getLogger(MultiplePropertyContainerResultsetParser.class);
	
	@Override
	public Map<Timestamp, IPropertyContainer> parse(ResultSet rs) throws SQLException {
		TreeMap<Timestamp, IPropertyContainer> map = new TreeMap<Timestamp, IPropertyContainer>();
		try {
			while (rs.next()) {
				// Read each property object
				try (ObjectInputStream ois = new ObjectInputStream(rs.getBinaryStream(3))) {
					map.put(rs.getTimestamp(2), (IPropertyContainer) ois.readObject());
				}
			}
		} catch (IOException e) {
			// An IOException or ClassNotFoundException is only logged and ends the loop, so the
			// caller gets the entries read before the failing row.
			logger.error(e.toString(), e);
		} catch (ClassNotFoundException e) {
			logger.error(e.toString(), e);
		}
		return map;
	}
}
