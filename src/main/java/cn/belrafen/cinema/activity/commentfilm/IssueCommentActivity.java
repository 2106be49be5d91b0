/*
 * Runs the screen where a user writes a comment on a film, attaches up to nine images, picks a
 * text colour, and can have AI polish or generate the text, streamed over SSE. onCreate sets up
 * the picker and views, then reads intent extras, or fetches basic movie info first when opened
 * from the lobby; initData fills the header and restores a per-movie draft. Submitting uploads
 * each image through the presenter and counts replies in getAddCommentPic. Once every key has
 * arrived, it posts SEND_ISSUME_COMMENT to IssueCommentHandler, which builds the request; a
 * one-second ticking runnable aborts slow uploads. Keyboard-height callbacks resize a spacer and
 * scroll the cursor above the keyboard.
 */
package cn.belrafen.cinema.activity.commentfilm;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.base.util_lib.LogUtil;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.activity.commentfilm.adapter.ImagePickerAdapter;
import cn.belrafen.cinema.activity.commentfilm.adapter.IssueCommentColorAdapter;
import cn.belrafen.cinema.activity.commentfilm.dialog.AiIssueCommentSettingsBottomDialog;
import cn.belrafen.cinema.activity.commentfilm.presenter.IIssueCommentPresenter;
import cn.belrafen.cinema.activity.commentfilm.presenter.IssueCommentPresenterImpl;
import cn.belrafen.cinema.activity.commentfilm.view.IIssueCommentView;
import cn.belrafen.cinema.activity.commentfilm.widget.AiIssueCommentEditText;
import cn.belrafen.cinema.activity.commentfilm.widget.AiIssueCommentPageMode;
import cn.belrafen.cinema.activity.commentfilm.widget.AiIssueCommentTipType;
import cn.belrafen.cinema.activity.commentfilm.widget.AiIssueCommentTipView;
import cn.belrafen.cinema.entity.eventbus.MessageEvent;
import cn.belrafen.cinema.entity.issuecomment.BasicMovieInfoEntity;
import cn.belrafen.cinema.entity.issuecomment.BasicMovieInfoResult;
import cn.belrafen.cinema.entity.issuecomment.IssCommentAiHelperEntity;
import cn.belrafen.cinema.entity.issuecomment.IssueCommentAiContentEntity;
import cn.belrafen.cinema.entity.issuecomment.IssueCommentAiKeyboardHeaderEntity;
import cn.belrafen.cinema.entity.issuecommentcolor.IssueCommentColorEntity;
import cn.belrafen.cinema.entity.issuecommentcolor.IssueCommentColorResult;
import cn.belrafen.cinema.entity.videodetail.AddOrDelCommentResult;
import cn.belrafen.cinema.entity.videodetail.GetAddOrDelCommentBody;
import cn.belrafen.cinema.entity.videodetail.IssueCommentPicResult;
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity;
import cn.belrafen.cinema.imagepicker.ImagePicker;
import cn.belrafen.cinema.imagepicker.bean.ImageItem;
import cn.belrafen.cinema.imagepicker.ui.ImageGridActivity;
import cn.belrafen.cinema.imagepicker.ui.ImagePreviewDelActivity;
import cn.belrafen.cinema.imagepicker.view.CropImageView;
import cn.belrafen.cinema.mode.ModeManager;
import cn.belrafen.cinema.network.BaseRetrofitCallBack;
import cn.belrafen.cinema.network.HttpUtilForRetrofitKt;
import cn.belrafen.cinema.network.sse.ApiSseRequest;
import cn.belrafen.cinema.network.sse.OnSseCallback;
import cn.belrafen.cinema.network.sse.SseRequest;
import cn.belrafen.cinema.pumpkin_log.issue_comment.IssueCommentLogManager;
import cn.belrafen.cinema.utils.NoFastClickUtils;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.permission.PermissionUtils;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.CacheConfirmDialog;
import cn.belrafen.cinema.view.GlideImageLoader;
import cn.belrafen.cinema.view.GradientTextView;
import cn.belrafen.cinema.view.MaxTextLengthFilter;
import cn.belrafen.cinema.view.WebviewPopupWindow;
import cn.belrafen.cinema.view.ai_assistant.KeyboardHeightObserver;
import cn.belrafen.cinema.view.ai_assistant.KeyboardHeightProvider;
import cn.belrafen.cinema.view.typewriter.TypeWriterTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welrafen.api.http.callback.parse.GsonInstance;
import com.belrafen.basic.view.drawable.ShapeFactory;
import com.belrafen.basic.view.screen.ScreenUtilsLibrary;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.SoftInputUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;
import com.belrafen.vcinemalibrary.utils.file.LocalPathUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the presenter's view (upload, colour, movie info and result callbacks), the image grid's
 * click listener, and the keyboard height observer, so most work arrives here as callbacks rather
 * than direct calls.
 */
public class IssueCommentActivity extends PumpkinBaseActivity implements View.OnClickListener ,ImagePickerAdapter.OnRecyclerViewItemClickListener,IIssueCommentView, KeyboardHeightObserver {
    private static final String TAG = "IssueCommentActivity";
    /**
     * Position the image adapter reports for its "add" cell; onItemClick compares against it to
     * choose between opening the preview and requesting permissions for the picker.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request codes are checked together with the result codes 1004 and 1005 in onActivityResult,
     * so a result counts only when both match.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * SEND_ISSUME_COMMENT is a Handler message code, while AI_POLISH and AI_HELP are only stored
     * in mCurrentAiPolishAndHelpType to tell which AI mode is active.
     */
    private static final int SEND_ISSUME_COMMENT = 102;
    private static final int AI_POLISH = 103;
    private static final int AI_HELP = 104;
    /**
     * Tick threshold for TimeoutSubmitPicRunnable; each tick is one second, and the comparison
     * there is inclusive.
     */
    private static final int SUBMIT_PIC_TIME = 15;
    private boolean isFromLobby,isFromSplash;
    private ImagePickerAdapter adapter;
    private RecyclerView mRecyclerIssue;
    private RecyclerView mIssueColorRecycler;
    private PermissionUtils permissionUtils;
    private TextView mTxtRight;
    private EditText mIssueCommentContent;
    private TextView mClearTextBtn,mTextPolishingBtn,mAIHelpBtn,mLeftButton;
    private TextView mIssueCommentTextNum,mTvGetCommentColorWay,mMovieName,mMovieDoctor,mMovieActor;
    private View noThingView;
    private ScrollView scrollView,mAiPolishAndHelperLayout;
    private TextView mAiPolishAndHelpReplay,mAiPolishCacheText;
    private GradientTextView mAiPolishAndHelpType,mAiPolishAndHelpClose,mAiPolishAndHelpCopy,mAiPolishAndHelpReplace;
    private ImageView mMoviePoster;
    /**
     * Extra bottom inset added to the reported keyboard height when sizing the spacer; it is saved
     * in onSaveInstanceState and read back in onCreate.
     */
    private int mVirtualBottomHeight = 0;
    private AiIssueCommentTipView mAiAssistantButtonView;
    private AiIssueCommentSettingsBottomDialog aiIssueCommentSettingsBottomDialog;
    /**
     * JSON body of the last AI generation settings; the replay button resends it unchanged in help
     * mode.
     */
    private String currAiGenerateParameter = "";
    private AiIssueCommentEditText mAiPolishAndHelpEditText;
    /**
     * Total image cap shared by the adapter and the picker; onGranted narrows the picker limit to
     * the slots still free.
     */
    private final int mMaxSelectNum = 9;
    /**
     * Privilege value sent with the comment and logged on submit; it is replaced when the colour
     * list or a colour tap provides one.
     */
    private String mCommentColorPrivilege = "DEFAULT_COLOR";
    private String mCommentColor = "";
    /**
     * Set after an upload reply with no content, so that within one submit the upload-error toast
     * is shown only once; reset before each submit.
     */
    private boolean isIllegalPic;
    /**
     * Draft store holding movie_id, comment_content and movie_pic (image list JSON); it is cleared
     * on submit, on discard and when a different movie is opened.
     */
    private SharedPreferences mSharedPreferences;
    private List<IssueCommentColorEntity> mIssueCommentColorEntities;
    private IssueCommentColorAdapter mIssueCommentColorAdapter;
    private List<String> mIssueImageList = new ArrayList<>();
    private IIssueCommentPresenter mPresenter;
    private int mMovieId;
    private int mMovieType;
    private String mCategoryId;
    private String mCategoryPageType;
    private String mCategoryOutsideId;
    private String mFromSplendidMovieId;
    private String mMoviePosition = "";
    private String mFromPageCode = "XX";
    private MovieDetailEntity mDetailEntity;
    private ArrayList<ImageItem> images = null;
    /**
     * Upload keys in image order, filled from the sorted mImageResultList and sent as images_url.
     */
    private List<String> mImageKeys = new ArrayList<>();
    /**
     * One entry per upload reply, carrying the image index; Collections.sort orders it by
     * ImageKey's natural ordering before the keys are copied out.
     */
    private List<ImageKey> mImageResultList = new ArrayList<>();
    /**
     * mPicNums is the number of request bodies sent, mSubmitPicCount counts every reply, and
     * mPicCount counts replies that carried a key; the comment is sent only when mPicCount reaches
     * mPicNums.
     */
    private int mPicNums, mPicCount, mSubmitPicCount;
    private boolean isFromHotSearch;
    private boolean isFromCountryAllSearch;

    /**
     * A single instance is kept so that removeCallbacks can cancel an earlier tick chain before a
     * new submit starts one.
     */
    private Runnable mTimeoutSubmitPicRunnable = new TimeoutSubmitPicRunnable();
    private int mSubmitPicTime = 0;
    private String screenShotPath = "";
    private List<ImageItem> selImageList = new ArrayList<>();//当前选择的所有图片
    private List<RequestBody> mFileList = new ArrayList<>();//图片转File
    /**
     * Shares one queue for the SEND_ISSUME_COMMENT message, the timeout ticks and the deferred
     * keyboard provider start, which is why removeCallbacksAndMessages(null) anywhere clears all
     * three.
     */
    private IssueCommentHandler mHandler = new IssueCommentHandler(this);

    /**
     * Checked by PermissionUtils before the picker opens; onGranted is the continuation.
     */
    private String[] permissionArray = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_comment);
        permissionUtils = new PermissionUtils(this, this);
        mSharedPreferences = getSharedPreferences("issue_comment", Context.MODE_PRIVATE);
        mPresenter = new IssueCommentPresenterImpl(this);
        // The provider is created here but started only through the post below, so start runs
        // after onCreate has returned.
        mProvider = new KeyboardHeightProvider(this);
        // Restores the inset saved before recreation; without it, the spacer would miss the bottom
        // inset until onVirtualBottomHeight fires again.
        if (savedInstanceState != null) {
            mVirtualBottomHeight = savedInstanceState.getInt("mVirtualBottomHeight");
        }
        initImagePicker();
        initView();

        mHandler.post(() -> mProvider.start());
        // Must follow initView, because initData writes into the header views and the image
        // adapter created there.
        getPreviousData();
    }

    /**
     * Picks one of two entry paths: from the lobby, only a movie id is given, so initData waits
     * for getBasicMovieInfoSuccess; otherwise the full MovieDetailEntity and context extras come
     * in the intent and initData runs at once.
     */
    private void getPreviousData(){
        isFromLobby = getIntent().getBooleanExtra("FROM_LOBBY_JUMP",false);
        mMovieId = getIntent().getIntExtra("FROM_LOBBY_JUMP_MOVIE_ID",0);
        PkLog.d(TAG,"mMovieId = "+mMovieId);
        if(isFromLobby){
            // Offline on the lobby path there is no way to fetch the header, so the screen closes
            // through finishActivity instead of showing empty fields.
            if (!NetworkUtil.isConnectNetwork(this)) {
                ToastUtil.showToast(R.string.net_error_check_net, 2000);
                finishActivity();
            } else {
                /*
                * 请求基础电影信息
                * */
               mPresenter.getBasicMovieInfo(mMovieId);
            }
        } else {
            mDetailEntity = (MovieDetailEntity) getIntent().getSerializableExtra("JUMP_ISSUE_DETAIL_DATA");
            mFromSplendidMovieId = getIntent().getStringExtra("FROM_SPLENDID_MOVIE_ID");
            mMovieId = getIntent().getIntExtra("MOVIE_ID", 0);
            mMovieType = getIntent().getIntExtra("MOVIE_TYPE", 0);
            mCategoryId = getIntent().getStringExtra("CATEGORY_ID");
            mCategoryPageType = getIntent().getStringExtra("CATEGORY_PAGE_TYPE");
            mCategoryOutsideId = getIntent().getStringExtra("CATEGORY_OUTSIDE_ID");
            // Replaces the "XX" default with the extra, which is null when the caller did not pass
            // one.
            mFromPageCode = getIntent().getStringExtra("FROM_PAGE_CODE");
            mMoviePosition = getIntent().getStringExtra("MOVIE_POSITION");
            isFromSplash = getIntent().getBooleanExtra("IS_FROM_SPLASH",false);
            isFromHotSearch = getIntent().getBooleanExtra("IS_FROM_HOT_SEARCH", false);
            isFromCountryAllSearch = getIntent().getBooleanExtra("IS_FROM_COUNTRY_ALL_SEARCH", false);
            initData();
        }
    }

    /**
     * Fills the header from mDetailEntity, then restores or discards the draft, then appends a
     * screenshot path passed in the intent to the image list.
     */
    private void initData() {
        if (mDetailEntity != null) {
            if (!TextUtils.isEmpty(mDetailEntity.movie_name))
                mMovieName.setText(mDetailEntity.movie_name);
            mMovieDoctor.setText(getResources().getString(R.string.video_detail_director, mDetailEntity.movie_director));
            mMovieActor.setText(getResources().getString(R.string.video_detail_actor, mDetailEntity.movie_actor));
            if (!TextUtils.isEmpty(mDetailEntity.movie_vertical_pic)) {
                // The poster URL is a template; for example, ".../<width>x<height>.jpg" becomes
                // ".../98x136.jpg".
                String imgUrl = mDetailEntity.movie_vertical_pic.replace("<width>", String.valueOf(98)).replace("<height>", String.valueOf(136));
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.picdefault);
                options.error(R.drawable.picdefault);
                options.priority(Priority.HIGH);
                Glide.with(PumpkinGlobal.getInstance().mContext).load(imgUrl).apply(options).transition(new DrawableTransitionOptions().crossFade()).into(mMoviePoster);
            }
        }

        //存在缓存内容
        if (mSharedPreferences.getInt("movie_id", 0) == mMovieId) {
            String commentContent = mSharedPreferences.getString("comment_content", "");
            if (!TextUtils.isEmpty(commentContent))
            {
                mIssueCommentContent.setText(commentContent);
                if (!TextUtils.isEmpty(commentContent))
                    mIssueCommentContent.setSelection(commentContent.length());
                // Sets the counter directly, because restoring the text sets it as "n/2000" here
                // rather than waiting on the watcher's update; for example, a 150-character draft
                // shows "150/2000".
                mIssueCommentTextNum.setText(mIssueCommentContent.getText().toString().length() + "/2000");
            }
            String imgJson = mSharedPreferences.getString("movie_pic", "");
            List<ImageItem> imageItemList = new ArrayList<>();
            // Gson returns null for an empty string, which the null check below relies on; a
            // non-null list replaces selImageList, so the adapter is handed the new reference.
            imageItemList = new Gson().fromJson(imgJson, new TypeToken<List<ImageItem>>() {
            }.getType());
            if (imageItemList != null) {
                selImageList = imageItemList;
                adapter.setImages(selImageList);
                adapter.notifyDataSetChanged();
            }
        } else {
            // A draft belonging to another movie is wiped here, so returning to that movie later
            // will not restore it.
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.clear();
            editor.commit();
        }
        screenShotPath = getIntent().getStringExtra("SCREEN_SHOT_PATH");
        if (TextUtils.isEmpty(screenShotPath)) return;
        if(!screenShotPath.startsWith("content://")) {
            // 非 content:// 的截屏路径需要确认文件存在
            File file = new File(screenShotPath);
            if (!file.exists()) return;
        }
        String path = screenShotPath;
        if (path != null && !path.equals("")) {
            ImageItem imageItem = new ImageItem();
            imageItem.path = path;
            // The screenshot is appended after any restored draft images, so it can land on top of
            // a full set taken from the draft.
            selImageList.add(imageItem);
            adapter.setImages(selImageList);
        }
    }
     private KeyboardHeightProvider mProvider;
    /*
    初始化
     */
    private void initImagePicker() {
        // Configures the process-wide picker singleton that ImageGridActivity reads; no cropping,
        // camera button shown, limit equal to the total cap until onGranted narrows it.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //不裁剪
        imagePicker.setSaveRectangle(false);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(mMaxSelectNum);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setSwipeBackEnable(false);
    }

    /*
    找View
     */
    private void initView() {
        mLeftButton=(TextView)findViewById(R.id.left_button);
        mTxtRight = (TextView) findViewById(R.id.txt_right);
        mAiPolishCacheText = findViewById(R.id.tv_issue_cache);
        mAiPolishAndHelpClose = findViewById(R.id.ai_polish_help_close);
        mAiPolishAndHelpCopy = findViewById(R.id.ai_polish_help_copy);
        mAiPolishAndHelpReplace = findViewById(R.id.ai_polish_help_replace);
        mAiPolishAndHelpType = findViewById(R.id.tv_ai_type);
        mAiPolishAndHelpReplay = findViewById(R.id.issue_comment_btn_text_replay);
        mIssueCommentContent = findViewById(R.id.issue_comment_content);
        mAiPolishAndHelpEditText = findViewById(R.id.ai_polish_help_edit_text);
        mAiPolishAndHelperLayout = findViewById(R.id.layout_ai_polish_and_helper);
        mAiAssistantButtonView = findViewById(R.id.ab_ai_assistant_button);
        mRecyclerIssue = (RecyclerView) findViewById(R.id.recycler_issue);
        // The adapter starts with the same list object as selImageList; code that reassigns the
        // field calls adapter.setImages so both keep showing the same images.
        adapter = new ImagePickerAdapter(this, selImageList, mMaxSelectNum);
        adapter.setOnItemClickListener(this);
        mRecyclerIssue.setLayoutManager(new GridLayoutManager(IssueCommentActivity.this, 3));
        mRecyclerIssue.setHasFixedSize(true);
        mRecyclerIssue.setAdapter(adapter);
        noThingView=findViewById(R.id.issue_comment_null_content);
        scrollView = findViewById(R.id.issue_scroll_view);
        mMovieName = findViewById(R.id.issue_comment_movie_name);
        mMovieDoctor = findViewById(R.id.issue_comment_movie_doctor);
        mMovieActor = findViewById(R.id.issue_comment_movie_actor);
        mMoviePoster = findViewById(R.id.issue_comment_movie_poster);
        mClearTextBtn = findViewById(R.id.activity_issue_comment_btn_clear);
        mAIHelpBtn = findViewById(R.id.activity_issue_comment_btn_ai_help);
        mTextPolishingBtn = findViewById(R.id.activity_issue_comment_btn_text_polishing);

        mIssueCommentTextNum = findViewById(R.id.issue_comment_text_num);
        mIssueCommentTextNum.setText("0/2000");

        // Focus and the soft keyboard are requested 100 ms later, after the view has been laid
        // out, instead of during onCreate.
        mIssueCommentContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIssueCommentContent.requestFocus();
                SoftInputUtil.showSoftInput(mIssueCommentContent);
            }
        }, 100);
        mIssueColorRecycler = findViewById(R.id.issue_color_recycler);
        mIssueColorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mIssueCommentColorAdapter = new IssueCommentColorAdapter(this);
        mIssueColorRecycler.setAdapter(mIssueCommentColorAdapter);
        // A colour whose privilege_count is "0" is not selectable; the popup opens instead and the
        // current colour stays.
        mIssueCommentColorAdapter.setOnIssumeCommentColorItemClickListener(position -> {
            IssueCommentColorEntity entity = mIssueCommentColorEntities.get(position);
            if(null == entity) { return; }
            if(!TextUtils.isEmpty(entity.privilege_count) && entity.privilege_count.equals("0")){
                WebviewPopupWindow.getInstance().showDialog(this);
                return;
            }
            mCommentColorPrivilege = entity.comment_color_privilege;
            mCommentColor = entity.comment_color_value;
            // An unparsable colour string falls back to #cccccc, while the privilege is already
            // switched to the tapped entry.
            if (!TextUtils.isEmpty(mCommentColor)) {
                try {
                    mIssueCommentContent.setTextColor(Color.parseColor(mCommentColor));
                } catch (Exception e) {
                    e.printStackTrace();
                    mIssueCommentContent.setTextColor(Color.parseColor("#cccccc"));
                }
            }
        });
        // Returns false so the EditText still handles the touch itself; it re-shows the cursor
        // that the replace action hid.
        mIssueCommentContent.setOnTouchListener((v, event) -> {
            mIssueCommentContent.setCursorVisible(true);
            mIssueCommentContent.requestFocus();
            return false;
        });
        mTvGetCommentColorWay = findViewById(R.id.tv_get_comment_color_way);
        mTvGetCommentColorWay.setOnClickListener(this);
        mLeftButton.setOnClickListener(this);
        mClearTextBtn.setOnClickListener(this);
        mTextPolishingBtn.setOnClickListener(this);
        mAIHelpBtn.setOnClickListener(this);

        // The AI action buttons start inert and greyed; they are enabled only when a generated
        // text finishes typing.
        aiPolishAndHelperEnabled(false);
        mAiPolishAndHelpReplay.setOnClickListener(this);

        mAiPolishAndHelpEditText.setTextColor(Color.parseColor("#FFFFFF"));
        // Runs when the typewriter finishes: the result is locked against editing, replay gets its
        // listener back, and close, copy and replace become active, undoing what
        // actionAiPolishContent and actionAiGenerateContent switched off.
        mAiPolishAndHelpEditText.setOnTypeWriterListener(new AiIssueCommentEditText.OnTypeWriterInterface() {
            @Override
            public void onWriterComplete(@NonNull TypeWriterTextView view) {
                mAiPolishAndHelpEditText.getEditText().setEnabled(false);
                mAiPolishAndHelpReplay.setOnClickListener(IssueCommentActivity.this);
                aiPolishAndHelperEnabled(true);
            }
        });
        mIssueCommentContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // The polish button is hidden in both branches, while the clear button follows whether
            // there is text. Over 2000 characters it shows a toast and returns before the counter
            // and submit state are updated.
            @Override
            public void afterTextChanged(Editable s) {
                if(!mIssueCommentContent.getText().toString().isEmpty()) {
                    mTextPolishingBtn.setVisibility(View.GONE);
                    mClearTextBtn.setVisibility(View.VISIBLE);
                } else {
                    mTextPolishingBtn.setVisibility(View.GONE);
                    mClearTextBtn.setVisibility(View.GONE);
                }
                if(mIssueCommentContent.getText().toString().length() > 2000){
                    ToastUtil.showToast(R.string.comment_response_exceed_content, 2000);
                    return;
                }
                // At three or more characters, submit turns red and gets its listener. Below three
                // it only turns grey and keeps any listener, so onClick repeats the length check;
                // for example, "ab" shows a toast there.
                if(mIssueCommentContent.getText().toString().length()>=3){
                    mTxtRight.setTextColor(getResources().getColor(R.color.color_f42c2c));
                    mTxtRight.setOnClickListener(IssueCommentActivity.this);
                } else {
                    mTxtRight.setTextColor(getResources().getColor(R.color.color_9f9f9f));
                }
                mIssueCommentTextNum.setText(mIssueCommentContent.getText().toString().length() + "/2000");
            }
        });
        mIssueCommentContent.setFilters(new InputFilter[]{new MaxTextLengthFilter(2000, true)});
        mAiPolishAndHelpEditText.getEditText().setFilters(new InputFilter[]{new MaxTextLengthFilter(2000, true)});
        // The colour list arrives later in getCommentColorList, which may also change the text
        // colour and privilege.
        mPresenter.getCommentColorList();

        mAiAssistantButtonView.setOnTypeClickListener(new AiIssueCommentTipView.OnTypeClickInterface() {
            @Override
            public void onTypeClick(@Nullable View view, @NonNull AiIssueCommentTipType type) {
                IssueCommentLogManager.INSTANCE.clickToAiConfigPage(mMovieId);
                actionShowAiConfigDialog();
            }
        });

        mAiPolishAndHelpClose.setBackground(ShapeFactory.newInstance(AppUtil.dip2px(this, 4), Color.parseColor("#1AFFFFFF")));
        mAiPolishAndHelpCopy.setBackground(ShapeFactory.newInstance(AppUtil.dip2px(this, 4), Color.parseColor("#1AFFFFFF")));
        mAiPolishAndHelpReplace.setBackground(ShapeFactory.newInstance(AppUtil.dip2px(this, 4), Color.parseColor("#1AFFFFFF")));
        // The AI result box gets a 9 dp rounded ring, 0.5 dp wide, shaded left to right between
        // the two colours.
        int[] colors = new int[]{Color.parseColor("#7ECEE6"), Color.parseColor("#469DFF")};
        int round = AppUtil.dip2px(this, 9);
        int strokeWidth = AppUtil.dip2px(this, 0.5f);
        mAiPolishAndHelpEditText.setBackground(gradientStrokeWithFloatArray(colors, round, strokeWidth));

    }


    /**
     * 横向渐变描边的圆角矩形
     */
    private ShapeDrawable gradientStrokeWithFloatArray(final int colors[], float round, float strokeWidth){

        ShapeDrawable shapeDrawable = new ShapeDrawable();
        /*
         * float数组中，包含 8 个元素，每两个元素一组，分别描述了"左上、右上、右下、左下"的圆角半径。
         * */
        float r = round;
        float[] outerRadius = new float[]{r, r, r, r, r, r, r, r};
        /*
         * 内层矩形相对外层四边的内缩距离，即描边宽度
         * */
        RectF inset = new RectF(strokeWidth, strokeWidth, strokeWidth, strokeWidth);
        // The inner corners use the outer radius minus the stroke so the ring keeps an even width;
        // for example, a 27 px radius with a 2 px stroke gives 25 px inner corners.
        float ro = round - strokeWidth;
        float[] innerRadii = {ro, ro, ro, ro, ro, ro, ro, ro};
        //矩形圆角
        shapeDrawable.setShape(
                new RoundRectShape(
                        outerRadius, //最外层的圆角边框的 8 个角的圆角半径
                        inset, // 内层的内缩距离
                        innerRadii  // 内层圆角框的圆角大小
                )
        );

        // The ShaderFactory is called with the drawable's size, so the gradient always runs from
        // the left edge to the full width; CLAMP keeps the end colours past the ends.
        shapeDrawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                LinearGradient radialGradient = new LinearGradient(
                        0,
                        0,
                        width,
                        0,
                        colors,
                        null,
                        Shader.TileMode.CLAMP
                );
                return radialGradient;
            }
        });

        return shapeDrawable;
    }

    /**
     * Swaps the comment scroll view for the AI panel or back. When opening, it shows the current
     * comment as the source in polish mode, or the greyed hint in help mode, so
     * mCurrentAiPolishAndHelpType must be set before calling this.
     */
    private void hideOrShowAiPolishAndHelper(boolean isShow) {
        if (isShow) {
            if (mCurrentAiPolishAndHelpType == AI_POLISH) {
                mAiPolishCacheText.setTextColor(Color.WHITE);
                mAiPolishCacheText.setText(mIssueCommentContent.getText().toString());
            } else {
                mAiPolishCacheText.setTextColor(Color.parseColor("#9f9f9f"));
                mAiPolishCacheText.setText(mIssueCommentContent.getHint().toString());
            }
            mAiPolishCacheText.setVisibility(View.VISIBLE);
            mAiPolishAndHelperLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            mAiPolishAndHelpType.setText(mCurrentAiPolishAndHelpType == AI_POLISH ? "文字润色" : "AI帮写");
            // Scrolling is posted so it runs after the visibility change has been laid out;
            // otherwise fullScroll would measure the panel while it was still hidden.
            mAiPolishAndHelperLayout.post(new Runnable() {
                @Override
                public void run() {
                    mAiPolishAndHelperLayout.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        } else {
            mAiPolishAndHelperLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            mAiPolishCacheText.setVisibility(View.GONE);
            mAiPolishCacheText.setText("");
        }
        // Both directions hide the keyboard for the comment and for the AI box and hide the AI tip
        // button.
        SoftInputUtil.hideSoftInput(mIssueCommentContent);
        mAiPolishAndHelpEditText.actionShowSoftInput(false);
        mAiAssistantButtonView.setVisibility(View.GONE);
    }

    /**
     * Switches the three AI action buttons between active (blue gradient with click listeners) and
     * inert (translucent white, listeners removed); colours must be assigned before setupGradient,
     * then redrawn with postInvalidate.
     */
    private void aiPolishAndHelperEnabled(boolean isEnabled) {
        if (isEnabled) {
            mAiPolishAndHelpClose.setOnClickListener(this);
            mAiPolishAndHelpCopy.setOnClickListener(this);
            mAiPolishAndHelpReplace.setOnClickListener(this);
            mAiPolishAndHelpClose.colors = new int[]{Color.parseColor("#96E1FF"), Color.parseColor("#84D3E4"), Color.parseColor("#469CFF"), Color.parseColor("#469CFF")};
            mAiPolishAndHelpCopy.colors = new int[]{Color.parseColor("#96E1FF"), Color.parseColor("#84D3E4"), Color.parseColor("#469CFF"), Color.parseColor("#469CFF")};
            mAiPolishAndHelpReplace.colors = new int[]{Color.parseColor("#96E1FF"), Color.parseColor("#84D3E4"), Color.parseColor("#469CFF"), Color.parseColor("#469CFF")};
            mAiPolishAndHelpClose.setupGradient();
            mAiPolishAndHelpCopy.setupGradient();
            mAiPolishAndHelpReplace.setupGradient();
            mAiPolishAndHelpClose.postInvalidate();
            mAiPolishAndHelpCopy.postInvalidate();
            mAiPolishAndHelpReplace.postInvalidate();
        } else {
            mAiPolishAndHelpClose.colors = new int[]{Color.parseColor("#80ffffff"), Color.parseColor("#80ffffff")};
            mAiPolishAndHelpCopy.colors = new int[]{Color.parseColor("#80ffffff"), Color.parseColor("#80ffffff")};
            mAiPolishAndHelpReplace.colors = new int[]{Color.parseColor("#80ffffff"), Color.parseColor("#80ffffff")};
            mAiPolishAndHelpClose.setupGradient();
            mAiPolishAndHelpCopy.setupGradient();
            mAiPolishAndHelpReplace.setupGradient();
            mAiPolishAndHelpClose.postInvalidate();
            mAiPolishAndHelpCopy.postInvalidate();
            mAiPolishAndHelpReplace.postInvalidate();
            mAiPolishAndHelpClose.setOnClickListener(null);
            mAiPolishAndHelpCopy.setOnClickListener(null);
            mAiPolishAndHelpReplace.setOnClickListener(null);
        }
    }

    private void loadVirtualPeople() {
        /*
        * 该方法当前未被调用
        * */
        if (!NetworkUtil.isConnectNetwork(this)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        } else {
            // Fetches the AI tip header: title and content are set only when non-empty, and the
            // icon loads from the reply.
            HttpUtilForRetrofitKt.getApiServiceInstance().assistantCommentKeyboard(mMovieId).enqueue(new BaseRetrofitCallBack<IssueCommentAiKeyboardHeaderEntity>() {
                @Override
                public void onFailure(@NonNull Call<IssueCommentAiKeyboardHeaderEntity> call, @NonNull Throwable t) {
                    super.onFailure(call, t);
                    ToastUtil.showToast("加载失败");
                }

                @Override
                public void onSuccess(@NotNull Call<IssueCommentAiKeyboardHeaderEntity> call, @NotNull Response<IssueCommentAiKeyboardHeaderEntity> response, IssueCommentAiKeyboardHeaderEntity issueCommentAiKeyboardHeaderEntity) {
                    // The reply can arrive after the screen has closed, so views are only touched
                    // while the activity is alive.
                    if( IssueCommentActivity.this.isDestroyed() || IssueCommentActivity.this.isFinishing()) return;
                    if(!TextUtils.isEmpty(issueCommentAiKeyboardHeaderEntity.getKeyboard_title())) {
                        mAiAssistantButtonView.setTitle(issueCommentAiKeyboardHeaderEntity.getKeyboard_title());
                    }
                    if(!TextUtils.isEmpty(issueCommentAiKeyboardHeaderEntity.getKeyboard_content())) {
                        mAiAssistantButtonView.setContent(issueCommentAiKeyboardHeaderEntity.getKeyboard_content());
                    }
                    // 1、首先通过 Glide 从网络获取图片。如果获取成功则保存 KEY，并将该图片设置到控件中。如果获取失败，则直接将现有的 KEY 对应的图片设置到控件中
                    // 2、如果没有缓存图片，那么走 Glide 默认流程
                    String defaultIcon = SPUtils.getInstance().getString("AI_ASSISTANT_CURRENT_SKIN");
                    Glide.with(IssueCommentActivity.this).
                            load(issueCommentAiKeyboardHeaderEntity.getAi_head_img())
                            .error(Glide.with(IssueCommentActivity.this).load(defaultIcon)
                            .into(mAiAssistantButtonView.getAiAssistantIcon()))
                            .addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // A successful icon load saves its URL, which becomes the
                                    // fallback icon the next time the header image fails.
                                    SPUtils.getInstance().saveString("AI_ASSISTANT_CURRENT_SKIN", issueCommentAiKeyboardHeaderEntity.getAi_head_img());
                                    return false;
                                }

                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }
                            }).into(mAiAssistantButtonView.getAiAssistantIcon());
                }
            });
        }
    }


    /**
     * 写入SharedPreferences
     */
    private void saveContent() {
        CacheConfirmDialog confirmDialog = new CacheConfirmDialog(IssueCommentActivity.this, R.string.save_comment_content, R.string.cancel_issume_comment, R.string.save_issume_comment);
        confirmDialog.show();
        confirmDialog.setClicklistener(new CacheConfirmDialog.ClickListenerInterface() {

            @Override
            public void doCancel() {
                //点击暂不发布
                VCLogGlobal.getInstance().setActionLog("FB4");
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                editor.clear();
                editor.commit();
                finishActivity();

            }

            @Override
            public void doConfirm() {
                //点击保存
                VCLogGlobal.getInstance().setActionLog("FB3");
                Gson gson = new Gson();
                String imageJson = gson.toJson(selImageList);
                PkLog.e(TAG, "imageJson:" + imageJson);
                // commit writes synchronously, so the draft is stored before finishActivity;
                // initData restores it only for this same mMovieId.
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                editor.putInt("movie_id", mMovieId);
                editor.putString("movie_pic", imageJson);
                editor.putString("comment_content", mIssueCommentContent.getText().toString());
                editor.commit();
                finishActivity();
            }

            @Override
            public void onBack() {
                confirmDialog.dismiss();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //按住关闭页面
            case R.id.left_button:
                VCLogGlobal.getInstance().setActionLog("FB2");
                if (checkAiStateShowToast()) {
                    return;
                }
                if (!TextUtils.isEmpty(mIssueCommentContent.getText().toString()) || (selImageList != null && selImageList.size() > 0)) {
                    saveContent();
                } else {
                    SharedPreferences.Editor editor = mSharedPreferences.edit();
                    editor.clear();
                    editor.commit();
                    finishActivity();
                }
                break;
            case R.id.activity_issue_comment_btn_ai_help:
                if (!NetworkUtil.isConnectNetwork(this)) {
                    ToastUtil.showToast(R.string.net_error_check_net);
                    return;
                }
                IssueCommentLogManager.INSTANCE.clickAIHelper(mMovieId, "");
                actionShowAiConfigDialog();
                break;
            case R.id.activity_issue_comment_btn_text_polishing:
                if (!NetworkUtil.isConnectNetwork(this)) {
                    ToastUtil.showToast(R.string.net_error_check_net);
                    return;
                }
                IssueCommentLogManager.INSTANCE.clickAIpPolishing(mMovieId,mIssueCommentContent.getText().toString());
                break;
            // Clearing always happens, even offline; the network check only adds a toast.
            case R.id.activity_issue_comment_btn_clear:
                IssueCommentLogManager.INSTANCE.clickClear(mMovieId);
                if (!NetworkUtil.isConnectNetwork(this)) {
                    ToastUtil.showToast("当前网络已断开");
                }
                mIssueCommentContent.setText("");
                break;
            // Submit validates in order (AI idle, network, at least three characters, not only
            // whitespace, at most 2000), then clears the draft before anything is uploaded.
            case R.id.txt_right:
                VCLogGlobal.getInstance().setActionLog("FB1", mCommentColorPrivilege);
                if (checkAiStateShowToast()) {
                    return;
                }
                if (!NetworkUtil.isConnectNetwork(this)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                }

                if (mIssueCommentContent.getText() == null) {
                    ToastUtil.showToast(R.string.no_comment_content_text_num, 2000);
                    return;
                }
                String content = mIssueCommentContent.getText().toString();
                if(mIssueCommentContent.getText() == null || TextUtils.isEmpty(content) || content.length() < 3) {
                    ToastUtil.showToast(R.string.no_comment_content_text_num, 2000);
                    return;
                }

                if (TextUtils.isEmpty(content.trim())) {
                    ToastUtil.showToast(R.string.no_comment_content_text_num, 2000);
                    return;
                } else if (content.length() > 2000) {
                    ToastUtil.showToast(R.string.exceed_comment_content_text_num, 2000);
                    return;
                }
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                editor.clear();
                editor.commit();
                showProgressDialog(IssueCommentActivity.this);
                // Resets all per-submit counters and keys so a second attempt does not mix with
                // replies from the first.
                if (mFileList != null) {
                    mFileList.clear();
                    mImageResultList.clear();
                    mSubmitPicCount = 0;
                    mPicCount = 0;
                    isIllegalPic = false;
                    mImageKeys.clear();
                }
                if (selImageList != null && selImageList.size() > 0) {
                    // Images whose path cannot be turned into a request body are skipped, so
                    // mPicNums can be less than the number selected; for example, four selected
                    // with one unreadable gives 3.
                    for (ImageItem imageItem : selImageList) {
                        RequestBody requestBody = LocalPathUtil.localPathToRequestBody(imageItem.path);
                        if(null != requestBody) mFileList.add(requestBody);
                    }
                }
                if(null != mFileList) mPicNums = mFileList.size();
                // Only one timeout chain may tick at a time; the first tick is one second after
                // the uploads start.
                mHandler.removeCallbacks(mTimeoutSubmitPicRunnable);
                mSubmitPicTime = 0;
                mHandler.postDelayed(mTimeoutSubmitPicRunnable, 1000);
                Map<String, String> paramsMap = new HashMap<>();
                if (mFileList != null && mFileList.size() > 0) {
                    for (int i = 0; i < mFileList.size(); i++) {
                        // Each upload carries its list index, which comes back as pic_index and
                        // lets getAddCommentPic restore the order of replies that arrive out of
                        // order.
                        mPresenter.uploadCommentPic(i, mFileList.get(i));
                    }
                }
                // With no images, no upload reply will ever trigger the send, so the message is
                // posted directly.
                if (mPicNums == 0) {
                    mHandler.sendEmptyMessage(SEND_ISSUME_COMMENT);
                }
                break;
            // Reruns the last AI request in the same mode after a debounce and a network check.
            // Polish resends the current comment text, and help resends the stored settings JSON.
            case R.id.issue_comment_btn_text_replay:

                if ( !NoFastClickUtils.noFastClick() )
                    return;

                /*
                 * 在点击重新生成时需要检测一次网络连通性
                 * */
                if ( !NetworkUtil.isConnectNetwork(this) ) {
                    ToastUtil.showToast(R.string.net_error_check_net);
                    return;
                }

                IssueCommentLogManager.INSTANCE.clickReplay();

                // Stops the typewriter still writing before the new stream starts, and locks the
                // box so the user cannot type into it meanwhile.
                mAiPolishAndHelpEditText.actionForceStop();
                mAiPolishAndHelpEditText.getEditText().setEnabled(false);
                if (mCurrentAiPolishAndHelpType == AI_POLISH) {
                    actionAiPolishContent(mIssueCommentContent.getText().toString());
                } else 
                {
                    actionAiGenerateContent(currAiGenerateParameter);
                }
                break;

            // Closing the panel restores the submit button, because starting an AI request greyed
            // it and removed its listener.
            case R.id.ai_polish_help_close:
                IssueCommentLogManager.INSTANCE.clickAIClose();
                hideOrShowAiPolishAndHelper(false);
                if(mIssueCommentContent.getText().toString().length() >= 3){
                    mTxtRight.setTextColor(getResources().getColor(R.color.color_f42c2c));
                    mTxtRight.setOnClickListener(IssueCommentActivity.this);
                } else {
                    mTxtRight.setTextColor(getResources().getColor(R.color.color_9f9f9f));
                }
                break;

            case R.id.ai_polish_help_copy:
                ToastUtil.showToast("复制成功");
                hideOrShowAiPolishAndHelper(false);
                IssueCommentLogManager.INSTANCE.clickAIHelperCopy(mMovieId,mAiPolishAndHelpEditText.getText().toString());
                AppUtil.copyTextToClipBoard(this, mAiPolishAndHelpEditText.getText().toString());
                if(mIssueCommentContent.getText().toString().length() >= 3){
                    mTxtRight.setTextColor(getResources().getColor(R.color.color_f42c2c));
                    mTxtRight.setOnClickListener(IssueCommentActivity.this);
                } else {
                    mTxtRight.setTextColor(getResources().getColor(R.color.color_9f9f9f));
                }
                break;

            // Writing the AI text into the comment runs the TextWatcher, which updates the counter
            // and clear button; the cursor is then hidden until the next touch.
            case R.id.ai_polish_help_replace:
                hideOrShowAiPolishAndHelper(false);
                IssueCommentLogManager.INSTANCE.clickAIHelperReplace(mMovieId,mAiPolishAndHelpEditText.getText().toString());
                mIssueCommentContent.setText(mAiPolishAndHelpEditText.getText().toString());
                mIssueCommentContent.setCursorVisible(false);
                mIssueCommentContent.clearFocus();
                if (mIssueCommentContent.getText().toString().length() >= 3) {
                    mTxtRight.setTextColor(getResources().getColor(R.color.color_f42c2c));
                    mTxtRight.setOnClickListener(IssueCommentActivity.this);
                } else {
                    mTxtRight.setTextColor(getResources().getColor(R.color.color_9f9f9f));
                }
                break;

            case R.id.tv_get_comment_color_way:
                VCLogGlobal.getInstance().setActionLog("FB7");
                WebviewPopupWindow.getInstance().showDialog(this);
                break;
            default:
                break;
        }
    }

    /*
    当前处于生成状态，无法进行其他操作
     */
    private boolean checkAiStateShowToast(){
        boolean isAiGenerating = !mAiPolishAndHelpEditText.isEditMode();
        if ( isAiGenerating ) {
            ToastUtil.showToast("内容生成中，请稍后");
        }
        return isAiGenerating;
    }

    /**
     * Calls the superclass back handling directly, so closing skips this class's onBackPressed and
     * its draft prompt; the progress dialog is dismissed first.
     */
    private void finishActivity() {
        dismissProgressDialog();
        super.onBackPressed();
    }

    @Override
    public void onRemoveItem(int position) {
        selImageList = adapter.getImages();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1004) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == 1005) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position != IMAGE_ITEM_ADD) {
            //查看大图
            Intent intent = new Intent(IssueCommentActivity.this, ImagePreviewDelActivity.class);
            intent.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
            intent.putExtra("selected_image_position", position);
            intent.putExtra("extra_from_items", true);
            startActivityForResult(intent, REQUEST_CODE_PREVIEW);
        } else {
            permissionUtils.checkPermissions(permissionArray);
        }
    }

    @Override
    public void onGranted(String permissionName) {
        VCLogGlobal.getInstance().setActionLog("FB5");
        // The picker may only return the free slots; for example, with 4 images already chosen the
        // limit becomes 5.
        ImagePicker.getInstance().setSelectLimit(mMaxSelectNum - selImageList.size());
        startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_CODE_SELECT);
    }

    @Override
    public void onFailed(String message, int tag) {
        ToastUtil.showToast(message, 2000);
        // Clears every pending callback and message, which stops the timeout ticks and drops any
        // queued send.
        mHandler.removeCallbacksAndMessages(null);
        if (tag == 0) {
            if (++mSubmitPicCount == mPicNums) {
                dismissProgressDialog();
            }
        } else if (tag == 1) {
            dismissProgressDialog();
            ToastUtil.showToast(message, 2000);
        }
    }

    @Override
    public void getBasicMovieInfoSuccess(BasicMovieInfoResult result) {
        if(result != null && result.content != null){
            mDetailEntity = new MovieDetailEntity();
            BasicMovieInfoEntity basicMovieInfoEntity = result.content;
            mDetailEntity.movie_name = basicMovieInfoEntity.movie_name;
            mDetailEntity.movie_image_url = basicMovieInfoEntity.movie_image_url;
            mDetailEntity.movie_vertical_pic = basicMovieInfoEntity.movie_image_url;
            mDetailEntity.movie_director = basicMovieInfoEntity.movie_director;
            mDetailEntity.movie_actor = basicMovieInfoEntity.movie_actor;
            initData();
        }
    }

    @Override
    public void getCommentColorList(IssueCommentColorResult result) {
        if (result == null || result.content == null) {
            mIssueColorRecycler.setVisibility(View.GONE);
            return;
        }
        mIssueCommentColorEntities = result.content;
        int selectedPosition = 0;
        for (int i = 0; i < mIssueCommentColorEntities.size(); i++) {
            if (mIssueCommentColorEntities.get(i).default_choose_status == 1) {
                mCommentColor = mIssueCommentColorEntities.get(i).comment_color_value;
                mCommentColorPrivilege = mIssueCommentColorEntities.get(i).comment_color_privilege;
                try {
                    // An unparsable default colour is ignored and the text keeps its current
                    // colour, while mCommentColor and the privilege still take the new values.
                    mIssueCommentContent.setTextColor(Color.parseColor(mCommentColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                selectedPosition = i;
            }
        }
        if (mIssueCommentColorAdapter != null) {
            mIssueCommentColorAdapter.setData(mIssueCommentColorEntities, selectedPosition);
        }
    }

    @Override
    public void onBackPressed() {
        if (checkAiStateShowToast()) {
            return;
        }
        if (mIssueCommentContent != null && !TextUtils.isEmpty(mIssueCommentContent.getText().toString())) {
            saveContent();
        } else if (mIssueCommentContent != null && selImageList != null && selImageList.size() > 0) {
            saveContent();
        } else {
            finishActivity();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops keyboard measuring and the permission listener and drops every queued message or
        // tick before the activity goes away, so no callback runs against a dead screen.
        mProvider.close();
        permissionUtils.removePermissionGrantedListener();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onVirtualBottomHeight(int virtualBottomHeight) {
        LogUtil.d(TAG,"键盘-onVirtualBottomHeight："+virtualBottomHeight);
        mVirtualBottomHeight = virtualBottomHeight;
    }

    /*
    键盘高度发生改变时调用
     */
    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        if(mAiAssistantButtonView == null) return;
        if(mAiPolishAndHelperLayout != null && mAiPolishAndHelperLayout.getVisibility() == View.VISIBLE) return;
        if (height > 200) {
            height += mVirtualBottomHeight;
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) noThingView.getLayoutParams();
            if (layoutParams.height != height) {
                layoutParams.height = height;
                noThingView.requestLayout();
            }
            noThingView.setVisibility(View.VISIBLE);

            mAiAssistantButtonView.setVisibility(View.GONE);
            // The tip's bottom margin is set to sit above the keyboard, but with no requestLayout
            // it takes effect at the next layout pass.
            ViewGroup.MarginLayoutParams ai_assistant_button_layoutParams = (ViewGroup.MarginLayoutParams) mAiAssistantButtonView.getLayoutParams();
            LogUtil.d(TAG,"键盘：底部高度:"+height);
            ai_assistant_button_layoutParams.bottomMargin = height;

           // Passes the keyboard area plus the tip's height so the cursor check treats both as
           // covering the screen.
           checkEditTextSelection(keyBoardAndAiViewHeight = height + mAiAssistantButtonView.getHeight());
        } else {
            noThingView.setVisibility(View.GONE);
            mAiAssistantButtonView.setVisibility(View.GONE);
            mAiAssistantButtonView.setTitle("");
        }
    }

    /*
     * 准备获取光标坐标的 edittext 本身的位置矩形。由于回调该方法会频繁调用，因此这里将对象提前定义好，在回调中禁止创建对象
     * */
    Rect endRect = new Rect();
    private int keyBoardAndAiViewHeight = 0;
    /*
     * 用来接收 editeext 在屏幕中的位置 xy
     * */
    private int[] loactions = new int[2];

    /**
     * Finds the line holding the cursor, turns its bottom into screen coordinates, and scrolls by
     * the overlap if it lies below the top of the keyboard area.
     */
    private void checkEditTextSelection(final int keyBoardAndAiViewHeight) {
        final EditText editText = mIssueCommentContent;
        int selectionEnd = editText.getSelectionEnd();
        Layout mCommentEditAreaLayout = editText.getLayout();
        int selectionLine = mCommentEditAreaLayout.getLineForOffset(selectionEnd);
        Layout layout = editText.getLayout();
        layout.getLineBounds(selectionLine, endRect);

        mIssueCommentContent.getLocationOnScreen(loactions);
        LogUtil.d(TAG, "键盘：调试---view de top："+loactions[1]);
        /*
         * 在屏幕中光标的底部
         * */
        final int selectionBottom = loactions[1] + endRect.bottom;
        /*
         * 软键盘（包含ai助手）在屏幕中的顶部
         * */
        final int keyBoardTop = ScreenUtilsLibrary.getScreenHeight() - keyBoardAndAiViewHeight;
        LogUtil.d(TAG, "键盘：调试---selectionBottom："+selectionBottom+"-----keyBoardTop："+keyBoardTop);
        /*
         * 如果光标的底部被软键盘遮挡，取差值进行滚动偏移
         * */
        if (selectionBottom > keyBoardTop) {
            final int offset = selectionBottom - keyBoardTop ;
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollBy(0,offset);
                }
            });
        }
    }

    @Override
    public void getAddCommentPic(IssueCommentPicResult picResult) {
        mSubmitPicCount++;
        if (picResult != null && picResult.content != null && picResult.content.size() > 0) {
            ImageKey imageKey = new ImageKey();
            imageKey.setImagePosition(picResult.content.get(0).pic_index);
            if (!TextUtils.isEmpty(picResult.content.get(0).result_key_str)) {
                mPicCount++;
                imageKey.setImageKey(picResult.content.get(0).result_key_str);
            } else {
                ToastUtil.showToast(picResult.content.get(0).status_desc_str, 2000);
            }
            mImageResultList.add(imageKey);
        } else {
            if (!isIllegalPic)
                ToastUtil.showToast(R.string.upload_pic_error, 2000);
            isIllegalPic = true;
        }
        // Once all replies are in, the progress dialog closes, even when the comment send is
        // queued right after.
        if (mSubmitPicCount == mPicNums)
            dismissProgressDialog();
        // Only when every upload returned a key are the results sorted by index; for example,
        // replies for 2, 0, 1 become keys in order 0, 1, 2 before the send is posted.
        if (mPicCount == mPicNums) {
            Collections.sort(mImageResultList);
            for (ImageKey imageKey : mImageResultList) {
                mImageKeys.add(imageKey.getImageKey());
            }
            mHandler.sendEmptyMessage(SEND_ISSUME_COMMENT);
        }

    }

    @Override
    public void getAddOrDelCommentSuccess(AddOrDelCommentResult addOrDelCommentResult) {
        PkLog.d(TAG, "getAddOrDelCommentSuccess.....");
        /*
        * 返回的 code 为 3000 时视为评论成功
        * */
        boolean isSuccess;

        if (addOrDelCommentResult == null
                || addOrDelCommentResult.content == null
                || addOrDelCommentResult.content.code != 3000) {
            isSuccess = false;
        } else {
            isSuccess = true;
        }

        if( isSuccess ) {
            ToastUtil.showToast(R.string.comment_success, 2000);
            PkLog.d(TAG, "send receiver issue_comment_success");
            /*
             * 非截屏进入时才发送评论成功广播
             * */
            if (screenShotPath == null || screenShotPath.equals("")) {
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("issue_comment_success"));
            }
        } else if( addOrDelCommentResult != null
                && addOrDelCommentResult.content != null
                && !TextUtils.isEmpty(addOrDelCommentResult.content.message) ) {
            ToastUtil.showToast(addOrDelCommentResult.content.message, 2000);
            PkLog.d(TAG, "send receiver issue_comment_success  " + addOrDelCommentResult.content.code);
            /*
             * 非截屏进入时才发送评论成功广播
             * */
            if (screenShotPath == null || screenShotPath.equals("")) {
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("issue_comment_success"));
            }
        } else {
            ToastUtil.showToast(R.string.comment_fail, 2000);
        }
        EventBus.getDefault().post(new MessageEvent("refresh_movie_comment"));
        finishActivity();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAiAssistantButtonView.setVisibility(View.GONE);
        mProvider.setKeyboardHeightObserver(null);
        if (isFinishing()) {
            mAiPolishAndHelpEditText.actionForceStop();
            ApiSseRequest.INSTANCE.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mProvider.setKeyboardHeightObserver(this);
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putInt("mVirtualBottomHeight", mVirtualBottomHeight);
        }
    }

    /**
     * ========================================  AI 帮写相关 ========================================
     */

    private void actionAiPolishContent( String comment_content) {
        mTxtRight.setTextColor(getResources().getColor(R.color.color_9f9f9f));
        mTxtRight.setOnClickListener(null);
        mCurrentAiPolishAndHelpType = AI_POLISH;
        hideOrShowAiPolishAndHelper(true);
        mAiPolishAndHelpReplay.setOnClickListener(null);
        mAiPolishAndHelpEditText.actionSwitchEditTextState(AiIssueCommentPageMode.MODE_LOADING);
        aiPolishAndHelperEnabled(false);

        // The body is JSON with movie_id and comment_content; events come back through
        // mOnSseCallback.
        Map<String,String> paramMap = new HashMap<>();
        paramMap.put("movie_id",String.valueOf(mMovieId));
        paramMap.put("comment_content",comment_content);

        final String url = SseRequest.INSTANCE.requestAiSendAiPolish();
        ApiSseRequest.INSTANCE.post(url,false, GsonInstance.getGson().toJson(paramMap),mOnSseCallback);
    }

    /**
     * Same set-up as polishing, but it sends the prebuilt settings JSON to the generate endpoint;
     * the replay button reuses the stored copy.
     */
    private void actionAiGenerateContent( String generateContentParameter) {
        mTxtRight.setTextColor(getResources().getColor(R.color.color_9f9f9f));
        mTxtRight.setOnClickListener(null);
        mCurrentAiPolishAndHelpType = AI_HELP;
        mAiPolishAndHelpReplay.setOnClickListener(null);
        hideOrShowAiPolishAndHelper(true);
        mAiPolishAndHelpEditText.actionSwitchEditTextState(AiIssueCommentPageMode.MODE_LOADING);
        aiPolishAndHelperEnabled(false);

        final String url = SseRequest.INSTANCE.requestAiSendAiGenerate();
        ApiSseRequest.INSTANCE.post(url,false,generateContentParameter,mOnSseCallback);

    }

    /*
    * 记录一下ai帮写  文字润色切换状态
    * */
    private int mCurrentAiPolishAndHelpType = AI_HELP;


    /*
    * sse 事件回调监听
    * */
    private final OnSseCallback mOnSseCallback = new OnSseCallback() {

        @Override
        public void onSendSuccess() {
            if(aiIssueCommentSettingsBottomDialog != null) {
                aiIssueCommentSettingsBottomDialog.dismiss();
            }
        }

        @Override
        public void onEventSuccess(@Nullable String eventContent) {
            try {
                // Events that do not parse are logged and skipped, so one bad event does not end
                // the stream.
                IssueCommentAiContentEntity entity = GsonInstance.getGson().fromJson(eventContent,IssueCommentAiContentEntity.class);
                if(entity != null && entity.getContent() != null){
                    String result = entity.getContent().getText();
                    boolean isEnd = entity.getContent().getEnd_status();

                    mAiPolishAndHelpEditText.setText(result,true);

                    if(isEnd){
                        mAiPolishAndHelpEditText.stop();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onOauthVerityFailed() {

        }

        @Override
        public void onFail(boolean isClickRetry) {
            mAiPolishAndHelpEditText.stop();
        }

        @Override
        public void onCancel(boolean isClickRetry) {
            mAiPolishAndHelpEditText.stop();
        }

        @Override
        public void onClose() {

        }
    };

    /*
    * 触发拉起ai配置对话框
    * */
    private void actionShowAiConfigDialog() {
        if(aiIssueCommentSettingsBottomDialog != null) {
            aiIssueCommentSettingsBottomDialog.showDialog(getSupportFragmentManager());
            return;
        }

        if ( !NetworkUtil.isConnectNetwork(this) ) {
            ToastUtil.showToast("当前网络已断开");
            return;
        }
        showProgressDialog();
        HttpUtilForRetrofitKt.getApiServiceInstance().assistantCommentHelper(mMovieId,ModeManager.Companion.getInstance().isTeenagerMode() ? "teen_mode" : null).enqueue(new BaseRetrofitCallBack<IssCommentAiHelperEntity>() {
            @Override
            public void onFailureWithErrorMessage(@NonNull String errorCode, @NonNull Call<IssCommentAiHelperEntity> call, @NonNull Throwable t) {
                super.onFailureWithErrorMessage(errorCode, call, t);
                dismissProgressDialog();
                ToastUtil.showToast("加载失败");
            }

            @Override
            public void onSuccess(@NonNull Call<IssCommentAiHelperEntity> call, @NonNull Response<IssCommentAiHelperEntity> response, IssCommentAiHelperEntity issCommentAiHelperEntity) {
                dismissProgressDialog();
                if(aiIssueCommentSettingsBottomDialog != null) {
                    aiIssueCommentSettingsBottomDialog.dismiss();
                }
                aiIssueCommentSettingsBottomDialog = new AiIssueCommentSettingsBottomDialog(issCommentAiHelperEntity);
                aiIssueCommentSettingsBottomDialog.showDialog(getSupportFragmentManager());
                // On submit the chosen options are logged, turned into a JSON body, stored for
                // replay, and sent to generation, and the dialog is closed.
                aiIssueCommentSettingsBottomDialog.setOnSubmitListener((plot, actor, movieLike, movieCollect, wordLimit) -> {
                    String movieName = mDetailEntity != null ? mDetailEntity.movie_name : "";
                    IssueCommentLogManager.INSTANCE.clickGenerate(mMovieId, actor, wordLimit, "" + movieCollect, plot, "" + movieLike, movieName);
                    Map<String,String> paramMap = new HashMap<>();
                    paramMap.put("movie_id",String.valueOf(mMovieId));
                    paramMap.put("plot",plot);
                    paramMap.put("actor",actor);
                    paramMap.put("movie_like",String.valueOf(movieLike));
                    paramMap.put("movie_collect",String.valueOf(movieCollect));
                    paramMap.put("word_limit",wordLimit);

                    currAiGenerateParameter = GsonInstance.getGson().toJson(paramMap);

                    actionAiGenerateContent(currAiGenerateParameter);

                    aiIssueCommentSettingsBottomDialog.dismiss();
                });

            }
        });
    }

    /**
     * Static with a weak reference so queued messages do not keep a closed activity alive; nothing
     * is sent once the activity is gone or finishing.
     */
    private static class IssueCommentHandler extends Handler {

        private WeakReference<IssueCommentActivity> weakReference;

        public IssueCommentHandler(IssueCommentActivity activity) {
            weakReference = new WeakReference<IssueCommentActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            IssueCommentActivity activity = weakReference.get();
            if (activity != null && !activity.isFinishing()) {
                if (msg.what == SEND_ISSUME_COMMENT) {
                    // Drops any duplicate send messages still queued, so one submit produces at
                    // most one request.
                    activity.mHandler.removeMessages(SEND_ISSUME_COMMENT);
                    if (!NetworkUtil.isConnectNetwork(activity)) {
                        activity.dismissProgressDialog();
                        ToastUtil.showToast(R.string.net_error_check_net, 2000);
                        return;
                    }
                    GetAddOrDelCommentBody body = new GetAddOrDelCommentBody();
                    body.user_id = UserInfoGlobal.getInstance().getUserId()+"";
                    // The lobby path has no movie id in its detail entity, so the id from the
                    // intent is used there; images_url is the ordered key list, empty when no
                    // images were attached.
                    if(activity.isFromLobby){
                        body.movie_id = activity.mMovieId+"";
                    }else{
                        body.movie_id = activity.mDetailEntity.movie_id+"";
                    }
                    body.comment_content = activity.mIssueCommentContent.getText().toString();
                    body.images_url = activity.mImageKeys;
                    body.type = 1;
                    body.comment_color_privilege = activity.mCommentColorPrivilege;
                    VCLogGlobal.getInstance().setActionLog("RD27|" + body.movie_id + "|" + body.comment_color_privilege);
                    activity.mPresenter.addOrDelComment(body);
                }
            }
        }
    }

    // 提交图片超时时间
    class TimeoutSubmitPicRunnable implements Runnable {
        /**
         * Ticks once per second and re-posts itself while mSubmitPicTime is at most
         * SUBMIT_PIC_TIME. Starting from 0 with the first post at 1000 ms, the runs at 1 s through
         * 16 s raise the count to 16, and the run at about 17 s clears every pending callback and
         * message on mHandler. That clearing also drops a queued SEND_ISSUME_COMMENT.
         * mSubmitPicTime is reset at each submit and when the timeout fires.
         */
        @Override
        public void run() {
            if (mSubmitPicTime <= SUBMIT_PIC_TIME) {
                mSubmitPicTime++;
                mHandler.postDelayed(this, 1000);
            } else {
                mHandler.removeCallbacksAndMessages(null);
                mSubmitPicTime = 0;
                // The timeout closes the dialog and shows the same toast as a failed upload;
                // replies that arrive later still update the counters.
                dismissProgressDialog();
                ToastUtil.showToast(R.string.upload_pic_error, 2000);
            }
        }
    }
}
