/*
 * MySQL repository for datasets that also drives the actor and link repositories. Saving a new
 * dataset inserts its row first and then passes the generated id to every actor and link. It then
 * batch-saves those actors and links. Deleting and clearing go through the child repositories
 * before the dataset table is touched, and getAll fills each dataset's actor count with a separate
 * count query.
 */
package condor.core.db.mysql;

import condor.core.db.entities.IActor;
import condor.core.db.entities.IDataset;
import condor.core.db.entities.ILink;
import condor.core.db.mysql.resultsetparser.IResultsetParser;
import condor.core.db.mysql.resultsetparser.dataset.MultipleDatasetResultsetParser;
import condor.core.db.mysql.resultsetparser.dataset.SingleDatasetResultsetParser;
import condor.core.db.repositories.IActorRepository;
import condor.core.db.repositories.IDatasetRepository;
import condor.core.db.repositories.ILinkRepository;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.lang.StringEscapeUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class DatasetRepository implements IDatasetRepository {

    private static final String TABLE_NAME = "dataset";

    @Autowired
    private IActorRepository actorRepository;

    @Autowired
    private ILinkRepository linkRepository;

    @Autowired
    private SingleDatasetResultsetParser singleDatasetParser;

    @Autowired
    private MultipleDatasetResultsetParser multipleDatasetsParser;

    private final MySql mysqlConnection;

    @Autowired
    public DatasetRepository(MySql connection) {
        mysqlConnection = connection;
        // The table is created as soon as the bean is built, before any other method can run
        // against it.
        init();
    }

    @Override
    public final void init() {
        // Only id and name are stored here; actors and links live in their own tables keyed by
        // dataset id.
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + "id int(11) NOT NULL AUTO_INCREMENT, "
                + "name varchar(255) NOT NULL, "
                + "PRIMARY KEY (`id`)"
                + ") ENGINE=MyISAM  DEFAULT CHARSET=latin1 AUTO_INCREMENT=1";
        mysqlConnection.runQuery(sql);
    }

    @Override
    public boolean save(IDataset dataset) {
        if (dataset.getId() > 0) {
            // An existing dataset only saves its links and actors; its name is not updated. &=
            // does not short-circuit, so actors are saved even when the links fail.
            boolean success = linkRepository.saveAll(dataset.getLinks());
            success &= actorRepository.saveAll(dataset.getActors());
            return success;
        } else {
            // escapeSql doubles single quotes in the name before it is embedded in the literal.
            String sql = "INSERT INTO dataset(name) VALUES ('" + StringEscapeUtils.escapeSql(dataset.getName()) + "');";
            boolean success = mysqlConnection.runQuery(sql);
            if (success) {
                // The generated id is needed before children are saved, because their fkIdDataset
                // column must point at this row.
                int id = mysqlConnection.getInsertedId();
                dataset.setId(id);
                int count = 0;
                // Overwrites the -1 or stale dataset id that Dataset.setActors may have stamped
                // before the row existed, and counts the actors and links.
                for (IActor actor : dataset.getActors()) {
                    actor.setDatasetId(id);
                    count++;
                }
                for (ILink link : dataset.getLinks()) {
                    link.setDatasetId(id);
                    count++;
                }

                // With no actors and no links the child repositories are not called at all and the
                // insert alone counts as success.
                if (count > 0) {
                    // Actors are saved before links here, the reverse of the order used for an
                    // existing dataset.
                    success &= actorRepository.saveAll(dataset.getActors());
                    success &= linkRepository.saveAll(dataset.getLinks());
                    return success;
                }
                return true;
            } else {
                return success;
            }
        }
    }

    @Override
    public IDataset getById(int id) {
        String sql = "SELECT * FROM dataset where id = " + id;
        return mysqlConnection.fetchResultset(sql, singleDatasetParser);
    }

    @Override
    public IDataset getByName(String name) {
        String sql = "SELECT * FROM dataset where name = '" + StringEscapeUtils.escapeSql(name) + "'";
        return mysqlConnection.fetchResultset(sql, singleDatasetParser);
    }

    @Override
    public int count() {
        String sql = "SELECT COUNT(*) FROM dataset";
        int count = mysqlConnection.fetchResultset(sql, new IResultsetParser<Integer>() {

            @Override
            public Integer parse(ResultSet rs) throws SQLException {
                // An empty result yields 0 rather than an error.
                if (!rs.next()) {
                    return 0;
                }
                return rs.getInt(1);
            }
        });
        return count;
    }

    @Override
    public void clearAll() {
        // Child tables are cleared before the dataset table is truncated.
        actorRepository.clearAll();
        linkRepository.clearAll();
        String sql = "TRUNCATE TABLE dataset";
        mysqlConnection.runQuery(sql);
    }

    @Override
    public Iterable<IDataset> getAll() {
        String sql = "SELECT * FROM dataset";
        Iterable<IDataset> datasets = mysqlConnection.fetchResultset(sql, multipleDatasetsParser);
        for (IDataset dataset : datasets) {
            // Runs one count query per dataset, so N datasets cost N+1 queries; the same iterable
            // is then returned, so it must be re-iterable.
            dataset.setActorCount(actorRepository.count(dataset));
        }
        return datasets;
    }

    @Override
    public void deleteById(int dbDatasetId) {
        // Actors (with their properties) and links are removed before the dataset row they
        // reference.
        actorRepository.deleteByDatasetId(dbDatasetId);
        linkRepository.deleteByDatasetId(dbDatasetId);
        String sql = "DELETE FROM dataset WHERE id = " + dbDatasetId;
        mysqlConnection.runQuery(sql);
    }
}
