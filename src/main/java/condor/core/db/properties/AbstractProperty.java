package condor.core.db.properties;

/**
 * A named value. Its text is the value's text, so it can be shown and compared directly.
 */
public abstract class AbstractProperty<T> implements IProperty<T> {

	private static final long serialVersionUID = 4120427711353451390L;

	private final String name;
	private final T value;

	public AbstractProperty(String name, T value) {
		this.name = name;
		this.value = value;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public T getValue() {
		return value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
