/*
 * Reads one actor from rows that repeat its columns, adding each row's property container to it;
 * no rows yields null.
 */
package condor.core.db.mysql.resultsetparser.actor;

import condor.core.db.entities.IActor;
import condor.core.db.entitycache.IEntityCache;
import condor.core.db.mysql.resultsetparser.IResultsetParser;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SingleActorResultsetParser extends BaseActorResultsetParser implements IResultsetParser<IActor>{
	@Autowired
	private IEntityCache<IActor> actorCache;

	@Override
	public IActor parse(ResultSet rs) throws SQLException {
		IActor actor = null;
		try {
			while (rs.next()) {
				// If the id changes, a fresh actor replaces the current one, so only the last
				// actor read is returned, while every one built is cached.
				if(actor == null || actor.getId() != rs.getInt("id")){
					actor = createActorFromRs(rs);
					actorCache.putEntity(actor);
				}
				
				tryAddPropertyContainer(actor, rs);
			}
		}catch (ClassNotFoundException e) {
			// An unloadable type name surfaces as an SQLException wrapping the cause.
			throw new SQLException(e);
		}
		
		return actor;
	}
}
