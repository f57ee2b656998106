/*
 * Declares persistence of datasets: saving, finding by id or name, listing, counting and deleting,
 * plus an init call and clearing everything.
 */
package condor.core.db.repositories;

import condor.core.db.entities.IDataset;

import org.springframework.stereotype.Repository;

@Repository
public interface IDatasetRepository {
	public boolean save(IDataset dataset);
	public IDataset getById(int id);
	public IDataset getByName(String name);
	public Iterable<IDataset> getAll();
	public int count();
	public void clearAll();
	public void init();
	public void deleteById(int id);
}
