/*
 * Carries an executor state, RUNNING or ALL_COMPLETED, together with the source object, for
 * delivery to the task-started and all-completed listeners.
 */
package condor.core.threading;

import java.util.EventObject;

public class ExecutorStateUpdateEvent extends EventObject {
	
	private static final long serialVersionUID = 2260916685190187033L;
	
	public static enum ExecutorState {
		RUNNING, ALL_COMPLETED
	}
	
	private final ExecutorState state;
	
	public ExecutorStateUpdateEvent(Object source, ExecutorState s) {
		super(source);
		this.state = s;
	}
	
	public ExecutorState getState() {
		return state;
	}
	
}
