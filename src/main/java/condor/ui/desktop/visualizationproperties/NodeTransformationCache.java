/*
 * Maps nodes to softly referenced values, so the garbage collector may drop a cached value and
 * getEntityByKey then returns null; callers must treat null as a miss and recompute. putEntity and
 * getEntityByKey are synchronized because the chain fills the cache from a background task while
 * rendering reads it.
 */
package condor.ui.desktop.visualizationproperties;

import condor.ui.desktop.graph.VisualizationNode;

import java.lang.ref.SoftReference;

import org.apache.commons.collections15.map.ReferenceMap;

public class NodeTransformationCache<T> {
	private final ReferenceMap<VisualizationNode, SoftReference<T>> entityMap = new ReferenceMap<VisualizationNode, SoftReference<T>>();

	public synchronized void putEntity(VisualizationNode key, T entity) {
		entityMap.put(key, new SoftReference<T>(entity));
	}

	public synchronized T getEntityByKey(VisualizationNode key) {
		SoftReference<T> ref = entityMap.get(key);
		if (ref == null) {
			return null;
		}
		else return ref.get();
	}

	public void clear() {
		entityMap.clear();
	}
}
