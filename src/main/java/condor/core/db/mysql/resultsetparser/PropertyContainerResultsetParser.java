package condor.core.db.mysql.resultsetparser;

import condor.core.db.entities.IPropertyContainerEntity;
import condor.core.db.properties.IPropertyContainer;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Base of the parsers whose rows carry a serialized property container in the columns "value"
 * and "timestamp".
 */
public abstract class PropertyContainerResultsetParser {
	private static Logger logger = Logger.getLogger(PropertyContainerResultsetParser.class);

	/**
	 * Adds the current row's property container to the entity. A row of a LEFT JOIN for an entity
	 * without properties has a null value and adds nothing.
	 */
	protected void tryAddPropertyContainer(IPropertyContainerEntity entity, ResultSet rs) throws SQLException {
		InputStream value = rs.getBinaryStream("value");
		if (value == null) {
			return;
		}
		try (ObjectInputStream ois = new ObjectInputStream(value)) {
			entity.setProperties(rs.getTimestamp("timestamp"), (IPropertyContainer) ois.readObject());
		} catch (IOException | ClassNotFoundException e) {
			logger.error(e.toString(), e);
		}
	}
}
