/*
 * Declares storage and retrieval of links per dataset, optionally as of a snapshot date, and
 * finding links that touch a set of actor ids in a given direction; timestamped properties come
 * from IPropertyContainerRepository.
 */
package condor.core.db.repositories;

import condor.core.db.entities.IDataset;
import condor.core.db.entities.ILink;

import java.util.Date;
import java.util.Set;

import org.springframework.stereotype.Repository;

@Repository
public interface ILinkRepository extends IPropertyContainerRepository {
	public boolean save(ILink link);
	public boolean saveAll(Iterable<ILink> link);
	public ILink getById(int id);
	public Iterable<ILink> getAllByDataset(IDataset dataset);
	public Iterable<ILink> getAllByDataset(IDataset dataset, Date snapshot);
	public Iterable<ILink> getAllRelatedToActorWithIds(Set<Integer> actorsIds,
		ILink.Direction linkDirection);
	public void deleteByDatasetId(int id);
}
