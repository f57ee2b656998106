package condor.core.db.mysql.resultsetparser;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Maps a whole query result to one value; each implementation moves the cursor itself.
 */
public interface IResultsetParser<T>{
	/**
	 * Parse the ResultSet from a mysql query and return mapped business entity
	 * 
	 * @param rs The resultset (must be positioned before the first row)
	 * @return The parsed result
	 * @throws SQLException
	 */
	public T parse(ResultSet rs) throws SQLException;
}
