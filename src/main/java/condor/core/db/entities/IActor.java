/*
 * Actor entity with time-bound properties, identified within its dataset by a uuid string.
 */
package condor.core.db.entities;

public interface IActor extends IPropertyContainerEntity {
    String getUuid();
    void setUuid(String uuid);
}
