/*
 * Pairs a background step with its main-thread follow-up; BackgroundTask runs them in that order.
 */
package cn.belrotor.launcher2.apphub;

/**
 * Work to run in the background and the step to run on the main thread after it.
 */
class TaskRequest {

	final TaskCallback work;
	final TaskCallback onReady;

	TaskRequest(TaskCallback work, TaskCallback onReady) {
		this.work = work;
		this.onReady = onReady;
	}
}
