package condor.core.db.mysql;

import condor.core.db.IDatasourceContext;
import condor.core.db.repositories.IActorRepository;
import condor.core.db.repositories.IDatasetRepository;
import condor.core.db.repositories.ILinkRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Implementation of datasourceContext for mysql databases. Houses all repositories.
 */
@Component
public class MysqlDatasourceContext implements IDatasourceContext {
    private IDatasetRepository datasetRepository;
    private IActorRepository actorRepository;
    private ILinkRepository linkRepository;
    private MySql mysqlConnection;

    /**
     * Sets the repository used for datasets.
     */
    @Autowired
    public void setDatasetRepository(IDatasetRepository datasetRepository) {
        this.datasetRepository = datasetRepository;
    }

    /**
     * Sets the repository used for actors.
     */
    @Autowired
    public void setActorRepository(IActorRepository actorRepository) {
        this.actorRepository = actorRepository;
    }

    /**
     * Sets the repository used for links.
     */
    @Autowired
    public void setLinkRepository(ILinkRepository linkRepository) {
        this.linkRepository = linkRepository;
    }

    /**
     * Sets the implementation of the mysqlconnection to be used to communicate with the database.
     */
    @Autowired
    public void setMysqlConnection(MySql mysqlConnection) {
        this.mysqlConnection = mysqlConnection;
    }

    /** {@inheritDoc} */
    @Override
    public IDatasetRepository getDatasetRepository() {
        return datasetRepository;
    }

    /** {@inheritDoc} */
    @Override
    public IActorRepository getActorRepository() {
        return actorRepository;
    }

    /** {@inheritDoc} */
    @Override
    public ILinkRepository getLinkRepository() {
        return linkRepository;
    }

    /** {@inheritDoc} */
    @Override
    public void trySetDatabase(String databaseName) {
        // The new schema may be empty, so init() re-runs every CREATE TABLE IF NOT EXISTS against
        // it.
        mysqlConnection.setDatabase(databaseName);
        // Database changed, re-initialize tables.
        init();
    }

    /** {@inheritDoc} */
    @Override
    public Iterable<String> getAvailableDatabases() {
        return mysqlConnection.getAvailableDatabases();
    }

    /** {@inheritDoc} */
    @Override
    public String getDatabaseName() {
        return mysqlConnection.getDatabaseName();
    }

    /** {@inheritDoc} */
    @Override
    public boolean validateCredentials(String username, String password) {
        // The new credentials stay set even if the check fails, and all later connections use
        // them.
        mysqlConnection.setUsername(username);
        mysqlConnection.setPassword(password);

        return mysqlConnection.isConnected();
    }

    /** {@inheritDoc} */
    @Override
    public void init() {
        // Each repository creates its tables only when a connection can be opened.
        datasetRepository.init();
        actorRepository.init();
        linkRepository.init();
    }
}
