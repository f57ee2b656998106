/*
 * Declares a handler that is given an ExecutorStateUpdateEvent when all tasks complete.
 */
package condor.core.threading;

public interface IAllTasksCompletedListener {
	public void handleAllTasksCompletedEvent(ExecutorStateUpdateEvent ev);
}
