/*
 * Narrows Callable so call() declares no checked exception.
 */
package condor.core.data.selector;

import java.util.concurrent.Callable;

public interface IDataSelector<T> extends Callable<T> {
	
	@Override
	T call();

}
