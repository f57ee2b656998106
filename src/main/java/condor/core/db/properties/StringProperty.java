/*
 * Binds a name to a String value by passing both to AbstractProperty's constructor.
 */
package condor.core.db.properties;

public class StringProperty extends AbstractProperty<String> {
	
	private static final long serialVersionUID = 2091949669964176122L;

	public StringProperty(String name, String value) {
		super(name, value);
	}
}
