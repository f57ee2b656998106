package condor.core.db.mysql.resultsetparser.link;

import condor.core.db.entities.IActor;
import condor.core.db.entities.ILink;
import condor.core.db.entitycache.IEntityCache;
import condor.core.db.factories.EntityFactory;
import condor.core.db.mysql.resultsetparser.PropertyContainerResultsetParser;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
abstract class BaseLinkResultsetParser extends PropertyContainerResultsetParser{
	@Autowired
	private EntityFactory<IActor> actorFactory;
	@Autowired
	private IEntityCache<IActor> actorCache;
	@Autowired
	private EntityFactory<ILink> linkFactory;
	
	/**
	 * Reads link columns by position. It skips the two actor foreign keys after the dataset id.
	 * With offset 1, the id is column 1 and the dataset column 2, name 5, direction 6, start 7,
	 * end 8 and type 9.
	 */
	protected ILink createLinkFromResultset(ResultSet rs, int offset) throws SQLException, ClassNotFoundException{
		int i = offset;
		ILink link = linkFactory.getNewInstance();
		link.setId(rs.getInt(i++));
		link.setDatasetId(rs.getInt(i));
		i += 3;
		link.setName(rs.getString(i++));
		// valueOf throws IllegalArgumentException if the stored text matches no Direction
		// constant.
		link.setDirection(ILink.Direction.valueOf(rs.getString(i++)));
		link.setStarttime(rs.getTimestamp(i++));
		link.setEndtime(rs.getTimestamp(i++));
		link.setType(Class.forName(rs.getString(i++)));
		
		return link;
	}
	
	/**
	 * Reuses cached actors, so links that share an actor share one object. Only actors missing
	 * from the cache are built from the row.
	 */
	protected void setConnectedActors(ILink link, ResultSet rs) throws ClassNotFoundException, SQLException{
		IActor actor;
		
		// The fk of the actor on which the link starts is at offset 3
		actor = actorCache.getEntityById(rs.getInt(3));
		if(actor == null){
			// Actor was not found in the cache and must be added to it
			actor = createActorFromResultset(rs, 10);
			actorCache.putEntity(actor);
		}
		link.setActorIn(actor);
		
		// The fk of the actor on which the link ends is at offset 4
		actor = actorCache.getEntityById(rs.getInt(4));
		if(actor == null){
			// Actor was not found in the cache and must be added to it
			actor = createActorFromResultset(rs, 17);
			actorCache.putEntity(actor);
		}
		link.setActorOut(actor);
	}
	
	/**
	 * Reads seven consecutive columns: id, dataset id, uuid, name, start, end and type. Offset 10
	 * covers columns 10 to 16, and offset 17 covers 17 to 23.
	 */
	private IActor createActorFromResultset(ResultSet rs, int offset) throws SQLException, ClassNotFoundException{
		int i = offset;
		IActor actor = actorFactory.getNewInstance();
		actor.setId(rs.getInt(i++));
		actor.setDatasetId(rs.getInt(i++));
		actor.setUuid(rs.getString(i++));
		actor.setName(rs.getString(i++));
		actor.setStarttime(rs.getTimestamp(i++));
		actor.setEndtime(rs.getTimestamp(i++));
		actor.setType(Class.forName(rs.getString(i++)));		
		return actor;
	}
}
