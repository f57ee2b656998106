/*
 * Actor type described in text and tied to a property-carrying entity.
 */
package condor.core.db.entities;

public interface IActorType {
    String getActorTypeDescription();
    IPropertyContainerEntity getDatabaseEntity();
    void setDatabaseEntity(IPropertyContainerEntity actor);
}
