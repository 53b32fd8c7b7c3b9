/*
 * Member-less marker type for task states; RunningState implements it.
 */
package app.tasks;

public interface TaskState {
}
