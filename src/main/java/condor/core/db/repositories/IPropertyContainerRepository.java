/*
 * Declares what the actor and link repositories share: counting per dataset, clearing, init, and a
 * timestamped history of property containers per entity, written as a timestamp-to-container map
 * and read back for a range or for a single timestamp.
 */
package condor.core.db.repositories;

import condor.core.db.entities.IDataset;
import condor.core.db.entities.IPropertyContainerEntity;
import condor.core.db.properties.IPropertyContainer;

import java.sql.Timestamp;
import java.util.Map;

public interface IPropertyContainerRepository {
	public void clearAll();
	public int count(IDataset dataset);
	public boolean addProperties(IPropertyContainerEntity entity, Map<Timestamp, IPropertyContainer> properties);
	public Map<Timestamp, IPropertyContainer> getPropertiesBetween(IPropertyContainerEntity entity, 
			Timestamp beginDate, Timestamp endDate);
	public IPropertyContainer getPropertiesForTimestamp(IPropertyContainerEntity entity, Timestamp timestamp);
	public void init();
}
