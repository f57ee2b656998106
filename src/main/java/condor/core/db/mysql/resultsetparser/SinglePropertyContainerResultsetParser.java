/*
 * Reads one property container from a result set by deserializing the third column of each row;
 * when several rows exist the last one wins, and an empty result set yields null.
 */
package condor.core.db.mysql.resultsetparser;

import condor.core.db.properties.IPropertyContainer;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class SinglePropertyContainerResultsetParser extends PropertyContainerResultsetParser implements IResultsetParser<IPropertyContainer>{
	private static Logger logger = Logger.getLogger(SinglePropertyContainerResultsetParser.class);

	@Override
	public IPropertyContainer parse(ResultSet rs) throws SQLException {
		IPropertyContainer properties = null;
			try {
				while (rs.next()) {
					// Read the properties
					try (ObjectInputStream ois = new ObjectInputStream(rs.getBinaryStream(3))) {
						properties = (IPropertyContainer) ois.readObject();
					}
				}
			} catch (IOException e) {
				// Read and class-loading failures are only logged, so the result is the container
				// from the last row read successfully, or null.
				logger.error(e.toString(), e);
			} catch (ClassNotFoundException e) {
				logger.error(e.toString(), e);
			}
		return properties;
	}
}
