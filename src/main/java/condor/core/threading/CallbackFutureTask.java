/*
 * Runs a Callable as a FutureTask and, when it completes normally, passes its result to a
 * callback.
 */
package condor.core.threading;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.apache.log4j.Logger;

public class CallbackFutureTask<T> extends FutureTask<T> {
	
	private static Logger logger = Logger.getLogger(CallbackFutureTask.class.getName());
	
	private final ICallback<T> callback;
	
	public CallbackFutureTask(Callable<T> callable, ICallback<T> callback) {
		super(callable);
		this.callback = callback;
	}
	
	@Override
	public void done() {
		// A cancelled task has no result and get() would throw, so no callback is made.
		if (isCancelled()) {
			return;
		} else {
			try {
				// done() runs only after completion, so get() returns at once; an exception from
				// the callable arrives as ExecutionException and is logged instead of reaching the
				// callback.
				callback.executeCallback(get());
			} catch (InterruptedException e) {
				logger.error("Future task aborted:", e);
			} catch (ExecutionException e) {
				logger.error("Future task aborted:", e);
			}
		}
	}

}
