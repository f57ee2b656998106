package condor.core.db.mysql;

import condor.core.db.entities.IBaseEntity;
import condor.core.db.entities.IDataset;
import condor.core.db.entities.IPropertyContainerEntity;
import condor.core.db.mysql.resultsetparser.IResultsetParser;
import condor.core.db.mysql.resultsetparser.MultiplePropertyContainerResultsetParser;
import condor.core.db.mysql.resultsetparser.SinglePropertyContainerResultsetParser;
import condor.core.db.properties.IPropertyContainer;
import condor.core.db.repositories.IPropertyContainerRepository;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.WordUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Base repository for any table that can contain "property" elements, such as actors, links, and datasets.
 */
public abstract class PropertyContainerRepository implements IPropertyContainerRepository {
    private static Logger logger = Logger.getLogger(PropertyContainerRepository.class);
    private MySql mysqlConnection;
    private final String tableName;
    private final String propertyTable;

    /**
     * Instantiates a new property container repository with the specified table name.
     *
     * @param tableName The table to work with, i.e. "actor".
     */
    public PropertyContainerRepository(String tableName) {
        this.tableName = tableName;
        // For "actor" this gives "actorPropertyContainer", with key column fkIdActor.
        this.propertyTable = tableName + "PropertyContainer";
    }

    /**
     * Sets the mysql implementation to be used to communicate with the mysql database.
     */
    @Autowired
    public void setMySql(MySql connection) {
        this.mysqlConnection = connection;
        // Tables are created as soon as the connection is injected, but only if the database is
        // reachable.
        if (connection.isConnected()) {
            init();
        }
    }

    /** {@inheritDoc} */
    // Stop overriding.
    @Override
    public final void init() {
        if (mysqlConnection.isConnected()) {
            // The property table is created before the subclass table.
            setUpInternal();
            setUp();
        }
    }

    /**
     * Gets the name of the table for this repository.
     */
    public String getTableName() {
        return tableName;
    }

    /**
     * Setup method for creating and modifying database tables.
     */
    abstract void setUp();

    private void setUpInternal() {
        // The primary key allows one property container per entity per timestamp. Inserting the
        // same pair again makes the batch fail.
        String sql = "CREATE TABLE IF NOT EXISTS " + getPropertyTable() + " ("
                     + "fkId" + WordUtils.capitalize(getTableName()) + " int(11) NOT NULL, "
                     + "timestamp datetime NOT NULL, "
                     + "value MEDIUMBLOB NOT NULL, "
                     + "PRIMARY KEY (fkId" + WordUtils.capitalize(getTableName()) + ", timestamp)) "
                     + "ENGINE=MyISAM  DEFAULT CHARSET=latin1";

        getConnection().runQuery(sql);
    }

    /**
     * Saves all properties of the entity to the database.
     *
     * @param entity The entity whose properties are saved.
     * @return True if successful.
     */
    public boolean saveProperties(IPropertyContainerEntity entity) {
        // Inserts only. Timestamps that are already stored for this entity hit the primary key.
        String sql = "INSERT INTO " + getPropertyTable() + "(fkId" + WordUtils.capitalize(getTableName())
                + ", timestamp, value) VALUES (?,?,?)";
        int count = 0;
        try (Connection newConnection = mysqlConnection.getConnection();
                PreparedStatement statement = newConnection.prepareStatement(sql)) {

            count = addToInsertBatchStatement(statement, entity, count);
            if (count > 0) {
                statement.executeBatch();
            }
        } catch (SQLException e) {
            logger.error(e.toString(), e);
            return false;
        }
        return true;
    }

    private int addToInsertBatchStatement(PreparedStatement statement, IPropertyContainerEntity entity, int count)
            throws SQLException {
        // The count carries over between entities, so the flush every 100 rows spans entities. For
        // entities with 60 and 70 timestamps, one flush happens inside the second entity and 30
        // rows remain for the caller. The total is returned.
        int internalCount = count;
        for (Timestamp ts : entity.getPropertyTimestamps()) {
            internalCount++;
            statement.setInt(1, entity.getId());
            statement.setTimestamp(2, ts);
            // The value is read back through ObjectInputStream in tryAddPropertyContainer, so it
            // must be a serializable object.
            statement.setObject(3, entity.getProperties(ts));
            statement.addBatch();
            if (internalCount % 100 == 0) {
                statement.executeBatch();
            }
        }
        return internalCount;
    }

    /**
     * Stores a group of properties in the database and sets them on the entity.
     *
     * @param entity The entity to add the property to.
     * @param propertyMap The map of property timestamps and properties to add to the entity.
     * @return True if successful.
     */
    @Override
    public boolean addProperties(IPropertyContainerEntity entity, Map<Timestamp, IPropertyContainer> propertyMap) {
        String sql = "INSERT INTO " + getPropertyTable() + "(fkId" + WordUtils.capitalize(getTableName())
                + ", timestamp, value) VALUES (?,?,?)";
        int count = 0;
        try (Connection newConnection = mysqlConnection.getConnection();
                PreparedStatement statement = newConnection.prepareStatement(sql)) {

            for (Timestamp ts : propertyMap.keySet()) {
                count++;
                statement.setInt(1, entity.getId());
                statement.setTimestamp(2, ts);
                statement.setObject(3, propertyMap.get(ts));
                statement.addBatch();
                // The entity is updated before the batch runs, so it keeps these properties even
                // if a later executeBatch fails.
                entity.setProperties(ts, propertyMap.get(ts));
                if (count % 100 == 0) {
                    statement.executeBatch();
                }
            }
            if (count > 0) {
                statement.executeBatch();
            }
        } catch (SQLException e) {
            logger.error(e.toString(), e);
            return false;
        }
        return true;
    }

    /**
     * Saves the properties of several entities to the database in one batch.
     *
     * @param entities The entities whose properties are saved.
     * @return True if successful.
     */
    public boolean saveProperties(Iterable<? extends IPropertyContainerEntity> entities) {
        String sql = "INSERT INTO " + getPropertyTable() + "(fkId" + WordUtils.capitalize(getTableName())
                + ", timestamp, value) VALUES (?,?,?)";
        int count = 0;
        try (Connection newConnection = mysqlConnection.getConnection();
                PreparedStatement statement = newConnection.prepareStatement(sql)) {

            for (IPropertyContainerEntity entity : entities) {
                count = addToInsertBatchStatement(statement, entity, count);
            }

            if (count > 0) {
                statement.executeBatch();
            }
        } catch (SQLException e) {
            logger.error(e.toString(), e);
            return false;
        }
        return true;
    }

    /**
     * Gets all the properties of the entity with a timestamp between start and end, inclusive.
     */
    @Override
    public Map<Timestamp, IPropertyContainer> getPropertiesBetween(IPropertyContainerEntity entity, Timestamp start, Timestamp end) {
        // Both ends are inclusive. Returns null if the query fails.
        String sql = "SELECT * FROM " + getPropertyTable()
                + " WHERE fkId" + WordUtils.capitalize(getTableName()) + " = " + entity.getId()
                + " AND timestamp <= '" + end.toString() + "' AND timestamp >= '" + start.toString() + "'";
        return mysqlConnection.fetchResultset(sql, new MultiplePropertyContainerResultsetParser());
    }

    /**
     * Reads the serialized property container of the current row and adds it to the entity.
     */
    protected void tryAddPropertyContainer(IPropertyContainerEntity entity, ResultSet rs) {
        try {
            // Rows from a LEFT JOIN for an entity with no properties have a null value and are
            // skipped.
            if (rs.getBinaryStream("value") == null) {
                return;
            }

            try (ObjectInputStream ois = new ObjectInputStream(rs.getBinaryStream("value"))) {
                entity.setProperties(rs.getTimestamp("timestamp"), (IPropertyContainer) ois.readObject());
            }
        } catch (SQLException e) {
            logger.error(e.toString(), e);
        } catch (IOException e) {
            logger.error(e.toString(), e);
        } catch (ClassNotFoundException e) {
            logger.error(e.toString(), e);
        }
    }

    /**
     * Gets the list of properties for the entity with the specified timestamp.
     */
    @Override
    public IPropertyContainer getPropertiesForTimestamp(IPropertyContainerEntity entity, Timestamp timestamp) {
        // Latest property container at or before the timestamp.
        String sql = "SELECT * FROM " + getPropertyTable()
                + " WHERE fkId" + WordUtils.capitalize(getTableName()) + " = " + entity.getId()
                + " AND timestamp <= '" + timestamp.toString() + "' ORDER BY timestamp DESC LIMIT 1";
        // Returns null if the query fails.
        return mysqlConnection.fetchResultset(sql, new SinglePropertyContainerResultsetParser());
    }

    /**
     * The mysql implementation used for communication with the database.
     */
    public MySql getConnection() {
        return mysqlConnection;
    }

    /** {@inheritDoc} */
    @Override
    public void clearAll() {
        // TRUNCATE also resets the table's AUTO_INCREMENT counter in MySQL.
        String sql = "TRUNCATE TABLE " + getTableName();
        getConnection().runQuery(sql);
        sql = "TRUNCATE TABLE " + getPropertyTable();
        getConnection().runQuery(sql);
    }

    /**
     * Gives the entities of the batch just executed the ids that the database generated for their
     * rows, in the order they were added, and empties the batch.
     */
    protected void setGeneratedIds(PreparedStatement statement, List<? extends IBaseEntity> batch) throws SQLException {
        try (ResultSet keys = statement.getGeneratedKeys()) {
            for (IBaseEntity entity : batch) {
                keys.next();
                entity.setId(keys.getInt(1));
            }
        }
        batch.clear();
    }

    /** {@inheritDoc} */
    @Override
    public int count(IDataset dataset) {
        String sql = "SELECT COUNT(*) FROM " + getTableName()
                + " WHERE fkIdDataset = " + dataset.getId();

        int count = getConnection().fetchResultset(sql, new IResultsetParser<Integer>() {
            @Override
            public Integer parse(ResultSet rs) throws SQLException {
                // The default is 0 when the result has no row.
                if (!rs.next()) {
                    return 0;
                }
                return rs.getInt(1);
            }
        });
        return count;
    }

    /**
     * The name of the table that contains properties for this object.
     */
    public String getPropertyTable() {
        return propertyTable;
    }

    protected void closeResource(ResultSet rs) {
        if (rs == null) {
            return;
        }

        try {
            // Do nothing if resource is already closed.
            if (rs.isClosed()) {
                return;
            }
        } catch (SQLException e1) {
        }

        try {
            // Closing statement closes resultset automatically.
            closePreparedStatement(rs.getStatement());
        } catch (SQLException e) {
            logger.error(e.toString(), e);
        }

        try {
            // Closing a result set that is already closed is a no-op in JDBC.
            rs.close();
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
    }

    /**
     * Errors are logged and not rethrown, so callers continue after a failed close.
     */
    protected void closePreparedStatement(Statement statement) {
        try {
            if (statement != null) {
                statement.close();
            }
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
    }
}
