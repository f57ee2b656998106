/*
 * Stores properties in a hash map keyed by property name; adding one whose name is already present
 * replaces the earlier entry.
 */
package condor.core.db.properties;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BasePropertyContainer implements IPropertyContainer, Serializable {

	private static final long serialVersionUID = -337008612085833330L;

	private final Map<String, IProperty<?>> properties;
	
	public BasePropertyContainer() {
		properties = new HashMap<String, IProperty<?>>();
	}
	
	@Override
	public void addProperty(IProperty<?> property) {
		properties.put(property.getName(), property);
	}

	@Override
	public IProperty<?> getPropertyByName(String name) {
		return properties.get(name);
	}
	
	@Override
	public List<String> getPropertyNames() {
		// Copies the keys into a new list, in no fixed order, so callers may change it without
		// affecting the map.
		return new LinkedList<String>(properties.keySet());
	}

}
