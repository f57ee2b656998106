package condor.fetcher;

import java.lang.ref.SoftReference;

import org.apache.commons.collections15.map.ReferenceMap;
import org.springframework.stereotype.Component;

@Component
public class ObjectCache<T> implements IObjectCache<T> {

	// Cached entities are held through soft references so they can be reclaimed under memory pressure.
	private final ReferenceMap<String, SoftReference<T>> entityMap;

	public ObjectCache() {
		entityMap = new ReferenceMap<String, SoftReference<T>>();
	}

	@Override
	public synchronized void putEntity(String key, T entity) {
		entityMap.put(key, new SoftReference<T>(entity));
	}

	@Override
	public synchronized T getEntityByKey(String key) {
		SoftReference<T> ref = entityMap.get(key);
		// A missing key returns null, and so does an entry whose entity has been reclaimed.
		if (ref == null) {
			return null;
		}
		return ref.get();
	}
}
