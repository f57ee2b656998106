/*
 * Base for actors and links that keeps one property container per timestamp, together with a
 * validity window, an owning dataset id and a type class. Properties are looked up by exact
 * timestamp, and the timestamps come back in ascending order.
 */
package condor.core.db.entities;

import condor.core.db.properties.IPropertyContainer;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TreeMap;

public abstract class PropertyContainerEntity extends BaseEntity implements IPropertyContainerEntity {
    /**
     * A TreeMap orders the keys by timestamp, so getPropertyTimestamps iterates from earliest to
     * latest; a null timestamp key makes put throw NullPointerException under natural ordering.
     */
    private final Map<Timestamp, IPropertyContainer> propertyContainerMap;
    private int datasetId;
    private Timestamp starttime;
    private Timestamp endtime;
    private Class<? extends Object> type;

    public PropertyContainerEntity() {
        propertyContainerMap = new TreeMap<Timestamp, IPropertyContainer>();
        // The window starts at the epoch (0 ms), so a fresh entity is valid from the earliest
        // time.
        starttime = new Timestamp(0);
        Calendar cal = new GregorianCalendar();
        // The end defaults to 18 Feb 2038 and keeps the current time of day.
        cal.set(2038, Calendar.FEBRUARY, 18);
        endtime = new Timestamp(cal.getTimeInMillis());
        // -1 means no dataset yet; Dataset.setActors/setLinks and DatasetRepository.save overwrite
        // it.
        datasetId = -1;
        // Object.class is the fallback type; ActorRepository writes getType().getName() into the
        // type column.
        type = Object.class;
    }

    @Override
    public IPropertyContainer getProperties(Timestamp timestamp) {
        // Matches only an exact timestamp key and returns null when none was stored; it does not
        // look for the nearest earlier timestamp.
        return propertyContainerMap.get(timestamp);
    }

    @Override
    public void setProperties(Timestamp timestamp, IPropertyContainer properties) {
        propertyContainerMap.put(timestamp, properties);
    }

    @Override
    public Iterable<Timestamp> getPropertyTimestamps() {
        // This is a live view of the map's keys, so later setProperties calls show up in it.
        return propertyContainerMap.keySet();
    }

    @Override
    public Timestamp getStarttime() {
        return starttime;
    }

    @Override
    public void setStarttime(Timestamp starttime) {
        this.starttime = starttime;
    }

    @Override
    public void setEndtime(Timestamp endtime) {
        this.endtime = endtime;
    }

    @Override
    public void setDatasetId(int datasetId) {
        this.datasetId = datasetId;
    }

    @Override
    public void setType(Class<? extends Object> type) {
        this.type = type;
    }

    @Override
    public Timestamp getEndtime() {
        return endtime;
    }

    @Override
    public Class<? extends Object> getType() {
        return type;
    }

    @Override
    public int getDatasetId() {
        return datasetId;
    }

}
