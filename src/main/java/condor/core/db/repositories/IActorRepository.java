/*
 * Declares storage and retrieval of actors. Most queries are scoped to a dataset and can be
 * narrowed by a snapshot date, by actor types, or by both. Saves report success as a boolean, and
 * the timestamped property history comes from IPropertyContainerRepository.
 */
package condor.core.db.repositories;

import condor.core.db.entities.IActor;
import condor.core.db.entities.IActorType;
import condor.core.db.entities.IDataset;

import java.util.Date;

import org.springframework.stereotype.Repository;

@Repository
public interface IActorRepository extends IPropertyContainerRepository {
	public boolean save(IActor actor);
	public boolean saveAll(Iterable<IActor> actors);
	public IActor getById(int id);
	public Iterable<IActor> getAllByDataset(IDataset dataset);
	public Iterable<IActor> getAllByDataset(IDataset dataset, Date snapshot);
	public Iterable<IActor> getAllByDataset(IDataset dataset, Date snapshot, Iterable<IActorType> actorTypes);
	public Iterable<IActor> getAllByDataset(IDataset dataset, Iterable<IActorType> actorTypes);
	public IActor getActorByName(String name);
	public IActor getActorByUuid(IDataset dataset, String uuid);
	/**
	 * Gives actor types as Class objects rather than IActorType values.
	 */
	public Iterable<Class<?>> getActorTypesForDataset(IDataset dataset);
	public void deleteByDatasetId(int id);
}
