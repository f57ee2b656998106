/*
 * Entity whose properties are kept as separate containers keyed by timestamp. It also has a
 * validity window from start time to end time, an owning dataset id and a type given as a Java
 * class. ActorRepository stores that type by its fully qualified name.
 */
package condor.core.db.entities;

import condor.core.db.properties.IPropertyContainer;

import java.sql.Timestamp;

public interface IPropertyContainerEntity extends IBaseEntity {
    IPropertyContainer getProperties(Timestamp timestamp);

    void setProperties(Timestamp timestamp,IPropertyContainer propertyContainer);

    Iterable<Timestamp> getPropertyTimestamps();

    Timestamp getStarttime();
    void setStarttime(Timestamp starttime);
    Timestamp getEndtime();
    void setEndtime(Timestamp endtime);
    int getDatasetId();
    void setDatasetId(int id);
    Class<? extends Object> getType();
    void setType(Class<? extends Object> type);
}
