/*
 * Collects the distinct classes named in each row's type column by loading each name; the HashSet
 * drops duplicates and keeps no order.
 */
package condor.core.db.mysql.resultsetparser.actor;

import condor.core.db.mysql.resultsetparser.IResultsetParser;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

@Component
public class ActorTypesResultsetParser extends BaseActorResultsetParser implements IResultsetParser<Iterable<Class<?>>> {
	private static Logger logger = Logger.getLogger(ActorTypesResultsetParser.class);

	@Override
	public Iterable<Class<?>> parse(ResultSet rs) throws SQLException {
		Set<Class<?>> actorTypes = new HashSet<Class<?>>();
		try {
			while(rs.next())
				actorTypes.add(Class.forName(rs.getString("type")));
		} catch (ClassNotFoundException e) {
			// A name that cannot be loaded is only logged and stops the loop; the types found
			// before it are returned.
			logger.error(e.toString(), e);
		}
		return actorTypes;
	}
}
