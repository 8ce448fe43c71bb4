/*
 * Runnable that keeps a StatusBarReceiver and, when run, asks it to update the SIM state.
 */
package cn.belrotor.ioslikeui;

/**
 * Checks the SIM state again, posted with a delay by StatusBarReceiver.
 */
class PostDelayedUpdateTask implements Runnable {

	private final StatusBarReceiver receiver;

	PostDelayedUpdateTask(StatusBarReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		receiver.updateSimState();
	}
}
