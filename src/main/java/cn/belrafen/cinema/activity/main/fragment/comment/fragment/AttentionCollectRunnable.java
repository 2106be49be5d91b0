/*
 * Runs the collect-success step on the attention fragment's collect animation view, which it reads
 * from the fragment at run time.
 */
package cn.belrafen.cinema.activity.main.fragment.comment.fragment;

class AttentionCollectRunnable implements Runnable {
	private final AttentionFragment fragment;

	AttentionCollectRunnable(AttentionFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.collectAnimView.collectSuccess();
	}
}
