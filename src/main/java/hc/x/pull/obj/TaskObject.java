/*
 * Serializable holder of one task message, fixed when built; the explicit serialVersionUID keeps
 * streams compatible.
 */
package hc.x.pull.obj;

import java.io.Serializable;

public class TaskObject implements Serializable {
	private static final long serialVersionUID = 1L;
	private final String taskMsg;

	public TaskObject(String taskMsg) {
		this.taskMsg = taskMsg;
	}

	public String getTaskMsg() {
		return taskMsg;
	}
}
