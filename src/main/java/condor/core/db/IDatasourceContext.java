/*
 * Contract for the data source that hands out the dataset, actor and link repositories, switches
 * and lists databases, checks user credentials and runs start-up work through init.
 */
package condor.core.db;

import condor.core.db.repositories.IActorRepository;
import condor.core.db.repositories.IDatasetRepository;
import condor.core.db.repositories.ILinkRepository;

public interface IDatasourceContext {
    public IDatasetRepository getDatasetRepository();
    public IActorRepository getActorRepository();
    public ILinkRepository getLinkRepository();
    public void trySetDatabase(String databaseName);
    public Iterable<String> getAvailableDatabases();
    public String getDatabaseName();
    public boolean validateCredentials(String user, String password);
    public void init();
}
