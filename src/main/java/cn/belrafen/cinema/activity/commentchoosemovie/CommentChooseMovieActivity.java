/*
 * Shows the categories of movies the current user can comment on and lets them pick one. onCreate
 * builds the views, shows a progress dialog and asks the presenter for page 0 with 30 items of
 * category "all". The presenter answers through getCommentChooseMovieSuccess or onFailed, and both
 * of them dismiss the dialog. Each vertical row shows one category, with a title and a horizontal
 * list built from that category's contents. Tapping a movie or pressing Enter in the search box
 * starts another screen and then finishes this one; the back button only finishes it.
 */
package cn.belrafen.cinema.activity.commentchoosemovie;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.activity.commentchoosemovie.adapter.CommentChooseMovieHorizontalAdapter;
import cn.belrafen.cinema.activity.commentchoosemovie.presenter.CommentChooseMoviePresenterImpl;
import cn.belrafen.cinema.activity.commentchoosemovie.presenter.ICommentChooseMoviePresenter;
import cn.belrafen.cinema.activity.commentchoosemovie.view.ICommentChooseMovieView;
import cn.belrafen.cinema.entity.commentchoosemovie.CommentChooseMovieEntity;
import cn.belrafen.cinema.entity.commentchoosemovie.CommentChooseMovieResult;
import cn.belrafen.cinema.utils.IntentUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.ClearEditText;
import cn.belrafen.cinema.view.CustomClassifyRecyclerView;

import com.common.view.library.precyclerview.LRecyclerView;
import com.common.view.library.precyclerview.LRecyclerViewAdapter;
import com.common.view.library.precyclerview.WrapContentLinearLayoutManager;
import com.belrafen.vcinemalibrary.base.ListBaseAdapter;
import com.belrafen.vcinemalibrary.utils.SoftInputUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.List;

public class CommentChooseMovieActivity extends PumpkinBaseActivity implements View.OnClickListener, ICommentChooseMovieView {
    private LRecyclerView rvData;
    private DataAdapter mDataAdapter = null;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * Page size for the single request made in onCreate. mPageNum stays 0, so only the first page
     * is requested.
     */
    private static final int mPageCount = 30;
    private long mLasttime = 0;
    private long mCurrentTime = 0;
    private int mPageNum = 0;
    private ICommentChooseMoviePresenter mPresenter;
    /**
     * Holds the content of the last non-empty result, which is also handed to the adapter.
     */
    private List<CommentChooseMovieEntity> mChooseMovieEntitieList;
    private ImageView leftButton;
    private TextView topTitleContent;
    private ClearEditText mClearEditText;

    private void initView() {
        leftButton = (ImageView) findViewById(R.id.left_button);
        topTitleContent = (TextView) findViewById(R.id.top_title_content);
        mClearEditText = (ClearEditText) findViewById(R.id.comment_choose_search_edit);
        rvData = (LRecyclerView) findViewById(R.id.comment_choose_movie_list);
        //initialize DataAdapter
        mDataAdapter = new CommentChooseMovieActivity.DataAdapter(this);
        // The recycler view takes the wrapping adapter, which gets its rows from mDataAdapter.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        rvData.setAdapter(mLRecyclerViewAdapter);
        rvData.setLayoutManager(new WrapContentLinearLayoutManager(this));
        // Pull-to-refresh is off, so the list is filled only by the request made at creation.
        rvData.setPullRefreshEnabled(false);
        rvData.setNestedScrollingEnabled(false);
        rvData.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        leftButton.setOnClickListener(this);
        mClearEditText.clearFocus();
        mClearEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter is acted on, so one press opens the search screen
                // once rather than again on key-up. The typed text, which may be empty, is passed
                // to the search screen, and this screen then closes.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // 执行要做的事情,进入搜索界面
                    IntentUtil.INSTANCE.jumpToCommentSearchMovieActivity(CommentChooseMovieActivity.this, mClearEditText.getText().toString());
                    finish();
                }
                // Returning false leaves every key event, Enter included, unconsumed, so the edit
                // text still handles it itself.
                return false;
            }
        });
        leftButton.setVisibility(View.VISIBLE);
        topTitleContent.setText(R.string.please_choose_comment_movie);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_choose_movie);
        mPresenter = new CommentChooseMoviePresenterImpl(this);
        // initView must run before the request below, so that mDataAdapter exists when the result
        // callback adds rows.
        initView(); //initalize View
        //执行网络请求,获取可评论影片列表
        showProgressDialog(this);
        // Asks for the current user's movies in category "all", page 0, 30 per page.
        mPresenter.getCommentChooseMovie(UserInfoGlobal.getInstance().getUserId(), "all", mPageNum, mPageCount);
    }

    @Override
    public void getCommentChooseMovieSuccess(CommentChooseMovieResult result) {
        //添加内容到列表中去
        dismissProgressDialog();
        // A null result, null content or an empty list leaves the list unchanged and shows no
        // message.
        if (result != null && result.content != null && result.content.size() > 0) {
            // Rows are appended through addAll to whatever the adapter already holds; they do not
            // replace it.
            mChooseMovieEntitieList = result.content;
            //add to view
            mDataAdapter.addAll(mChooseMovieEntitieList);
        }
    }

    @Override
    public void onFailed(String message) {
        dismissProgressDialog();
        // The failure text from the presenter is shown as a short toast.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_button) //返回按钮
        {
            // getCurrentFocus returns null when no view has focus, and the keyboard can only be
            // hidden through a focused view's window token.
            if (getCurrentFocus() != null) {
                SoftInputUtil.hideSoftInput(this, getCurrentFocus().getWindowToken());
            }
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is also hidden whenever the screen pauses, for example when the search or
        // comment screen starts.
        if (getCurrentFocus() != null) {
            SoftInputUtil.hideSoftInput(this, getCurrentFocus().getWindowToken());
        }
    }

    /**
     * 数据结果适配器
     */
    private class DataAdapter extends ListBaseAdapter<CommentChooseMovieEntity> {
        /**
         * The context is kept to build each row's horizontal layout manager and adapter; the
         * inflater creates the row views.
         */
        private Context mContext;
        private LayoutInflater mLayoutInflater;

        public DataAdapter(Context context) {
            super();
            this.mLayoutInflater = LayoutInflater.from(context);
            this.mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated with attachToRoot false because the RecyclerView attaches row
            // views itself.
            return new CommentChooseMovieActivity.DataAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.item_comment_choose_movie_vertical, parent, false));
        }

        /**
         * 清理数据
         */
        public void cleanData() {
            mDataList.clear();
        }


        @Override
        public int getItemCount() {
            // Reports one position more than the data. A null list gives 0, and three categories
            // give 4. The extra last position has no entry and is bound as an empty row.
            int count = mDataList == null ? 0 :
                    mDataList.size() + 1;
            return count;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
            CommentChooseMovieActivity.DataAdapter.ViewHolder mHolder = (CommentChooseMovieActivity.DataAdapter.ViewHolder) holder;
            if (mDataList == null)
                return;
            // Positions below the list size are category rows. The one extra position from
            // getItemCount falls to the else branch.
            if (position < mDataList.size()) {
                CommentChooseMovieEntity entity = mDataList.get(position);
                // A null entry leaves the row exactly as it was last bound.
                if (mDataList.size() > 0 && entity != null) {
                    //设置横向RecyclerView的Manager
                    WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(mContext, OrientationHelper.HORIZONTAL, false);
                    mHolder.mViewPager.setLayoutManager(manager);
                    mHolder.mViewPager.setHasFixedSize(true);
                    if (entity.category_name != null) {
                        mHolder.title.setText(entity.category_name);
                    }
                    if (position >= 0 && position < mDataList.size()) {
                        // A new horizontal adapter is built from this category's contents on every
                        // bind.
                        CommentChooseMovieHorizontalAdapter newsAdapter = new CommentChooseMovieHorizontalAdapter(mContext, entity.contents);
                        newsAdapter.setOnMovieItemClick(new CommentChooseMovieHorizontalAdapter.OnMovieItemClick() {
                            @Override
                            public void onItemClick(int pos, int movieId) {
                                // Logs an action code for three known category ids: play_record,
                                // like and hot. Any other id logs nothing before the screen
                                // changes.
                                if("play_record".equals(entity.category_id)){
                                    VCLogGlobal.getInstance().setActionLog("XZ1");
                                }
                                if("like".equals(entity.category_id)){
                                    VCLogGlobal.getInstance().setActionLog("XZ3");
                                }
                                if("hot".equals(entity.category_id)){
                                    VCLogGlobal.getInstance().setActionLog("XZ4");
                                }
                                // Opens the issue-comment screen for the tapped movie id, passing
                                // true and null. finish() then closes this chooser, so going back
                                // from there does not return here.
                                IntentUtil.INSTANCE.jumpToIssueCommentActivity(CommentChooseMovieActivity.this,movieId,true,null);
                                finish();
                            }
                        });
                        mHolder.mViewPager.setAdapter(newsAdapter);
                        newsAdapter.notifyDataSetChanged();
                        // Both overrides only call super, so this listener does not change
                        // scrolling.
                        mHolder.mViewPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                            }

                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                            }
                        });
                    }

                }
            } else {
                // On the extra trailing row, the title and inner adapter are cleared so a recycled
                // holder shows no leftover category.
                mHolder.title.setText("");
                mHolder.mViewPager.setAdapter(null);
            }
        }

        /**
         * Looks up the row's views once per holder, so binding only has to set their content.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {

            FrameLayout top_rl;
            TextView title;//标题
            CustomClassifyRecyclerView mViewPager;
            View lineView;//分隔线


            public ViewHolder(View itemView) {
                super(itemView);
                top_rl = (FrameLayout) itemView.findViewById(R.id.top_rl);
                title = (TextView) itemView.findViewById(R.id.title);
                mViewPager = (CustomClassifyRecyclerView) itemView.findViewById(R.id.viewpager);
                lineView = (View) itemView.findViewById(R.id.lineView);

            }
        }

    }
}
