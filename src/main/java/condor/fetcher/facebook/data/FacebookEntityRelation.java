/*
 * Holds one directed pair of entities, in and out, that FBDatabaseInserter turns into a link's two
 * actors.
 */
package condor.fetcher.facebook.data;

class FacebookEntityRelation<T, V>
{
	private final T entityIn;
	private final V entityOut;

	public FacebookEntityRelation( T entityIn, V entityOut )
	{
		this.entityIn = entityIn;
		this.entityOut = entityOut;
	}

	public V getEntityOut()
	{
		return entityOut;
	}

	public T getEntityIn()
	{
		return entityIn;
	}
}
