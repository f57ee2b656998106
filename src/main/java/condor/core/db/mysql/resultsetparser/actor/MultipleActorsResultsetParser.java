/*
 * Builds a list of actors from a result set in which one actor may span several consecutive rows,
 * each also carrying a property container, and caches every actor it creates.
 */
package condor.core.db.mysql.resultsetparser.actor;

import condor.core.db.entities.IActor;
import condor.core.db.entitycache.IEntityCache;
import condor.core.db.mysql.resultsetparser.IResultsetParser;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MultipleActorsResultsetParser extends BaseActorResultsetParser implements IResultsetParser<Iterable<IActor>>{
	@Autowired
	private IEntityCache<IActor> actorCache;

	@Override
	public Iterable<IActor> parse(ResultSet rs) throws SQLException {
		LinkedList<IActor> actors = new LinkedList<IActor>();
		IActor actor = null;
		try {
			while (rs.next()) {
				// A new actor starts only when the id differs from the previous row: ids 5, 5, 7
				// give two actors, and both rows for 5 feed tryAddPropertyContainer on the first.
				// Rows must be grouped by id, or one actor is built twice.
				if(actor == null || actor.getId() != rs.getInt("id")){
					actor = createActorFromRs(rs);
					actors.add(actor);
					actorCache.putEntity(actor);
				}
				
				tryAddPropertyContainer(actor, rs);
			}
		} catch (ClassNotFoundException e) {
			throw new SQLException(e);
		}
		return actors;
	}
}
