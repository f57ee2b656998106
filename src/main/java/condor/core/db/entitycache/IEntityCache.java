/*
 * Minimal id-keyed cache of entities: add, look up by id, and empty.
 */
package condor.core.db.entitycache;

public interface IEntityCache<T> {
	void putEntity(T entity);
	T getEntityById(int id);
	void clear();
}
