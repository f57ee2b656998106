package condor.core.data;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The visual properties of one view, in the order they were added.
 */
public class VisualizationPropertyContainer {
	private final List<IVisualizationProperty<? extends Object>> properties = new CopyOnWriteArrayList<IVisualizationProperty<? extends Object>>();

	public void addProperty(IVisualizationProperty<? extends Object> property) {
		properties.add(property);
	}

	public void clear() {
		properties.clear();
	}

	public List<IVisualizationProperty<? extends Object>> getPropertyList() {
		return properties;
	}
}
