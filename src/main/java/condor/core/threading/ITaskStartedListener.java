/*
 * Declares a handler that is given an ExecutorStateUpdateEvent as each task starts.
 */
package condor.core.threading;

public interface ITaskStartedListener {
	public void handleTaskStartedEvent(ExecutorStateUpdateEvent ev);
}
