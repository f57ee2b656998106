/*
 * Holds the step shared by the actor parsers: building an actor, taken from the injected factory,
 * from the named columns of the current row. Subclasses do the row iteration, caching and property
 * containers.
 */
package condor.core.db.mysql.resultsetparser.actor;

import condor.core.db.entities.IActor;
import condor.core.db.factories.EntityFactory;
import condor.core.db.mysql.resultsetparser.PropertyContainerResultsetParser;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
abstract class BaseActorResultsetParser extends PropertyContainerResultsetParser{
	@Autowired
	private EntityFactory<IActor> actorFactory;
	
	protected IActor createActorFromRs(ResultSet rs) throws SQLException, ClassNotFoundException{
		IActor actor = actorFactory.getNewInstance();
		actor.setId(rs.getInt("id"));
		actor.setUuid(rs.getString("uuid"));
		actor.setName(rs.getString("name"));
		actor.setStarttime(rs.getTimestamp("starttime"));
		actor.setEndtime(rs.getTimestamp("endtime"));
		// The type column must hold a class name loadable here; otherwise ClassNotFoundException
		// reaches the subclass.
		actor.setType(Class.forName(rs.getString("type")));
		actor.setDatasetId(rs.getInt("fkIdDataset"));
		
		return actor;
	}
}
