/*
 * Shows and edits the logged-in user's profile: avatar, nickname, gender and birthday are
 * editable, phone and city are display-only, and a horizontal list offers widgets to pick. Each
 * edit sets its own change flag and turns the save text red. Saving goes through MessageHandler,
 * which checks the network before uploadUserInfomation sends the avatar, the widget choice and the
 * basic fields through the presenter. Presenter callbacks clear the flags and post success or
 * failure messages; the handler then writes the values into the shared UserInfo and closes the
 * screen once nothing is pending. A new avatar goes through a permission check, camera or gallery,
 * CropImageActivity and compression before it is shown and saved to a local file.
 */
package cn.belrafen.cinema.activity.persioncenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.activity.persioncenter.adapter.PersonalWidgetAdapter;
import cn.belrafen.cinema.activity.persioncenter.presenter.PersonalInformationPresenter;
import cn.belrafen.cinema.activity.persioncenter.presenter.PersonalInformationPresenterImpl;
import cn.belrafen.cinema.activity.persioncenter.view.PersonalInformationView;
import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.belrafen.cinema.entity.UserInfoUpdate;
import cn.belrafen.cinema.entity.common.ResponseEntity;
import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.entity.widgetlist.AddOrCancleWidgetResult;
import cn.belrafen.cinema.entity.widgetlist.WidgetListEntity;
import cn.belrafen.cinema.entity.widgetlist.WidgetListResult;
import cn.belrafen.cinema.utils.glide.GlideCircleTransform;
import cn.belrafen.cinema.utils.DialogUtils;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.permission.PermissionUtils;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.customdialog.ChoiceDialog;
import cn.belrafen.cinema.view.customdialog.ConfirmDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.common.view.library.croping.CropImageActivity;
import com.common.view.library.croping.UtilMethod;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 个人信息
 */

public class PersonalInformationActivity extends PumpkinBaseActivity implements PersonalInformationView, View.OnClickListener, PermissionUtils.PermissionGrantedListener, PersonalWidgetAdapter.OnWidgetAdapterItemClickListener {
    private TextView top_title_content;
    private ImageView left_button;
    private RelativeLayout rl_update_head;
    ImageView img_head;
    private TextView txt_right;
    EditText et_nickname;
    TextView txt_gender;
    TextView txt_birthday;
    private TextView txt_phone;
    private TextView txt_location;
    /**
     * Set to this in onCreate; the camera, crop and UI-thread code below starts activities and
     * posts runnables through it.
     */
    private PersonalInformationActivity mActivity;
    private PersonalInformationPresenter mPersonalInformationPresenter;
    private RecyclerView mRecyclerView;
    /**
     * Starts empty and is replaced by the presenter's list in onGetWidgetListSuccess; onItemClick
     * indexes it by adapter position and widgetById searches it by id.
     */
    private List<WidgetListEntity> mEntity = new ArrayList<>();
    /**
     * The realPosition of the last selectable widget tapped; 1 selects useOrCancel mode 1, any
     * other value mode 2, both on tap and again on save.
     */
    private int mPosition;
    PersonalWidgetAdapter mPersonalWidgetAdapter;


    private final static String TAG = "PersonalInformationActivity";
    /**
     * Evaluated once when the class loads; only takephotoForXiaomi writes into this directory.
     */
    private static final String DCIM_DIRECTORY = Environment.getExternalStorageDirectory() + "/DCIM";
    /**
     * Set just before the camera starts, by openCamera or takephotoForXiaomi; the REQUEST_CAMERA
     * branch of onActivityResult skips cropping when it is null or empty.
     */
    private Uri mUri;                                                                           // 拍照Uri
    private String mFileName;                                                                   // 拍照名称
    /**
     * The three request codes are distinct so onActivityResult can route camera, gallery and crop
     * results.
     */
    private static final int REQUEST_CAMERA = 41001;                                            // 拍照
    private static final int REQUEST_PICK_IMAGE = 41002;                                        // 从相册中获取
    private static final int REQUEST_CROP = 41003;                                              // 裁剪
    /**
     * The message codes are distinct so each one selects exactly one case in
     * MessageHandler.handleMessage.
     */
    private static final int MSG_UPLOAD_INFO = 41004;                                           // 上传用户信息
    static final int MSG_SET_SAVE_RED = 41005;                                          // 设置保存红色
    private static final int MSG_SET_SAVE_GREY = 41006;                                         // 设置保存灰色
    private static final int MSG_SAVE_SUCCESS = 41007;                                          // 保存成功
    private static final int MSG_SAVE_FAILED = 41008;                                           // 保存失败
    private static final int MSG_COMPRESS_DONE = 41009;                                         // 图片压缩完毕
    /**
     * The shared object held by LoginUserManager, not a separate copy; MSG_SAVE_SUCCESS edits its
     * fields and hands it back through setUserInfo.
     */
    UserInfo userInfo;
    private PermissionUtils mPermissionUtils;
    /**
     * Checked together when the avatar row is tapped; PermissionUtils then calls back onGranted,
     * onDenied or onDeniedNever.
     */
    private String[] permissionsNeeded = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Created as a field, so it exists before onCreate runs; save, colour changes, results and
     * compression output all pass through it.
     */
    MessageHandler messageHandler = new MessageHandler(this);
    /**
     * Holds the file URI string of the latest compressed avatar, set in showCompressedImage; it is
     * loaded into img_head after a successful upload and copied into userInfo.user_photo.
     */
    String newHeadUrl;                                                                            // 新头像url
    Map<String, String> nicknameMap = new HashMap<>();
    File headImage = null;                                                                        // 头像文件
    /**
     * Each field flag below is cleared only by its own success callback; while any is true,
     * leaving asks for confirmation and a successful save keeps the screen open.
     */
    boolean headHasChanged = false;                                                               // 头像是否有变化
    boolean nicknameHasChanged = false;                                                           // 昵称是否有变化
    boolean genderHasChanged = false;                                                             // 性别是否有变化
    boolean birthdayHasChanged = false;                                                           // 生日是否有变化
    /**
     * Set in onItemClick when the chosen widget differs from the starting one, and cleared by
     * onUseOrCancel whatever the result.
     */
    private boolean mWidgetHasChanged;                                                            // 挂件是否有变化
    /**
     * Assigned only in onItemClick, together with mWidgetHasChanged; onUseOrCancel does not reset
     * it, so it keeps the leave prompt active and makes uploadUserInfomation post a success
     * message directly.
     */
    private boolean mWidgetListHasChanged;
    /**
     * Id of the last selectable widget tapped; on save, widgetById turns it back into an entity.
     */
    private String mWidgetId;
    /**
     * The widget id the user had when the screen opened; the baseline that onItemClick compares
     * against.
     */
    private String mWidgetId2;
    /**
     * "1" for male, "2" for female, "" when not yet known; sent as is in UserInfoUpdate, and the
     * success handler turns "" into "1" before storing it.
     */
    String gender = "";
    /**
     * Holds the tapped widget's id only when realPosition is 1 and "" otherwise; compared with
     * mWidgetId2 to decide whether the widget changed.
     */
    private String mWidgetId3;


    /**
     * The photo URL last loaded into img_head; it starts null, so the first comparison in initView
     * always differs and the photo loads.
     */
    private String user_photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();

        }
        // Must exist before PermissionUtils is built on the next line and before openCamera
        // requests storage access through it.
        rxPermissions = new RxPermissions(this);
        mPermissionUtils = new PermissionUtils(this, rxPermissions, this);
        // With swipe-back off, a user leaving the screen passes through the back button or
        // onBackPressed, and both check the change flags.
        getSwipeBackLayout().setEnableGesture(false);

        mActivity = this;
        // The presenter receives this activity as its view; its results come back through the
        // PersonalInformationView callbacks further down.
        mPersonalInformationPresenter = new PersonalInformationPresenterImpl(this);
        // Runs after the presenter exists, because initView ends by asking it for the widget list.
        initView();
    }

    private void initView() {

        left_button = (ImageView) findViewById(R.id.left_button);// 返回按钮
        top_title_content = (TextView) findViewById(R.id.top_title_content);     // 个人中心标题
        txt_right = (TextView) findViewById(R.id.txt_right);                      // 保存按钮
        rl_update_head = (RelativeLayout) findViewById(R.id.rl_update_head);
        img_head = (ImageView) findViewById(R.id.img_head);
        et_nickname = (EditText) findViewById(R.id.et_nickname);                  // 昵称
        txt_gender = (TextView) findViewById(R.id.txt_gender);
        txt_birthday = (TextView) findViewById(R.id.txt_birthday);
        txt_phone = (TextView) findViewById(R.id.txt_phone);
        txt_location = (TextView) findViewById(R.id.txt_location);
        // userInfo is the cached logged-in user; every field shown below is read from it, apart
        // from the city and the local avatar path.
        userInfo = LoginUserManager.getInstance().getUserInfo();
        // Records the starting widget so onItemClick can tell a real change from re-picking the
        // same one.
        mWidgetId2 = userInfo.widgetId;


        mRecyclerView = findViewById(R.id.personal_widget_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter gets the current photo URL along with the context; the widget data arrives
        // later through setData.
        mPersonalWidgetAdapter = new PersonalWidgetAdapter(this, userInfo.user_photo);
        mRecyclerView.setAdapter(mPersonalWidgetAdapter);
        mPersonalWidgetAdapter.setOnWidgetAdapterItemClickListener(this);

        // 头部
        left_button.setVisibility(View.VISIBLE);
        top_title_content.setText(R.string.personal_title);
        txt_right.setVisibility(View.VISIBLE);
        txt_right.setText(R.string.personal_information_save);
        // Grey means nothing to save; MSG_SET_SAVE_RED and onItemClick switch it to red.
        txt_right.setTextColor(getResources().getColor(R.color.color_6c6c6c));
        // The city comes from the "LOCATION_CITY" preference; it is only displayed and is not part
        // of the UserInfoUpdate built on save.
        String location = SPUtils.getInstance().getString("LOCATION_CITY");
        txt_location.setText(location);

        // LoginUserManager.headUrl holds the path of the last cropped avatar written by
        // showCompressedImage; while that file still exists it is shown in place of the remote
        // userInfo.user_photo.
        if (LoginUserManager.getInstance().headUrl != null && !"".equals(LoginUserManager.getInstance().headUrl)) {
            File file = new File(LoginUserManager.getInstance().headUrl);
            if (file.exists()) {
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.userphoto_login);
                options.error(R.drawable.userphoto_login);
                options.transform(new GlideCircleTransform(PersonalInformationActivity.this));
                options.dontAnimate();
                Glide.with(PumpkinGlobal.getInstance().mContext).load(file).transition(new DrawableTransitionOptions().crossFade()).apply(options).into(img_head);
            } else {
                if (userInfo != null) {
                    if (!userInfo.user_photo.equals(user_photo)) {
                        user_photo = userInfo.user_photo;
                        // Fills the size placeholders with the base_dimen_68 size in pixels, a
                        // float, so a dimension of 136 px turns "<width>x<height>" into
                        // "136.0x136.0"; "<height>" is replaced only when "<width>" is present.
                        if (user_photo.contains("<width>")) {
                            user_photo = userInfo.user_photo.replace("<width>", "" + getResources().getDimension(R.dimen.base_dimen_68)).replace("<height>", "" + getResources().getDimension(R.dimen.base_dimen_68));
                        }
                        RequestOptions options = new RequestOptions();
                        options.error(R.drawable.userphoto_login);
                        options.transform(new GlideCircleTransform(PersonalInformationActivity.this));
                        options.dontAnimate();
                        Glide.with(PumpkinGlobal.getInstance().mContext).load(user_photo).transition(new DrawableTransitionOptions().crossFade()).apply(options).into(img_head);
                    }
                }
            }
        } else {
            // With no local avatar path, the remote photo is loaded the same way as in the
            // missing-file branch above.
            if (userInfo != null) {
                if (!userInfo.user_photo.equals(user_photo)) {
                    user_photo = userInfo.user_photo;
                    if (user_photo.contains("<width>")) {
                        user_photo = userInfo.user_photo.replace("<width>", "" + getResources().getDimension(R.dimen.base_dimen_68)).replace("<height>", "" + getResources().getDimension(R.dimen.base_dimen_68));
                    }
                    RequestOptions options = new RequestOptions();
                    options.error(R.drawable.userphoto_login);
                    options.transform(new GlideCircleTransform(PersonalInformationActivity.this));
                    options.dontAnimate();
                    Glide.with(PumpkinGlobal.getInstance().mContext).load(user_photo).transition(new DrawableTransitionOptions().crossFade()).apply(options).into(img_head);
                }
            }
        }

        if (userInfo != null) {
            if (userInfo.user_nickname != null && !"".equals(userInfo.user_nickname)) {
                et_nickname.setText(userInfo.user_nickname);
                // The cursor goes to the end of the trimmed name but no further than 10; a
                // 12-character name puts it at 10 and "abc " at 3, always within the untrimmed
                // text.
                if (userInfo.user_nickname.toString().trim().length() > 10) {
                    et_nickname.setSelection(10);
                } else {
                    et_nickname.setSelection(userInfo.user_nickname.toString().trim().length());
                }
            } else {
                // The reminder is written as real text; uploadUserInfomation refuses to save while
                // the field still equals it.
                et_nickname.setText(R.string.nick_reminder);
                et_nickname.setSelection(et_nickname.getText().toString().trim().length());
            }

            // Only "1" and "2" are mapped; any other value leaves the layout's default text and
            // gender as "".
            if (userInfo.user_gender != null && userInfo.user_gender.equals("1")) {
                txt_gender.setText(R.string.male);
                gender = "1";
            } else {
                if (userInfo.user_gender != null && userInfo.user_gender.equals("2")) {
                    txt_gender.setText(R.string.female);
                    gender = "2";
                }
            }
            // The birthday text is later split on "-" into year, month and day, so it has to keep
            // that three-part numeric form.
            if (userInfo.user_date_of_birth != null && !"".equals(userInfo.user_date_of_birth)) {
                txt_birthday.setText(userInfo.user_date_of_birth);
            } else {
                PkLog.i("9999", "userInfo.user_date_of_birth is null");
            }

            // The phone is shown only when it is longer than 7 characters; shorter values leave
            // the field as laid out.
            if (userInfo.user_phone != null && userInfo.user_phone.length() > 7) {
                txt_phone.setText(userInfo.user_phone);
            }
        }

        // 注册监听器
        left_button.setOnClickListener(this);
        txt_right.setOnClickListener(this);
        rl_update_head.setOnClickListener(this);
        txt_gender.setOnClickListener(this);
        txt_birthday.setOnClickListener(this);
        et_nickname.addTextChangedListener(new NicknameWatcher(this));

        // 获取挂件列表
        mPersonalInformationPresenter.getWidgetList();
    }

    // 修改个人头像成功
    @Override
    public void UpdatePersonalHeadImage(ResponseEntity responseEntity) {
        // Both "0" and "19908" count as success; headHasChanged is cleared before MSG_SAVE_SUCCESS
        // is posted, so the handler copies newHeadUrl into userInfo.user_photo.
        if (responseEntity.error_code.equals("0")||responseEntity.error_code.equals("19908")) {
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.userphoto_default);
            options.error(R.drawable.userphoto_default);
            options.transform(new GlideCircleTransform(PersonalInformationActivity.this));
            Glide.with(PumpkinGlobal.getInstance().mContext).load(newHeadUrl).transition(new DrawableTransitionOptions().crossFade()).apply(options).into(img_head);
            headHasChanged = false;
            messageHandler.sendEmptyMessage(MSG_SAVE_SUCCESS);
            ToastUtil.showToast(getResources().getString(R.string.personal_information_save_success), 2000);
        } else {
            // On any other code the server's error_info is shown, and MSG_SAVE_FAILED only closes
            // the progress dialog, so headHasChanged stays true and the save can be retried.
            ToastUtil.showToast(responseEntity.error_info.toString(), 2000);
            messageHandler.sendEmptyMessage(MSG_SAVE_FAILED);
        }
    }

    // 修改个人头像失败
    @Override
    public void updatePersonalHeadFailed(String msg) {
        // The flags are left set so the user can save again; the toast shows the request's message
        // when the network is up, or a generic network error otherwise.
        messageHandler.sendEmptyMessage(MSG_SAVE_FAILED);
        if (NetworkUtil.isNetworkAvailable(this)) {
            if (msg != null && !"".equals(msg)) {
                ToastUtil.showToast(msg.toString(), 2000);
            }
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }
    }

    // 修改个人基本信息
    @Override
    public void UpdatePersonalInformation(ResponseEntity responseEntity) {
        PkLog.d("person info", "UpdatePersonalInformation is here");
        // Success clears all three field flags at once, which lets MSG_SAVE_SUCCESS copy the
        // nickname, gender and birthday from the form into userInfo.
        if (responseEntity.error_code.equals("0") || responseEntity.error_code.equals("19908")) {

            nicknameHasChanged = false;
            genderHasChanged = false;
            birthdayHasChanged = false;
            messageHandler.sendEmptyMessage(MSG_SAVE_SUCCESS);
            // Both branches show the same success string, once by resource id and once as resolved
            // text.
            if (responseEntity.error_code.equals("19908")) {
                ToastUtil.showToast(R.string.personal_information_save_success, 2000);
            } else {
                ToastUtil.showToast(getResources().getString(R.string.personal_information_save_success), 2000);
            }
        } else {
            // The field flags stay true on failure, so the red save state and the leave prompt
            // remain.
            messageHandler.sendEmptyMessage(MSG_SAVE_FAILED);
            ToastUtil.showToast(responseEntity.error_info.toString(), 2000);
        }
    }

    // 修改个人基本信息失败
    @Override
    public void updatePersonalInformationFailed(String msg) {
        // Same handling as the avatar failure: the progress dialog is dismissed and the flags are
        // kept for a retry.
        messageHandler.sendEmptyMessage(MSG_SAVE_FAILED);
        if (NetworkUtil.isNetworkAvailable(this)) {
            if (msg != null && !"".equals(msg)) {
                ToastUtil.showToast(msg.toString(), 2000);
            }
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }
    }

    // 上传用户基本信息
    private void uploadUserInfomation() {
        // Called by the save message and by the confirm dialogs; it sends up to three independent
        // requests (avatar, widget, basic fields), and each success posts its own
        // MSG_SAVE_SUCCESS.
        PkLog.d("person info", "UPLOAD_PERSONAL_DATA is here");
        if (et_nickname.getText() != null && !"".equals(et_nickname.getText().toString().trim())) {
            // Saving is refused while the nickname is still the reminder text that initView put
            // there for an empty name.
            if (et_nickname.getText().toString().trim().equals(this.getResources().getString(R.string.nick_reminder))) {
                ToastUtil.showToast(R.string.nick_is_no_change, 2000);
                return;
            }

            //先上传头像
            if (headHasChanged && headImage != null) {
                showProgressDialog(this);
                // The whole file becomes one request body with the multipart/form-data media type.
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), headImage);
                mPersonalInformationPresenter.UpdatePersonalHeadImage(requestBody);
            }
            // 上传挂件
            if(mWidgetHasChanged){
                // Mode 1 is used when the last realPosition was 1, mode 2 otherwise; widgetById
                // supplies the loaded entity or a bare one that carries only the id.
                if (mPosition  == 1) {
                    mPersonalInformationPresenter.useOrCancel(1, widgetById(mWidgetId));
                } else{
                    mPersonalInformationPresenter.useOrCancel(2, widgetById(mWidgetId));
                }
            }
            //再上传用户信息
            PkLog.i("9999", "birthdayChange:" + birthdayHasChanged);
            if (nicknameHasChanged || genderHasChanged || birthdayHasChanged) {
                // When an avatar upload is already running, its progress dialog is reused rather
                // than shown a second time.
                if (!headHasChanged) {
                    showProgressDialog(this);
                }
                String nick = et_nickname.getText().toString().trim();
                try {
                    UserInfoUpdate entity = new UserInfoUpdate();
                    entity.setUser_id(UserInfoGlobal.getInstance().getUserId());
                    entity.setUser_nickname(nick);
                    // gender can still be "" here if the user never had or chose one.
                    entity.setUser_gender(gender);
                    entity.setUser_date_of_birth(txt_birthday.getText().toString().trim());
                    mPersonalInformationPresenter.UpdatePersonalInformation(entity);
                } catch (Exception e) {
                    ExceptionErrorCollectManager.getInstance().collectError(e);
                    e.printStackTrace();
                }
            }
            // The widget request already went out on tap, so this posts success directly; for
            // example, if only the widget changed and onUseOrCancel has fired, every flag the
            // handler checks is false, and it stores userInfo, greys the save text and finishes.
            if (mWidgetListHasChanged) {
                messageHandler.sendEmptyMessage(MSG_SAVE_SUCCESS);
            }

        } else {
            // An empty or all-space nickname blocks the whole save, avatar and widget included.
            ToastUtil.showToast(R.string.nick_reminder_is_null, 2000);
        }
    }

    /**
     * Built in onCreate and shared by PermissionUtils and openCamera.
     */
    private RxPermissions rxPermissions;

    /**
     * 点击事件
     *
     * @param v ：View
     */
    @Override
    public void onClick(View v) {
        // Each case matches one of the views given this listener at the end of initView.
        switch (v.getId()) {
            case R.id.left_button:
                // With unsaved changes, Save calls uploadUserInfomation, which does not finish by
                // itself; the screen closes later from MSG_SAVE_SUCCESS once the flags clear.
                // Cancel finishes and drops the edits.
                if (headHasChanged || nicknameHasChanged || genderHasChanged || birthdayHasChanged || mWidgetHasChanged || mWidgetListHasChanged) {
                    final ConfirmDialog confirmDialog = new ConfirmDialog(this, R.string.personal_data_changed, R.string.personal_information_save, R.string.cancel);
                    confirmDialog.show();
                    confirmDialog.setClicklistener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void buttonConfirmed(boolean isConfirmed) {
                            confirmDialog.dismiss();
                            if (isConfirmed) {
                                uploadUserInfomation();
                            } else {
                                finish();
                            }
                        }
                    });
                } else {
                    VCLogGlobal.getInstance().setActionLog("D0");
                    finish();
                }
                break;
            case R.id.txt_right: // 保存
                VCLogGlobal.getInstance().setActionLog("D7");
                // Sent through the handler, which drops other queued MSG_UPLOAD_INFO messages and
                // checks the network before uploading, so taps queued before it runs lead to one
                // upload.
                messageHandler.sendEmptyMessage(MSG_UPLOAD_INFO);
                break;
            case R.id.rl_update_head:    // 选择头像
                VCLogGlobal.getInstance().setActionLog("D1");
                // The result comes back through onGranted, onDenied or onDeniedNever.
                mPermissionUtils.checkPermissions(permissionsNeeded);
                break;
            case R.id.txt_gender:        // 选择性别
                ChoiceDialog.choiceItem(this, R.string.sex_title, R.string.male, R.string.female, new ChoiceDialog.ChoiceItemListener() {
                    @Override
                    public void confirmed(String item) {
                        String text = txt_gender.getText().toString();
                        // Only a label different from the current one counts; picking the current
                        // value changes nothing and keeps the save text as it was.
                        if (!text.equals(item)) {
                            txt_gender.setText(item);
                            // gender is set from the literal label; a label matching neither case
                            // still updates the text and the flag but leaves gender unchanged.
                            switch (item) {
                                case "男":
                                    gender = "1";
                                    break;
                                case "女":
                                    gender = "2";
                                    break;
                            }
                            messageHandler.sendEmptyMessage(MSG_SET_SAVE_RED);
                            genderHasChanged = true;
                        }
                    }
                });
                break;
            case R.id.txt_birthday:      // 选择生日
                VCLogGlobal.getInstance().setActionLog("D6");
                String text = txt_birthday.getText().toString();
                if (text != null && !"".equals(text)) {
                    // For "1995-07-20" the parts are "1995", "07" and "20", and Integer.valueOf
                    // gives 1995, 7 and 20 as the wheel's start position.
                    String[] split = text.split("-");
                    String year = split[0];
                    String month = split[1];
                    String day = split[2];
                    ChoiceDialog.showDateWheel(this, Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day), new ChoiceDialog.ChoiceDateWheelListener() {
                        @Override
                        public void confirmed(String date) {
                            String text = txt_birthday.getText().toString();
                            if (!text.equals(date)) {
                                txt_birthday.setText(date);
                                messageHandler.sendEmptyMessage(MSG_SET_SAVE_RED);
                                birthdayHasChanged = true;
                            }
                        }
                    });
                } else {
                    // With no birthday yet, the wheel opens at 1990-1-1.
                    ChoiceDialog.showDateWheel(this, 1990, 1, 1, new ChoiceDialog.ChoiceDateWheelListener() {
                        @Override
                        public void confirmed(String date) {
                            String text = txt_birthday.getText().toString();
                            if (!text.equals(date)) {
                                txt_birthday.setText(date);
                                messageHandler.sendEmptyMessage(MSG_SET_SAVE_RED);
                                birthdayHasChanged = true;
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * The widget of the loaded list with this id, or one that holds only the id.
     */
    private WidgetListEntity widgetById(String widgetId) {
        // A linear search by id; null entries are skipped, and a null id matches an entity whose
        // widgetId is also null.
        for (WidgetListEntity entity : mEntity) {
            if (entity != null && TextUtils.equals(entity.widgetId, widgetId)) {
                return entity;
            }
        }
        // A bare entity still carries the id to useOrCancel when the list has not loaded or no
        // longer holds that widget.
        WidgetListEntity entity = new WidgetListEntity();
        entity.widgetId = widgetId;
        return entity;
    }

    /**
     * 显示选择头像对话框
     */
    private void showHeadChoiceDialog() {
        // Reached only from onGranted; each option is matched by its literal label text.
        ChoiceDialog.choiceItem(this, R.string.choice_head_title, R.string.photograph, R.string.photo_album, new ChoiceDialog.ChoiceItemListener() {
                    @Override
                    public void confirmed(String item) {
                        switch (item) {
                            case "拍照":
                                openCamera();
                                break;
                            case "相册":
                                openGallery();
                                break;
                        }
                    }
                }
        );
    }

    /**
     * 打开系统相机
     */
    @SuppressLint("CheckResult")
    final void openCamera() {

        // Storage access is requested once more here; the camera opens only if it is granted, and
        // a refusal only shows a toast.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted-> {
            if (granted) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The helper returns the output Uri and a file name; the name is used later by
                // readPictureDegree to find the rotation.
                Object[] objUris = UtilMethod.uriSaveFromCamera(PersonalInformationActivity.this);
                mUri = (Uri) objUris[0];
                mFileName = String.valueOf(objUris[1]);
                // 设置相机拍照时图像的保存路径
                intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, 0);
                // With EXTRA_OUTPUT set, the camera writes the picture to mUri, which is why the
                // REQUEST_CAMERA branch reads mUri and not the returned intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
                startActivityForResult(intent, REQUEST_CAMERA);
            } else {
                ToastUtil.showToast(R.string.no_permission_tips, 2000);
            }
        });
    }

    /**
     * 打开系统相册
     */
    final void openGallery() {
        // The chosen image's URI comes back in data.getData() and is handled under
        // REQUEST_PICK_IMAGE.
        Intent getAlbum = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        getAlbum.setType("image/*");
        startActivityForResult(getAlbum, REQUEST_PICK_IMAGE);
    }

    /**
     * 显示压缩之后的图片
     *
     * @param bitmap 要显示的位图
     */
    private void showCompressedImage(final Object bitmap) {
        // msg.obj from MSG_COMPRESS_DONE is cast to Bitmap; the work runs on the UI thread because
        // it updates img_head and the save state fields.
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.userphoto_default);
                options.error(R.drawable.userphoto_default);
                options.transform(new GlideCircleTransform(PersonalInformationActivity.this));
                options.dontAnimate();
                Glide.with(PumpkinGlobal.getInstance().mContext).load((Bitmap) bitmap).transition(new DrawableTransitionOptions().crossFade()).apply(options).into(img_head);
                // The image is shown even if saving fails; only a non-empty path marks the avatar
                // as changed, records newHeadUrl and stores the path in LoginUserManager.headUrl
                // for the next initView.
                String basePath = UtilMethod.saveCropBitmapToLocal((Bitmap) bitmap);
                if (basePath != null && !"".equals(basePath)) {
                    headImage = new File(basePath);
                    headHasChanged = true;
                    newHeadUrl = Uri.fromFile(headImage).toString();
                    LoginUserManager.getInstance().headUrl = headImage.getAbsolutePath();
                }
            }
        });
    }

    private static final int MODE_PICK = 2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The three results form one chain: camera or gallery opens the crop screen, and the crop
        // result goes on to compression.
        super.onActivityResult(requestCode, resultCode, data);
        PkLog.i("PPPP", "requestCode:" + requestCode);
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                PkLog.i("PPPP", "mUri:" + (mUri == null ? 0 : mUri));
                if (mUri != null && mUri.toString().length() > 0) {
                    // The rotation is read from the saved file and passed to the crop screen only
                    // when it is non-zero.
                    int degree = UtilMethod.readPictureDegree(mFileName);
                    Intent intentFromCamera = new Intent(mActivity, CropImageActivity.class);
                    intentFromCamera.putExtra("image_path", mUri.toString());
                    if (degree != 0) {
                        intentFromCamera.putExtra("image_rotate", degree);
                    }
                    intentFromCamera = addCropExtras(intentFromCamera);
                    mActivity.startActivityForResult(intentFromCamera, REQUEST_CROP);
                }
            }
        } else if (requestCode == REQUEST_PICK_IMAGE) {
            // A cancelled pick, or a result with no data URI, stops before the crop screen opens.
            if (resultCode != RESULT_OK)
                return;
            String path = null;
            Intent intentFromGallery = new Intent(mActivity, CropImageActivity.class);
            if (data.getData() != null) {
                path = data.getData().toString();
                intentFromGallery.putExtra("image_path", path);
            }
            if (path == null)
                return;
            intentFromGallery = addCropExtras(intentFromGallery);
            mActivity.startActivityForResult(intentFromGallery, REQUEST_CROP);
        } else if (requestCode == REQUEST_CROP) {
            if (resultCode == RESULT_OK) {
                // The crop screen returns the bitmap in the "CROPBITMAP" extra; compressImage
                // reports back through messageHandler with MSG_COMPRESS_DONE and the bitmap in
                // msg.obj.
                Bitmap bitmap = (Bitmap) data.getParcelableExtra("CROPBITMAP");
                if (bitmap != null) {
                    UtilMethod.compressImage(bitmap, messageHandler, MSG_COMPRESS_DONE);
                }
            }
        }
    }


    /**
     * 拍照并保存到DCIM目录
     */
    public void takephotoForXiaomi() {
        // Another way to open the camera, writing into DCIM with a time-stamped file name and
        // sharing the REQUEST_CAMERA handling above.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //URI所需要的字符串
        DateFormat df = new DateFormat();
        // "hh" is the 12-hour field, so 14:05:09 becomes 020509 in the time part of the name.
        mFileName = df.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".png";
        File file = new File(DCIM_DIRECTORY, mFileName);
        mUri = Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * 添加裁剪参数
     */
    private Intent addCropExtras(Intent cropIntent) {
        // Equal aspect values give a square crop, and the output is maxSize pixels each way; at
        // density 2.0, 90 dp becomes 180.
        int maxSize = UtilMethod.dp2px(mActivity, 90.0F);                        // 最大宽度
        cropIntent.putExtra("aspectX", maxSize);                        // 宽高比例
        cropIntent.putExtra("aspectY", maxSize);
        cropIntent.putExtra("outputX", maxSize);                        // 裁剪图片的宽
        cropIntent.putExtra("outputY", maxSize);
        return cropIntent;
    }

    /**
     * 物理返回事件
     */
    @Override
    public void onBackPressed() {
        // Same unsaved-change check and dialog as the back button in onClick.
        if (headHasChanged || nicknameHasChanged || genderHasChanged || birthdayHasChanged || mWidgetHasChanged || mWidgetListHasChanged) {
            final ConfirmDialog confirmDialog = new ConfirmDialog(this, R.string.personal_data_changed, R.string.personal_information_save, R.string.cancel);
            confirmDialog.show();
            confirmDialog.setClicklistener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void buttonConfirmed(boolean isConfirmed) {
                    confirmDialog.dismiss();
                    if (isConfirmed) {
                        uploadUserInfomation();
                    } else {
                        finish();
                    }
                }
            });
        } else {
            VCLogGlobal.getInstance().setActionLog("D0");
            finish();
        }
    }

    /**
     * 横竖屏切换
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 权限申请通过
     */
    @Override
    public void onGranted(String permissionName) {
        // Called once the needed permissions are held; only then is the camera or album choice
        // offered.
        showHeadChoiceDialog();
    }


    /**
     * 权限拒绝
     */
    @Override
    public void onDenied(String permissionName) {
        // The message names the denied permission, or uses the camera text when no name is given.
        ToastUtil.showToast(String.format(getResources().getString(R.string.permissions_parameters_tips), TextUtils.isEmpty(permissionName) ? getResources().getString(R.string.camera_parameters_tips) : permissionName), 2000);
    }

    /**
     * 权限永久拒绝
     */
    @Override
    public void onDeniedNever(String permissionName) {
        // For a permission denied for good, the dialog explains it and offers to open system
        // settings.
        final ConfirmDialog confirmDialog = new ConfirmDialog(this, getResources().getString(R.string.permissions_title_string),
                String.format(getResources().getString(R.string.permissions_content_string),
                        TextUtils.isEmpty(permissionName) ? getResources().getString(R.string.camera_parameters_tips) : permissionName),
                String.format(getResources().getString(R.string.permissions_content2_string),
                        TextUtils.isEmpty(permissionName) ? getResources().getString(R.string.camera_parameters_tips) : permissionName),
                R.string.permissions_setting_string, R.string.cancel);
        confirmDialog.show();
        confirmDialog.setClicklistener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void buttonConfirmed(boolean isConfirmed) {
                confirmDialog.dismiss();
                if (isConfirmed) {
                    // 启动系统权限界面
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The "package:" URI opens this app's own details page in system settings.
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before super.onDestroy so PermissionUtils no longer calls back
        // into this screen.
        mPermissionUtils.removePermissionGrantedListener();
        super.onDestroy();
    }

    /**
     * 消息发送者
     */
    class MessageHandler extends Handler {
        /**
         * Only a weak reference to the activity is kept, so pending messages do not keep it alive.
         */
        private WeakReference<PersonalInformationActivity> mWeakReference;

        MessageHandler(PersonalInformationActivity activity) {
            this.mWeakReference = new WeakReference<>(activity);
        }

        /**
         * Each case first removes any further queued messages of its own kind, so bursts are
         * handled once.
         */
        public void handleMessage(Message msg) {
            PersonalInformationActivity personalInformationActivity = mWeakReference.get();
            // Messages that arrive after the activity is gone or finishing are dropped.
            if (personalInformationActivity == null || personalInformationActivity.isFinishing())
                return;
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPLOAD_INFO:
                    messageHandler.removeMessages(MSG_UPLOAD_INFO);
                    if (NetworkUtil.isNetworkAvailable(PersonalInformationActivity.this)) {                    // 先判断网络
                        uploadUserInfomation();                                                                   // 上传
                    } else {
                        ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    }
                    break;
                case MSG_SET_SAVE_RED:
                    messageHandler.removeMessages(MSG_SET_SAVE_RED);
                    txt_right.setTextColor(getResources().getColor(R.color.color_f42c2c));                     // 设置保存字体红色
                    break;
                case MSG_SET_SAVE_GREY:
                    messageHandler.removeMessages(MSG_SET_SAVE_GREY);                                          // 根据改动判断是否需要设置字体为灰色
                    // The save text turns grey only when none of the four field flags is set; the
                    // widget flags are not part of this check.
                    if (!headHasChanged && !nicknameHasChanged && !genderHasChanged && !birthdayHasChanged) {
                        txt_right.setTextColor(getResources().getColor(R.color.color_6c6c6c));
                    }
                    break;
                case MSG_SAVE_SUCCESS:
                    messageHandler.removeMessages(MSG_SAVE_SUCCESS);                                           // 保存信息成功
                    // The avatar is copied once its upload has cleared headHasChanged and a new
                    // file exists.
                    if (headImage != null && !headHasChanged) {
                        userInfo.user_photo = newHeadUrl;
                    }
                    // The form fields are copied only after all three field flags are cleared; an
                    // empty gender is stored as "1".
                    if (!nicknameHasChanged && !genderHasChanged && !birthdayHasChanged) {
                        userInfo.user_nickname = et_nickname.getText().toString().trim();
                        if (gender == null || gender.equals("")) {
                            gender = "1";
                        }
                        userInfo.user_gender = gender;
                        userInfo.user_date_of_birth = txt_birthday.getText().toString().trim();
                    }
                    LoginUserManager.getInstance().setUserInfo(userInfo);
                    dismissProgressDialog();
                    // The screen closes only when nothing is pending; with avatar and nickname
                    // both changed, the first success keeps it open and the second closes it.
                    if (!headHasChanged && !nicknameHasChanged && !genderHasChanged && !birthdayHasChanged && !mWidgetHasChanged) {
                        txt_right.setTextColor(getResources().getColor(R.color.color_6c6c6c));
                        finish();
                    }

                    break;
                case MSG_SAVE_FAILED:
                    messageHandler.removeMessages(MSG_SAVE_FAILED);
                    // The activity stays open with its flags set, so the user can save again or
                    // leave through the prompt.
                    dismissProgressDialog();
                    break;
                case MSG_COMPRESS_DONE:
                    messageHandler.removeMessages(MSG_COMPRESS_DONE);                                          // 在图片已经压缩之后显示图片
                    showCompressedImage(msg.obj);
                    break;

            }
        }
    }

    @Override
    public void onGetWidgetListSuccess(WidgetListResult result) {
        // A null result or content keeps the list already loaded.
        if (result != null) {
            List<WidgetListEntity> content = result.content;
            if (content != null) {
                mEntity = content;
                mPersonalWidgetAdapter.setData(mEntity);
            }
        }
    }

    @Override
    public void onItemClick(int position, int realPosition) {
        // Every tap turns the save text red, including taps on items that cannot be selected.
        txt_right.setTextColor(getResources().getColor(R.color.color_f42c2c));
        WidgetListEntity entity = mEntity.get(position);
        if (entity == null) {
            return;
        }
        // Items with acquireStatus 0 cannot be selected; the dialog instead offers to open
        // the movie detail page for acquireMovieId.
        if (entity.acquireStatus == 0) {
            // The dialog's enter button opens the movie detail page, with acquireMovieId passed as
            // an int "MOVIE_ID" extra and a flag marking the widget list as the source.
            DialogUtils.getInstance(this).init(0).setOnclickListener(new DialogUtils.OnClickListener() {
                @Override
                public void cancel() {
                    DialogUtils.getInstance(PersonalInformationActivity.this).dismiss();
                }

                @Override
                public void enter() {
                    DialogUtils.getInstance(PersonalInformationActivity.this).dismiss();
                    Intent intent = new Intent(PersonalInformationActivity.this, MovieDetailAndCommentActivity.class);
                    intent.putExtra("MOVIE_ID", (int)entity.acquireMovieId);
                    intent.putExtra("is_from_person_widget", true);
                    startActivity(intent);
                }
            }).show("提示",
                    entity.acquireCondition,
                    "取消",
                    "写影评");
            return;
        } else{
            mPersonalWidgetAdapter.setSelectPosition(position, realPosition);
        }
        // The request is sent right away on tap; on save, uploadUserInfomation sends it again from
        // mPosition and mWidgetId.
        mPosition = realPosition;
        mWidgetId = entity.widgetId;
        // For example, with a starting id of "12", tapping widget "12" at realPosition 1 makes
        // mWidgetId3 "12" and leaves both flags false, while a tap at any other realPosition makes
        // it "" and sets them true.
        if(mPosition == 1){
            mPersonalInformationPresenter.useOrCancel(1, entity);
            mWidgetId3 = entity.widgetId;
        } else{
            mWidgetId3 = "";
            mPersonalInformationPresenter.useOrCancel(2, entity);
        }

        // 当上次的id改变之后显示弹框的按钮
        mWidgetListHasChanged = mWidgetHasChanged = !TextUtils.equals(mWidgetId2, mWidgetId3);
    }

    @Override
    public void onUseOrCancel(AddOrCancleWidgetResult result) {
        // Any result clears mWidgetHasChanged without looking at its content;
        // mWidgetListHasChanged stays as onItemClick set it.
        mWidgetHasChanged = false;
    }
}
