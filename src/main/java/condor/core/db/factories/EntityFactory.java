/*
 * Generic contract for producing a fresh instance of an entity type.
 */
package condor.core.db.factories;

public interface EntityFactory<T> {
	T getNewInstance();
}
