package condor.core.data.graph;

import condor.core.db.entities.IPropertyContainerEntity;

import java.sql.Timestamp;

/**
 * Time rules shared by nodes and edges.
 */
final class TimedEntities {

	private TimedEntities() {
	}

	/**
	 * The latest property timestamp not after the given one, or the latest of all when it is null.
	 * Null when there is none.
	 */
	static Timestamp latestPropertyTimestamp(IPropertyContainerEntity entity, Timestamp timestamp) {
		Timestamp latest = null;
		for (Timestamp ts : entity.getPropertyTimestamps()) {
			if (timestamp == null || ts.compareTo(timestamp) <= 0) {
				latest = ts;
			}
		}
		return latest;
	}

	/**
	 * An entity has data when it has a property container at or before the timestamp; one without
	 * properties has data between its start and end time.
	 */
	static boolean hasData(IPropertyContainerEntity entity, Timestamp timestamp) {
		if (timestamp == null) {
			return true;
		}
		if (!entity.getPropertyTimestamps().iterator().hasNext()) {
			return entity.getStarttime().compareTo(timestamp) <= 0 && entity.getEndtime().compareTo(timestamp) >= 0;
		}
		return latestPropertyTimestamp(entity, timestamp) != null;
	}
}
