/*
 * Base fragment that inflates a layout and defers setup until the fragment is both created and
 * visible to the user. onCreateView and setUserVisibleHint both funnel into isCanLoadData, which
 * calls lazyLoad on each visible pass and stopLoad on each hidden pass after a load. lazyLoad runs
 * initView, initStateView and then initData (or first fetches app config) only the first time,
 * until onDestroyView resets the flags for a recreated view. The class also builds UserActionBean
 * records, shares one LoadingDialog, and hooks retry clicks on an injected OldStateView.
 */
package cn.belrafen.cinema.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.action.UserActionBean;
import cn.belrafen.cinema.entity.config.ConfigEntity;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal;
import cn.belrafen.cinema.view.customdialog.LoadingDialog;
import cn.belrafen.cinema.view.stateview.OldStateView;

import com.bumptech.glide.Glide;
import com.belrafen.vcinemalibrary.base.BaseFragment;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

/**
 * @description 描述  主页面,懒加载
 */
public abstract class BaseFragment2 extends BaseFragment {


    /**
     * 日志输出相关
     */
    private static final String TAG = BaseFragment2.class.getSimpleName();


    /**
     * 根布局
     */
    protected View mView;
    /**
     * Simple class name of the concrete subclass, set in onCreate; it is empty until then, so
     * action beans built earlier see the default.
     */
    private String fragmentName = "";

    /**
     * 是否初始化
     */
    protected boolean isInit = false;

    /**
     * 是否加载完成
     */
    protected boolean isLoad = false;

    /**
     *  保证lazyLoad中的初始化只执行一次
     */
    private boolean isFirstLoad = true;


    /**
     * Created only in initStateView, and only when getStateViewRetryView returns a view;
     * subclasses must null-check it.
     */
    protected OldStateView stateView;


    /**
     * 进度条
     */
    private LoadingDialog loadingDialog = null;


    /**
     * Builds an action record from the given fields, with page type "0" and the current user id
     * taken from UserInfoGlobal.
     */
    public UserActionBean createUserActionBean(int action, String action_id, String action_content) {
        UserActionBean userActionBean = new UserActionBean();
        userActionBean.setAction(action);
        userActionBean.setAction_id(action_id);
        userActionBean.setAction_content(action_content);
        if (fragmentName.equals("FragmentHomePage")) {
            userActionBean.setPage_type("0");
        }else{
            userActionBean.setPage_type("0");
        }

        // The numeric user id is stored as its decimal string, for example 42 becomes "42".
        userActionBean.setUser_id(String.valueOf(UserInfoGlobal.getInstance().getUserId()));
        return userActionBean;
    }

    /**
     * Same as the three-argument form, but the caller supplies the page type.
     */
    public UserActionBean createUserActionBean(int action, String action_id, String action_content,String page_type) {
        UserActionBean userActionBean = new UserActionBean();
        userActionBean.setAction(action);
        userActionBean.setAction_id(action_id);
        userActionBean.setAction_content(action_content);
        userActionBean.setPage_type(page_type);
        userActionBean.setUser_id(String.valueOf(UserInfoGlobal.getInstance().getUserId()));
        return userActionBean;
    }


    public BaseFragment2() {
    }

    /**
     * 获取layout
     *
     * @return
     */
    protected abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here rather than in the constructor, so the runtime subclass name is used.
        fragmentName = this.getClass().getSimpleName();
    }

    /**
     * 加载界面布局
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Marks the view as being built, so a later isCanLoadData call can proceed; before this,
        // setUserVisibleHint calls are ignored.
        isInit = true;
        // Inflated without attaching to the container, because the framework attaches the returned
        // view itself.
        mView = inflater.inflate(getLayoutId(),container,false);
        return mView;
    }

    /**
     * 初始化界面
     */
    public abstract void initView(View view);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs before super.onViewCreated, so initView and initData can already run here for a
        // fragment that is visible.
        isCanLoadData();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     *  视图销毁时重置初始化和加载状态
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting these means a setUserVisibleHint call before the view is recreated does
        // nothing. isFirstLoad is reset, so initView and initData run again for a
        // recreated view.
        isInit = false;
        isLoad = false;
        isFirstLoad = true;
    }

    /**
     * 当fragment stop时，关闭转圈进度条
     */
    @Override
    public void onStop() {
        super.onStop();
        // Closes a shared loading dialog so it does not stay on screen after the fragment stops.
        dismissProgressDialog();
    }

    /**
     * 当fragment destroy时，清空glide在内存中的缓存
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears Glide's whole in-memory image cache, not just this fragment's images;
        // requireContext throws if the fragment has no context at this point.
        Glide.get(requireContext()).clearMemory();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes reuse the same gate, so a fragment that becomes visible after its
        // view exists gets its lazy load then.
        isCanLoadData();
    }

    /**
     * 是否需要先加载配置再初始化数据
     * @return
     */
    protected boolean isNeedLoadConf(){
        // Subclasses return true to make lazyLoad fetch app config before initData.
        return false;
    }


    /**
     * Decides between loading and stopping. If isInit is false nothing happens. If the fragment is
     * visible, lazyLoad runs and isLoad becomes true. If it is hidden and already loaded, stopLoad
     * runs. For example, visible then hidden then visible gives lazyLoad, stopLoad, then lazyLoad
     * again, with the second lazyLoad doing no setup.
     */
    private void isCanLoadData() {
        /**如果未初始化则不执行*/
        if (!isInit){
            return;
        }
        /** 可见时执行懒加载，不可见且已加载时停止加载 */
        if (getUserVisibleHint()){
            lazyLoad();
            isLoad = true;
        }else {
            if (isLoad){
                // stopLoad is skipped when the fragment was never loaded, so a hidden fragment
                // that never showed is not stopped.
                stopLoad();
            }
        }
    }

    /**
     * 当fragment 可见并且isFirstLoad为true时，加载视图数据信息
     */
    protected void lazyLoad(){
        // Setup order matters: initView must run before initStateView, because
        // getStateViewRetryView usually returns a view found in initView, and initData may rely on
        // stateView.
        if (isFirstLoad){
            initView(mView);
            initStateView();
            if(isNeedLoadConf()){
                reloadInitData();
            }else{
                initData();
            }

        }
        // Cleared on every call, so later visible passes skip setup until onDestroyView sets the
        // flag back to true.
        isFirstLoad = false;
    }


    /**
     * Calls initData at once when the global config is ready. Otherwise it requests the config and
     * lets the callback route to loadConfSuccess or loadConfFailed, so initData runs later or not
     * at all.
     */
    public void reloadInitData(){
        PkLog.d(TAG,"reloadInitData confOk = "+PumpkinAppGlobal.getInstance().confOk);
        if(PumpkinAppGlobal.getInstance().confOk){
            initData();
        }else{
            PumpkinAppGlobal.getInstance().getConfig("", new PumpkinAppGlobal.GetConfCallback() {
                @Override
                public void getConfFail(boolean isNetError, String errorMsg) {
                    loadConfFailed(isNetError, errorMsg);
                }

                @Override
                public void getConfSuccess() {

                    loadConfSuccess();
                }
            });


        }
    }
    /**
     * The default just calls initData, so overrides must still call it or call super.
     */
    protected void loadConfSuccess(){
        initData();
    }
    protected void loadConfFailed(boolean isNetError, String errorMsg){
        // By default it only shows the conf_request_failed message; initData is not called.
        ToastUtil.showToast(R.string.conf_request_failed, 3000);
    }

    /**
     * 停止加载数据
     */
    protected void stopLoad() {

    }

    /**
     * 初始化Fragment要的数据
     */
    protected abstract void initData();

    /**
     * 点击重试时重新加载数据
     */
    protected abstract void retry();

    /**
     * 返回需要注入OldStateView的布局view，为null时不注入
     */
    protected abstract View getStateViewRetryView();

    /**
     * Wraps the view returned by getStateViewRetryView in an OldStateView and routes its retry
     * events to this fragment.
     */
    private void initStateView() {
        if (getStateViewRetryView() != null) {
            stateView = OldStateView.inject(getStateViewRetryView());
            stateView.setOnRetryClickListener(new OldStateView.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    // When retry loading is enabled, the dialog shown by onLoadingAtFrontRetry is
                    // dismissed before the subclass's retry runs.
                    if (isNeedRetryLoading()) {
                        dismissProgressDialog();
                    }
                    retry();
                }

                @Override
                public void onLoadingAtFrontRetry() {
                    // getActivity can be null when the fragment is detached; showProgressDialog
                    // then returns without showing anything.
                    if (isNeedRetryLoading()){
                        showProgressDialog(getActivity());
                    }
                }
            });
        }
    }

    /**
     * 显示转圈进度条
     */
    public void showProgressDialog(Context context) {
        // A null context means no dialog can be built, so the call does nothing.
        if(context == null){
            return;
        }

        // Created once with the first context passed in and reused afterwards, so later calls with
        // another context still show the first dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        // Guards against calling show on a dialog that is already visible.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Subclasses return true to have retry clicks show and dismiss the loading dialog.
     */
    protected boolean isNeedRetryLoading(){
        return false;
    }


    /**
     * 移除加载进度条
     */
    public void dismissProgressDialog() {
        // Safe to call when no dialog was ever created or it is already hidden, as onStop does.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

}
