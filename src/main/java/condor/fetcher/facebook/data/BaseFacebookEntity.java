package condor.fetcher.facebook.data;

import condor.core.db.entities.IActorType;
import condor.core.db.entities.IPropertyContainerEntity;

/**
 * Base class for all Facebook entities like user, page or group. 
 * Provides methods to interact with the Condor database backend and
 * also provides a method that returns a human-readable name of the entity.
 * 
 * @see IActorType
 */
abstract class BaseFacebookEntity implements IActorType
{
	/**
	 * Null until FBDatabaseInserter saves an actor for this entity; from then on it holds that
	 * actor, so later links into that dataset reuse it instead of saving a second one.
	 */
	private IPropertyContainerEntity databaseEntity = null;
	
	public BaseFacebookEntity()
	{
	}

	public IPropertyContainerEntity getDatabaseEntity()
	{
		return databaseEntity;
	}

	public void setDatabaseEntity(IPropertyContainerEntity databaseEntity)
	{
		this.databaseEntity = databaseEntity;
	}
	
	public abstract String getActorTypeDescription();
}
