/*
 * Declares a serializable named value whose type is given by T.
 */
package condor.core.db.properties;

import java.io.Serializable;

public interface IProperty<T> extends Serializable {
	public String getName();
	public T getValue();
}
