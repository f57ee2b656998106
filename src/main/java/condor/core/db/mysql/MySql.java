package condor.core.db.mysql;

import condor.core.db.mysql.resultsetparser.IResultsetParser;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Class used to connect to the actual database. Able to create a connection, insert data, return results
 * of queries.
 */
class MySql {
    private static Logger logger = Logger.getLogger(MySql.class);
    private String username;
    private String password;
    private String database;
    /**
     * Kept per thread, so repositories that insert on other threads do not change it. Each
     * runQuery sets it to -1 unless its statement generates a key.
     */
    private final ThreadLocal<Integer> lastInsertedId = ThreadLocal.withInitial(() -> -1);

    private static final String DRIVER = "com.mysql.jdbc.Driver";

    /**
     * Creates a new MySql instance using default values. (User: root, password: '').
     */
    public MySql() {
        // The database name gets a "condor_" prefix when a connection is opened, so this default
        // selects condor_jung.
        this("root", "", "jung");
    }

    /**
     * Creates a new MySql instance using the specified user credentials and database.
     *
     * @param username
     * @param password
     * @param database
     */
    public MySql(String username, String password, String database) {
        this.username = username;
        this.password = password;
        this.database = database;
    }

    /**
     * Fetches a result set using a query and with the specified result set parser.
     */
    public <T> T fetchResultset(String query, IResultsetParser<T> parser) {
        // Every call opens and closes its own connection.
        Connection connection = null;
        Statement statement = null;
        ResultSet resultSet = null;
        T result = null;

        try {
            connection = getConnection();
            if (connection == null) {
                return null;
            }
            statement = connection.createStatement();
            resultSet = statement.executeQuery(query);
            // The parser must read everything it needs here, because the result set is closed in
            // the finally block. On SQLException the method returns null.
            result = parser.parse(resultSet);
        } catch (SQLException e) {
            logger.error(e.toString(), e);
        } finally {
            closeQuietly(connection, statement, resultSet);
        }

        return result;
    }

    /**
     * Runs the query, return true if everything happened without errors.
     */
    public boolean runQuery(String query) {
        Connection connection = null;
        Statement statement = null;
        ResultSet resultSet = null;
        boolean toReturn = true;
        lastInsertedId.set(-1);
        try {
            connection = getConnection();
            if (connection == null) {
                return false;
            }
            statement = connection.createStatement();
            // Requesting generated keys lets getInsertedId() report the id of an INSERT made
            // through this method.
            statement.execute(query, Statement.RETURN_GENERATED_KEYS);
            resultSet = statement.getGeneratedKeys();
            if (resultSet.next()) {
                lastInsertedId.set(resultSet.getInt(1));
            }
        } catch (SQLException e) {
            toReturn = false;
            logger.error(e.toString(), e);
        } finally {
            closeQuietly(connection, statement, resultSet);
        }
        return toReturn;
    }

    /**
     * Gets the most recently inserted id when using runQuery.
     */
    public int getInsertedId() {
        return lastInsertedId.get();
    }

    /**
     * Sets the username for the database validation.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Sets the password for the database validation.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Gets the currently selected database name.
     */
    public String getDatabaseName() {
        return database;
    }

    /**
     * Finds all database names in the form of condor_name.
     */
    public Iterable<String> getAvailableDatabases() {
        // Each name has "condor_" stripped, so condor_test is listed as "test". Returns null if
        // the query fails.
        return fetchResultset("SHOW DATABASES LIKE  'condor%'",
                new IResultsetParser<List<String>>() {
                    @Override
                    public List<String> parse(ResultSet rs) throws SQLException {
                        List<String> databaseList = new LinkedList<String>();

                        while (rs.next()) {
                            databaseList.add(StringUtils.remove(rs.getString(1), "condor_"));
                        }

                        return databaseList;
                    }
                });
    }

    /**
     * Selects the database used by subsequent connections.
     */
    public void setDatabase(String databaseName) {
        // Takes effect on the next getConnection(), since every connection runs USE on its own.
        database = databaseName;
    }

    /**
     * Method used to instantiate the connection to the database using the specified credentials.
     *
     * @return A connection if everything is ok, or null.
     */
    public Connection getConnection() {
        // Connects to the server without a schema, then creates the schema if needed and selects
        // it. Returns null if connecting fails.
        Connection connection = null;

        try {
            Properties connProperties = new Properties();
            connProperties.put("user", username);
            connProperties.put("password", password);

            // this will load the MySQL driver, each DB has its own driver
            Class.forName(DRIVER);

            // setup the connection with the DB.
            connection = DriverManager.getConnection("jdbc:mysql://localhost:3306/", connProperties);
            trySetDatabase(connection, database);
        } catch (Exception e) {
            logger.error(e);
        }

        return connection;
    }

    private void closeQuietly(Connection connection, Statement statement, ResultSet resultSet) {
        if (resultSet != null) {
            // close resultset
            try {
                resultSet.close();
            } catch (SQLException logOrIgnore) {
            }
        }

        // close statements
        if (statement != null) {
            try {
                statement.close();
            } catch (SQLException logOrIgnore) {
            }
        }

        // close connection
        if (connection != null) {
            try {
                connection.close();
            } catch (SQLException logOrIgnore) {
            }
        }
    }

    private final void trySetDatabase(Connection connection, String databaseName) {
        // Backticks inside the name are doubled, so "a`b" becomes `condor_a``b`.
        String quotedDatabaseName = quoteIdentifier("condor_" + databaseName);
        String sql = "CREATE DATABASE IF NOT EXISTS " + quotedDatabaseName;

        try {
            Statement stmt = connection.createStatement();
            stmt.execute(sql);

            sql = "USE " + quotedDatabaseName;
            stmt = connection.createStatement();
            stmt.execute(sql);

            // Recorded only after USE has succeeded.
            this.database = databaseName;

            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception e) {
                logger.error(e.toString(), e);
            }

        } catch (SQLException e) {
            logger.error(e.toString(), e);
        }
    }

    private static String quoteIdentifier(String identifier) {
        return "`" + StringUtils.replace(identifier, "`", "``") + "`";
    }

    /**
     * Determines whether or not the MySql connection has been established with these credentials, by running a trivial query.
     */
    public boolean isConnected() {
        boolean connected = false;

        try {
            // Returns false when no connection can be opened or the trivial query fails.
            connected = runQuery("Select 1");
        } catch (Exception e) {
        }

        return connected;
    }
}
