/*
 * Stores links in the "link" table, each with its dataset, its in and out actor ids, a direction,
 * a name, start and end times and a type, and reads them back. The inherited base class keeps the
 * link property table, the connection and the batch helpers. save and saveAll write link rows
 * first and property rows afterwards, because property rows are keyed by the id the database
 * generates. The read queries join both actors and the property table, then hand the rows to one
 * of the two injected parsers.
 */
package condor.core.db.mysql;

import condor.core.db.entities.IDataset;
import condor.core.db.entities.ILink;
import condor.core.db.mysql.resultsetparser.link.MultipleLinksResultsetParser;
import condor.core.db.mysql.resultsetparser.link.SingleLinkResultsetParser;
import condor.core.db.repositories.ILinkRepository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Implementation of ILinkRepository, used to handle persisting and fetching ILink entities.
 */
@Repository
public class LinkRepository extends PropertyContainerRepository implements ILinkRepository {
    private static Logger logger = Logger.getLogger(LinkRepository.class);
    /**
     * Turns the joined rows of the dataset and actor queries into several links.
     */
    @Autowired
    private MultipleLinksResultsetParser multipleLinksParser;
    /**
     * Turns the joined rows of getById into a single link.
     */
    @Autowired
    private SingleLinkResultsetParser singleLinkParser;

    public LinkRepository() {
        // The base class derives "linkPropertyContainer" and its key column fkIdLink from this
        // name, and the queries below depend on both.
        super("link");
    }

    @Override
    public final void setUp() {
        // IF NOT EXISTS lets init run this again after each database switch without error. The
        // direction column accepts only IN, OUT and BOTH, so Direction.toString() must produce one
        // of these.
        String sql = "CREATE TABLE IF NOT EXISTS " + getTableName() + " ("
                + "id int(11) NOT NULL AUTO_INCREMENT,"
                + "fkIdDataset int(11) NOT NULL, "
                + "fkIdactorIn int(11) NOT NULL, "
                + "fkIdactorOut int(11) NOT NULL,"
                + "name varchar(255) NOT NULL, "
                + "direction enum('IN','OUT','BOTH') NOT NULL,"
                + "starttime datetime NOT NULL, "
                + "endtime datetime NOT NULL, "
                + "type varchar(255) NOT NULL,"
                + "PRIMARY KEY (id), KEY fkIdDataset (fkIdDataset), KEY fkIdactorOut (fkIdactorOut),"
                + "KEY fkIdactorIn (fkIdactorIn))"
                + "ENGINE=MyISAM DEFAULT CHARSET=latin1 AUTO_INCREMENT=1 ;";
        getConnection().runQuery(sql);
    }

    @Override
    public boolean save(ILink link) {
        // Both actor ids are written as keys, so the link is rejected before any SQL runs.
        if (link.getActorIn() == null || link.getActorOut() == null) {
            throw new IllegalStateException("Link is not connected to actors.");
        }
        // A positive id means the row already exists. This branch rewrites the row only and leaves
        // its property rows untouched.
        if (link.getId() > 0) {
            // Text values go through escapeSql, and times are written as literals in the Timestamp
            // string format.
            String sql = "UPDATE " + getTableName() + " SET "
                    + "fkIdDataset = " + link.getDatasetId() + ", "
                    + "name = '" + escapeSql(link.getName()) + "', "
                    + "starttime = '" + link.getStarttime().toString() + "', "
                    + "endtime = '" + link.getEndtime().toString() + "', "
                    + "type= '" + escapeSql(link.getType().getName()) + "', "
                    + "fkIdActorIn = " + link.getActorIn().getId() + ", "
                    + "fkIdActorOut = " + link.getActorOut().getId() + ", "
                    + "direction = '" + link.getDirection().toString() + "' "
                    + "WHERE id = " + link.getId();
            return getConnection().runQuery(sql);
        } else {
            String sql = "INSERT INTO " + getTableName()
                    + "(fkIdDataset, fkIdactorIn, fkIdactorOut, direction, name, starttime, endtime, type)"
                    + " VALUES ("
                    + link.getDatasetId() + ", "
                    + link.getActorIn().getId() + ", "
                    + link.getActorOut().getId() + ", "
                    + "'" + link.getDirection().toString() + "', "
                    + "'" + escapeSql(link.getName()) + "', "
                    + "'" + link.getStarttime() + "', "
                    + "'" + link.getEndtime() + "', "
                    + "'" + escapeSql(link.getType().getName()) + "');";
            getConnection().runQuery(sql);
            // getInsertedId is per thread and is reset to -1 by every runQuery, so it has to be
            // read right after the insert, with no other runQuery in between.
            int newId = getConnection().getInsertedId();
            if (newId > 0) {
                // The id has to be set first, because saveProperties writes entity.getId() into
                // every property row.
                link.setId(newId);
                return saveProperties(link);
            }
            // The id is -1 when the insert generated no key, and then no properties are saved.
            return false;
        }
    }

    /**
     * Escapes a value for use inside a single-quoted SQL string literal.
     */
    private static String escapeSql(String value) {
        // Backslashes are doubled and single quotes are doubled, so O'Brien becomes O''Brien and
        // a\b becomes a\\b.
        return StringUtils.replace(StringUtils.replace(value, "\\", "\\\\"), "'", "''");
    }

    @Override
    public boolean saveAll(Iterable<ILink> links) {
        String sql = "INSERT INTO " + getTableName()
                + "(fkIdDataset, fkIdactorIn, fkIdactorOut, "
                + "direction, name, starttime, endtime, type)"
                + " VALUES (?,?,?,?,?,?,?,?)";
        try (Connection newConnection = getConnection().getConnection();
                PreparedStatement statement = newConnection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            List<ILink> batch = new LinkedList<ILink>();
            int count = 0;
            for (ILink link : links) {
                // Links that already exist are updated one at a time through save and are not
                // counted in the batch. Their property rows are still written by the final
                // saveProperties(links).
                if (link.getId() > 0) {
                    save(link);
                    continue;
                }
                count++;
                statement.setInt(1, link.getDatasetId());
                statement.setInt(2, link.getActorIn().getId());
                statement.setInt(3, link.getActorOut().getId());
                statement.setString(4, link.getDirection().toString());
                statement.setString(5, link.getName());
                statement.setTimestamp(6, link.getStarttime());
                statement.setTimestamp(7, link.getEndtime());
                statement.setString(8, link.getType().getName());
                statement.addBatch();
                batch.add(link);
                // The batch is flushed every 100 rows, and setGeneratedIds clears the list so it
                // stays aligned with the pending rows. For 250 new links, flushes happen at 100
                // and 200, and the last 50 are flushed after the loop.
                if (count % 100 == 0) {
                    statement.executeBatch();
                    setGeneratedIds(statement, batch);
                }
            }
            // If count is an exact multiple of 100, this runs on an empty batch and an empty list,
            // which does nothing.
            if (count > 0) {
                statement.executeBatch();
                setGeneratedIds(statement, batch);
            }
        } catch (SQLException e) {
            logger.error(e.toString(), e);
            // Batches flushed before the failure keep their rows and ids, but no property rows are
            // written for any link.
            return false;
        }
        // This runs after every link has its generated id, because property rows are keyed by
        // that id.
        return saveProperties(links);
    }

    @Override
    public ILink getById(int id) {
        // Left joins give one row per property container and still return a link that has none.
        // The id is an int, so it is concatenated directly.
        String sql = "SELECT * FROM  " + getTableName() + " l "
                + "LEFT JOIN actor a2 ON fkIdActorIn = a2.id "
                + "LEFT JOIN actor a1 ON fkIdActorOut = a1.id "
                + "LEFT JOIN " + getPropertyTable() + " lpc on l.id = fkIdLink "
                + "WHERE l.id = " + id;
        return getConnection().fetchResultset(sql, singleLinkParser);
    }

    @Override
    public Iterable<ILink> getAllByDataset(IDataset dataset) {
        String sql = "SELECT * FROM " + getTableName() + " l "
                + "LEFT JOIN actor a1 on fkIdActorIn = a1.id "
                + "LEFT JOIN actor a2 on fkIdActorOut = a2.id "
                + "LEFT JOIN " + getPropertyTable() + " lpc on l.id = fkIdLink "
                          + "WHERE l.fkIdDataset = " + dataset.getId();
        return getConnection().fetchResultset(sql, multipleLinksParser);
    }

    @Override
    public Iterable<ILink> getAllByDataset(IDataset dataset, Date timestamp) {
        // timestamp exists only in the property table, so this keeps the property rows at or
        // before the given time. Because the filter is in WHERE, links with no property row are
        // dropped, since NULL never satisfies the comparison.
        String sql = "SELECT * FROM " + getTableName() + " l "
                + "LEFT JOIN actor a1 on fkIdActorIn = a1.id "
                + "LEFT JOIN actor a2 on fkIdActorOut = a2.id "
                + "LEFT JOIN " + getPropertyTable() + " lpc on l.id = fkIdLink "
                          + "WHERE l.fkIdDataset = " + dataset.getId()
                          + " AND timestamp <= '" + new Timestamp(timestamp.getTime()) + "'";
        return getConnection().fetchResultset(sql, multipleLinksParser);
    }

    @Override
    public Iterable<ILink> getAllRelatedToActorWithIds(Set<Integer> actorsToCheck, ILink.Direction direction) {
        // Uses the same joins as the dataset queries, with the filter chosen by direction.
        StringBuffer sb = new StringBuffer("SELECT * FROM ");
        sb.append(getTableName());
        sb.append(" l LEFT JOIN actor a1 on fkIdActorIn = a1.id ");
        sb.append("LEFT JOIN actor a2 on fkIdActorOut = a2.id ");
        sb.append("LEFT JOIN ");
        sb.append(getPropertyTable());
        sb.append(" lpc on l.id = fkIdLink");
        sb.append(" WHERE ");
        sb.append(createWhereForDirection(actorsToCheck, direction));
        return getConnection().fetchResultset(sb.toString(), multipleLinksParser);
    }

    /**
     * Direction IN tests only fkIdactorOut, OUT tests only fkIdactorIn, and BOTH joins the two
     * tests with OR. For example, ids {3,7} with BOTH give "l.fkIdactorIn IN (3,7) OR
     * l.fkIdactorOut IN (3,7)".
     */
    private String createWhereForDirection(Set<Integer> actorsToCheck, ILink.Direction direction) {
        StringBuffer sb = new StringBuffer();
        if (!direction.equals(ILink.Direction.IN)) {
            sb.append(" l.fkIdactorIn IN (");
            sb.append(StringUtils.join(actorsToCheck.toArray(), ","));
            sb.append(")");
        }
        if (direction.equals(ILink.Direction.BOTH)) {
            sb.append(" OR ");
        }
        if (!direction.equals(ILink.Direction.OUT)) {
            sb.append(" l.fkIdactorOut IN (");
            sb.append(StringUtils.join(actorsToCheck.toArray(), ","));
            sb.append(")");
        }
        return sb.toString();
    }

    @Override
    public void deleteByDatasetId(int dbDatasetId) {
        // Property rows are removed first, because the subquery finds them through the link rows.
        // Deleting the links first would leave those property rows unmatched and in place.
        String sql = "DELETE FROM " + getPropertyTable() + " WHERE fkIdLink IN ("
                + "SELECT id FROM " + getTableName() + " WHERE fkIdDataset = " + dbDatasetId + ")";
        getConnection().runQuery(sql);
        sql = "DELETE FROM " + getTableName() + " WHERE fkIdDataset = " + dbDatasetId;
        getConnection().runQuery(sql);
    }
}
