/*
 * Runs tasks on a thread pool and tells registered listeners when each task is about to start and
 * when the number of running tasks falls back to zero. The pool calls beforeExecute and
 * afterExecute on the worker thread around each task, and these raise and lower a shared atomic
 * counter. Task-started listeners fire on every start, but all-completed listeners fire only on
 * the decrement that reaches zero. Every listener is called synchronously on the worker thread, so
 * a slow listener delays that thread.
 */
package condor.core.threading;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

@Component
public class NotifyingThreadPoolExecutor extends ThreadPoolExecutor {

	private static Logger logger = Logger.getLogger(
		NotifyingThreadPoolExecutor.class.getName());
	
	private final List<IAllTasksCompletedListener> completedListeners =
		new ArrayList<IAllTasksCompletedListener>();
	
	private final List<ITaskStartedListener> startedListeners =
		new ArrayList<ITaskStartedListener>();
	
	private final AtomicInteger runningThreadCount = new AtomicInteger(0);
	
	/**
	 * Sizes the fixed pool to the processor count; the unbounded queue makes extra tasks wait
	 * instead of being rejected.
	 */
	public NotifyingThreadPoolExecutor() {
		this(Runtime.getRuntime().availableProcessors(),
			Runtime.getRuntime().availableProcessors(),
			0L,
			TimeUnit.MILLISECONDS,
			new LinkedBlockingQueue<Runnable>()
		);
	}
	
	public NotifyingThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
		TimeUnit unit, BlockingQueue<Runnable> workQueue) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
	}

	@Override
	protected void beforeExecute(Thread t, Runnable r) {
		runningThreadCount.incrementAndGet();
		ExecutorStateUpdateEvent ev = new ExecutorStateUpdateEvent(this,
			ExecutorStateUpdateEvent.ExecutorState.RUNNING);
		fireStartedEvent(ev);
	}
	
	@Override
	protected void afterExecute(Runnable r, Throwable t) {
		// t is an exception thrown out of the task itself; tasks wrapped in a FutureTask, such as
		// CallbackFutureTask, capture their own exceptions, so t is null for them.
		if (t != null) {
			logger.error(t);
		}
		// Only the finish that brings the count to zero fires: with two tasks running, the first
		// finish leaves 1 and stays silent, and the second leaves 0 and fires ALL_COMPLETED.
		if (runningThreadCount.decrementAndGet() == 0) {
			ExecutorStateUpdateEvent ev = new ExecutorStateUpdateEvent(this,
				ExecutorStateUpdateEvent.ExecutorState.ALL_COMPLETED);
			fireAllCompletedEvent(ev);
		}
	}
	
	public void addEventListener(IAllTasksCompletedListener listener) {
		completedListeners.add(listener);
	}
	
	public void removeEventListener(IAllTasksCompletedListener listener) {
		completedListeners.remove(listener);
	}
	
	public void addEventListener(ITaskStartedListener listener) {
		startedListeners.add(listener);
	}
	
	public void removeEventListener(ITaskStartedListener listener) {
		startedListeners.remove(listener);
	}
	
	private void fireStartedEvent(ExecutorStateUpdateEvent ev) {
		for (ITaskStartedListener l : startedListeners) {
			l.handleTaskStartedEvent(ev);
		}
	}
	
	private void fireAllCompletedEvent(ExecutorStateUpdateEvent ev) {
		for (IAllTasksCompletedListener l : completedListeners) {
			l.handleAllTasksCompletedEvent(ev);
		}
	}
}
