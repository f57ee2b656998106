/*
 * Declares storing and retrieving entities of type T by string key.
 */
package condor.fetcher;

public interface IObjectCache<T> {
	public void putEntity(String key, T entity);
	public T getEntityByKey(String key);
}
