package cn.belrafen.cinema.activity.main.fragment.comment.fragment;

/**
 * When run, plays the collect-success animation on the fragment's collect view.
 */
class RecommentCollectRunnable implements Runnable {
	private final RecommentCommentFragment fragment;

	RecommentCollectRunnable(RecommentCommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.animationImage.collectSuccess();
	}
}
