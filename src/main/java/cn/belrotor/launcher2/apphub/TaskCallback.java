/*
 * One step of a task, given the task that runs it and its request.
 */
package cn.belrotor.launcher2.apphub;

/**
 * A step of a {@link TaskRequest}.
 */
interface TaskCallback {

	void onComplete(BackgroundTask sender, TaskRequest data);
}
