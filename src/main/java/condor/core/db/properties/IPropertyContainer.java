/*
 * Declares adding properties, finding one by name and listing all their names.
 */
package condor.core.db.properties;

import java.util.List;

public interface IPropertyContainer {
	public void addProperty(IProperty<?> property);
	public IProperty<?> getPropertyByName(String name);
	public List<String> getPropertyNames();
}
