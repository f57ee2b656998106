/*
 * Binds a name to an Integer value by passing both to AbstractProperty's constructor.
 */
package condor.core.db.properties;

public class IntegerProperty extends AbstractProperty<Integer> {

	private static final long serialVersionUID = -6990219994480882093L;

	public IntegerProperty(String name, Integer value) {
		super(name, value);
	}

}
