/*
 * Shows the user's movie comment block list as a refreshable, pageable list, on a base activity
 * that supplies the recycler view, refresh layout, state view and page counter. initView sets the
 * title, row divider and refresh/load-more listener; initData builds the adapter, wires its click
 * handlers and loads the first page. getData checks the network, shows a progress dialog only for
 * page 1, then sends a config check request whose callback holds this activity. retry resets
 * paging and loads again.
 */
package cn.belrafen.cinema.activity;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.network.RequestManagerUtil;
import cn.belrafen.cinema.notice.activity.BaseMessageRecyclerViewTitleActivity;
import cn.belrafen.cinema.user.adapter.MovieCommentBlackListAdapter;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.view.dividerliner.RecyclerItemVerticalDecoration;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;

/**
 * 影评黑名单
 */
public class MovieCommentBlackListActivity extends BaseMessageRecyclerViewTitleActivity {

	/**
	 * Created in initData; getData reads its row count, so it must exist before any load.
	 */
	MovieCommentBlackListAdapter blackListAdapter;

	@Override
	protected int getEmptyViewRes() {
		return R.drawable.img_default_black_list_bg;
	}

	@Override
	protected int getEmptyViewTip() {
		return R.string.no_black_list;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_black_list;
	}

	@Override
	public void initData() {
		super.initData();
		// Built before getData runs, because the no-network branch reads this adapter's data size.
		blackListAdapter = new MovieCommentBlackListAdapter(R.layout.item_black_list);
		recyclerView.setAdapter(blackListAdapter);
		blackListAdapter.setOnItemChildClickListener(new BlackListChildClickListener(this));
		blackListAdapter.setOnItemClickListener(new BlackListItemClickListener(this));
		getData();
	}

	@Override
	protected boolean isNeedRetryLoading() {
		// Opts into retry loading; retry below is the reload it runs.
		return true;
	}

	@Override
	public void initView() {
		super.initView();
		setTitle(getResources().getString(R.string.movie_comment_black_list));
		RecyclerItemVerticalDecoration recyclerItemDecoration = new RecyclerItemVerticalDecoration(this,
				LinearLayoutManager.VERTICAL, ContextCompat.getColor(this,
				R.color.color_1c1c1c));
		recyclerView.addItemDecoration(recyclerItemDecoration);
		refresh_layout.setOnRefreshLoadMoreListener(new BlackListRefreshListener(this));
	}

	/**
	 * 获取黑名单信息
	 */
	final void getData() {
		// With no network, the request is skipped, a running refresh or load-more is ended and a
		// toast is shown; the retry view only when no rows are loaded.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			ToastUtil.showToast(R.string.net_error_check_net, 2000);
			if (blackListAdapter.getData().size() == 0) {
				stateView.showRetry();
			}
			stopRefresh();
			return;
		}
		// Only the first page gets a blocking dialog, so load-more pages show none.
		if (page == 1) {
			showProgressDialog(this);
		}
		// The callback object keeps this activity so the request's answer can act on it.
		RequestManagerUtil.ConfIsOk(new ConfIsOkCallback(this));
	}

	@Override
	protected void retry() {
		// Resetting to page 1 makes the reload start over and show the progress dialog.
		page = 1;
		getData();
	}
}
