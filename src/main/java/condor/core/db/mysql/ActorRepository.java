/*
 * MySQL repository for actors, reached through the "actor" table and a property table. It holds
 * connection handling, the property table name and property saving. Writes go through save for
 * single actors and saveAll for a batched insert, and newly inserted actors receive their
 * generated ids and enter the actor cache. Reads build SQL that left-joins each actor with its
 * property rows and turn the result into entities through injected result-set parsers. getById
 * consults the cache before querying.
 */
package condor.core.db.mysql;

import condor.core.db.entities.IActor;
import condor.core.db.entities.IActorType;
import condor.core.db.entities.IDataset;
import condor.core.db.entitycache.IEntityCache;
import condor.core.db.mysql.resultsetparser.actor.ActorTypesResultsetParser;
import condor.core.db.mysql.resultsetparser.actor.MultipleActorsResultsetParser;
import condor.core.db.mysql.resultsetparser.actor.SingleActorResultsetParser;
import condor.core.db.repositories.IActorRepository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class ActorRepository extends PropertyContainerRepository implements IActorRepository {

	private static Logger logger = Logger.getLogger(ActorRepository.class);

	@Autowired
	private IEntityCache<IActor> actorCache;

	@Autowired
	private SingleActorResultsetParser singleActorParser;

	@Autowired
	private MultipleActorsResultsetParser multipleActorParser;

	@Autowired
	private ActorTypesResultsetParser actorTypeParser;

	public ActorRepository() {
		// "actor" becomes the table name returned by getTableName; the property table name used in
		// the joins comes from the same superclass.
		super("actor");
	}

	@Override
	public final void setUp() {
		// Builds the table only if it is missing; uuid and fkIdDataset are indexed because
		// getActorByUuid and the dataset queries filter on them.
		String sql = new StringBuilder().append("CREATE TABLE IF NOT EXISTS ")
		.append(getTableName())
		.append(" (id int(11) NOT NULL AUTO_INCREMENT, ")
		.append("fkIdDataset int(11) NOT NULL, uuid varchar(255) NOT NULL, name varchar(255) NOT NULL, starttime datetime NOT NULL, ")
		.append("endtime datetime NOT NULL, type varchar(255) NOT NULL, PRIMARY KEY (`id`), ")
		.append("KEY fkIdDataset (fkIdDataset), KEY indexUuid (uuid)) ")
		.append("ENGINE=MyISAM  DEFAULT CHARSET=latin1 AUTO_INCREMENT=1")
		.toString();
		getConnection().runQuery(sql);
	}

	@Override
	public boolean save(IActor actor) {
		String sql;
		//check if actor exists
		if (actor.getId() > 0) {
			// A positive id means the row already exists, so the actor is updated in place; this
			// branch neither saves properties nor touches the cache.
			sql = new StringBuilder().append("UPDATE ")
			.append(getTableName())
			.append(" SET ")
			.append("uuid = '")
			.append(StringEscapeUtils.escapeSql(actor.getUuid()))
			.append("', ")
			.append("fkIdDataset = ")
			.append(actor.getDatasetId())
			.append(", ")
			.append("name = '")
			.append(StringEscapeUtils.escapeSql(actor.getName()))
			.append("', ")
			.append("starttime = '")
			.append(actor.getStarttime().toString())
			.append("', ")
			.append("endtime = '")
			.append(actor.getEndtime().toString())
			.append("', ")
			.append("type= '")
			.append(actor.getType().getName())
			.append("' ")
			.append("WHERE id = ").append(actor.getId())
			.toString();
			return getConnection().runQuery(sql);
		} else {
			// Text values pass through escapeSql, which doubles single quotes; timestamps are
			// written from Timestamp.toString, e.g. 1970-01-01 00:00:00.0 for the default start
			// time.
			sql = new StringBuilder().append("INSERT INTO ")
			.append(getTableName())
			.append("(fkIdDataset, uuid, name, starttime, endtime, type) VALUES (")
			.append(actor.getDatasetId())
			.append(", '")
			.append(StringEscapeUtils.escapeSql(actor.getUuid()))
			.append("', '")
			.append(StringEscapeUtils.escapeSql(actor.getName()))
			.append("', '")
			.append(actor.getStarttime())
			.append("', '")
			.append(actor.getEndtime())
			.append("', '")
			.append(actor.getType().getName())
			.append("');")
			.toString();
			getConnection().runQuery(sql);
			// The generated key of the last insert is read back; a value of 0 or less is treated
			// as a failed insert and the method returns false without saving properties.
			int newId = getConnection().getInsertedId();
			if (newId > 0) {
				actor.setId(newId);
				actorCache.putEntity(actor);
				// Properties can be written only now, because property rows need the actor's new
				// id to reference it.
				return saveProperties(actor);
			} else {
				return false;
			}
		}
	}

	/**
	 * Inserts new actors through one batched prepared statement and gives them the ids that the
	 * database generated for their rows. Actors that already have ids are updated one by one
	 * through save.
	 */
	@Override
	public boolean saveAll(Iterable<IActor> actors) {
		String sql = "INSERT INTO " + getTableName() + "(fkIdDataset, uuid, name, starttime, endtime, type) VALUES (?,?,?,?,?,?)";
		// The pooled connection and statement close when the try block ends; updates of existing
		// actors in the loop go through save and its own connection.
		try (Connection newConnection = getConnection().getConnection();
				PreparedStatement statement = newConnection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
			List<IActor> batch = new LinkedList<IActor>();
			int count = 0;
			for (IActor actor: actors ) {
				// Actors that already have rows are updated one by one and never enter the batch.
				if (actor.getId() > 0) {
					save(actor);
				} else {
					count++;
					statement.setInt(1, actor.getDatasetId());
					statement.setString(2, actor.getUuid());
					statement.setString(3, actor.getName());
					statement.setTimestamp(4, actor.getStarttime());
					statement.setTimestamp(5, actor.getEndtime());
					statement.setString(6, actor.getType().getName());
					statement.addBatch();
					batch.add(actor);
					// The batch is flushed every 100 new actors; for example, 250 new actors flush
					// at 100 and 200, and the remaining 50 flush after the loop.
					if(count % 100 == 0) {
						statement.executeBatch();
						setGeneratedIds(statement, batch);
					}
				}
			}
			// Only runs the final flush when at least one new actor was batched.
			if (count > 0) {
				statement.executeBatch();
				setGeneratedIds(statement, batch);
			}
		} catch (SQLException e) {
			// On any SQL error the method reports false and skips the property save entirely.
			logger.error(e.toString(),e);
			return false;
		}
		// Properties are saved for every actor passed in, both updated and newly inserted ones.
		return saveProperties(actors);
	}

	@Override
	public IActor getById(int id) {
		// A cache hit avoids the query; a miss falls through to the joined select.
		IActor actor = actorCache.getEntityById(id);
		if (actor != null) {
			return actor;
		} else {
			// The LEFT JOIN still returns a row for an actor that has no properties, with NULL
			// property columns.
			String sql = "SELECT * FROM " + getTableName() + " LEFT JOIN " + getPropertyTable() + " on id = fkIdActor WHERE  id = " + id;
			return executeGetSingleActor(sql);
		}
	}

	@Override
	public IActor getActorByName(String name) {
		// Name is matched across all datasets, not just one.
		String sql = "SELECT * FROM " + getTableName() + " LEFT JOIN " + getPropertyTable() + " on id = fkIdActor WHERE name = '" + StringEscapeUtils.escapeSql(name) + "'";
		return executeGetSingleActor(sql);
	}

	@Override
	public IActor getActorByUuid(IDataset dataset, String uuid) {
		String sql = "SELECT * FROM " + getTableName() + " LEFT JOIN " + getPropertyTable() + " on id = fkIdActor WHERE fkIdDataset = "+dataset.getId()+" AND uuid = '" + StringEscapeUtils.escapeSql(uuid) + "'";
		return executeGetSingleActor(sql);
	}

	@Override
	public Iterable<IActor> getAllByDataset(IDataset dataset) {
		String sql = "SELECT * FROM " + getTableName() + " LEFT JOIN " + getPropertyTable() + " on id = fkIdActor WHERE fkIdDataset = " + dataset.getId();
		return executeGetMultipleActors(sql);
	}

	@Override
	public Iterable<IActor> getAllByDataset(IDataset dataset, Date timestamp) {
		// Because the timestamp test sits in WHERE, actors without property rows drop out: their
		// NULL timestamp never satisfies the comparison.
		String sql = "SELECT * FROM " + getTableName() + " LEFT JOIN " + getPropertyTable() + " on id = fkIdActor WHERE fkIdDataset = " + dataset.getId()+" AND timestamp <= '"+new Timestamp(timestamp.getTime())+"'";
		return executeGetMultipleActors(sql);
	}

	@Override
	public Iterable<Class<?>> getActorTypesForDataset(IDataset dataset) {
		String sql = "SELECT DISTINCT type FROM " + getTableName() + " WHERE fkIdDataset = " + dataset.getId();
		// Returns each distinct stored type name for the dataset, parsed by actorTypeParser.
		return getConnection().fetchResultset(sql, actorTypeParser);
	}

	private IActor executeGetSingleActor(String sql) {
		return getConnection().fetchResultset(sql, singleActorParser);
	}

	private Iterable<IActor> executeGetMultipleActors(String sql) {
		return getConnection().fetchResultset(sql, multipleActorParser);
	}

	@Override
	public Iterable<IActor> getAllByDataset(IDataset dataset, Date timestamp, Iterable<IActorType> allowedActorTypes) {
		// The type filter uses class names of the given IActorType objects, not of their database
		// entities.
		String allowedActors = createAllowedActorTypesString(allowedActorTypes);
		String sql = "SELECT * FROM " + getTableName() + " LEFT JOIN " + getPropertyTable() + " on id = fkIdActor WHERE type IN (" + allowedActors + ") AND timestamp <= '"+new Timestamp(timestamp.getTime())+"' AND fkIdDataset = " + dataset.getId();
		return executeGetMultipleActors(sql);
	}

	private String createAllowedActorTypesString(
			Iterable<IActorType> allowedActorTypes) {
		// Builds a quoted SQL list, e.g. types A and B give 'A','B'; the last character removed is
		// the trailing comma.
		StringBuffer sb = new StringBuffer();
		for (IActorType actorType : allowedActorTypes) {
			sb.append("'");
			sb.append(actorType.getClass().getName());
			sb.append("',");
		}
		// An empty iterable leaves the buffer empty, and deleteCharAt(-1) then throws
		// StringIndexOutOfBoundsException.
		sb.deleteCharAt(sb.length()-1);
		return sb.toString();
	}

	@Override
	public Iterable<IActor> getAllByDataset(IDataset dataset, Iterable<IActorType> allowedActorTypes) {
		String allowedActors = createAllowedActorTypesString(allowedActorTypes);
		String sql = "SELECT * FROM " + getTableName() + " LEFT JOIN " + getPropertyTable() + " on id = fkIdActor WHERE type IN (" + allowedActors + ") AND fkIdDataset = " + dataset.getId();
		return executeGetMultipleActors(sql);
	}

	@Override
	public void deleteByDatasetId(int dbDatasetId) {
		// Property rows are deleted first, because the subquery finds them through the actor rows;
		// removing actors first would leave the subquery empty and the properties behind.
		String sql = "DELETE FROM " + getPropertyTable() + " WHERE fkIdActor IN (SELECT id FROM " + getTableName() + " WHERE fkIdDataset = " + dbDatasetId +")";
		getConnection().runQuery(sql);
		// Removes the actor rows once their properties are gone.
		sql = "DELETE FROM " + getTableName() + " WHERE fkIdDataset = " + dbDatasetId;
		getConnection().runQuery(sql);
	}
}
