/*
 * Keeps the cloud push tags bound to this device in step with a user's tag list fetched from the
 * server. bindTagWithUid fetches the list, asks the push service which tags the device already
 * has, unbinds those, then binds the new set. unBindAllTag performs only the query-and-unbind
 * part. Every push call is asynchronous, so each step is started from the previous step's callback
 * rather than in sequence. The push service is taken once in the private constructor and shared by
 * the single instance.
 */
package cn.belrafen.cinema.activity.alipush;

import android.text.TextUtils;

import cn.belrafen.cinema.entity.alipush.TagListBean;
import cn.belrafen.cinema.entity.alipush.TagListResult;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.List;

public class AliBindTagManager {

    /**
     * Created lazily by getInstance and then reused for every caller.
     */
    private static AliBindTagManager mAlibindTagManager;

    //获取消息推送服务
    private final CloudPushService mPushService;


    private final String TAG = AliBindTagManager.class.getSimpleName();

    //最大绑定TAG数量
    private final int TAG_BIND_MAX = 10000;

    private AliBindTagManager() {
        // Fetched once; bindTag and unBindTag return early with only a log when it is null.
        this.mPushService = PushServiceFactory.getCloudPushService();
    }

    /**
     * 给这台设备绑定标签，失败时再重试一次
     *
     * @param tags
     */
    private void bindTag(String[] tags) {
        if (mPushService == null) {
            PkLog.i(TAG, "bindTag mPushService is null ");
            return;
        }
        if (tags == null || tags.length == 0) {
            PkLog.i(TAG, "bindTag tag is null or tags length is 0");
            return;
        }
        // A list longer than TAG_BIND_MAX (10000) binds nothing at all, rather than binding the
        // first part.
        if (tags.length > TAG_BIND_MAX) {
            PkLog.i(TAG, "bindTag  tags.length > " + TAG_BIND_MAX);
            return;
        }

        // One bad entry abandons the whole batch: for ["vip", ""] the empty second tag makes the
        // method return before anything is bound, and the same happens for any tag longer than 129
        // characters.
        for (String tag : tags) {
            if (TextUtils.isEmpty(tag) || tag.length() > 129) {
                PkLog.i(TAG, "bindTag  tags value is null or length error ");
                return;
            }
        }
        // Binds to the device target with a null alias. On failure it retries exactly once with
        // the same array; a second failure is only logged.
        mPushService.bindTag(CloudPushService.DEVICE_TARGET, tags, null, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                PkLog.i(TAG, "bindTagWithUid 绑定这个设备TAG：" + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                PkLog.i(TAG, "bindTagWithUid 这个设备绑定的TAG失败");
                PkLog.i(TAG, "bindTagWithUid 再次开始绑定这个设备TAG。。。。");
                //再次准备绑定标签
                mPushService.bindTag(CloudPushService.DEVICE_TARGET, tags, null, new CommonCallback() {
                    @Override
                    public void onSuccess(String response) {
                        PkLog.i(TAG, "bindTagWithUid 再次绑定这个设备TAG：" + response);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        PkLog.i(TAG, "bindTagWithUid 再次绑定这个设备的TAG失败" + " s:" + errorCode + "  s1:" + errorMsg);
                    }
                });
            }
        });
    }

    public static AliBindTagManager getInstance() {
        // Both returns hand back the same instance; the inner one only exits early after creating
        // it.
        if (mAlibindTagManager == null) {
            synchronized (AliBindTagManager.class) {
                if (mAlibindTagManager == null) {
                    mAlibindTagManager = new AliBindTagManager();
                    return mAlibindTagManager;
                }
            }
        }
        return mAlibindTagManager;
    }

    /**
     * Unlike bindTag there is no length or size check on the tags. On an early return
     * commonCallback is never invoked, so any work a caller chained into that callback does not
     * run.
     */
    private void unBindTag(String[] tags, CommonCallback commonCallback) {
        if (mPushService == null) {
            PkLog.i(TAG, "unBindTag mPushService is null ");
            return;
        }

        if (tags == null || tags.length == 0) {
            PkLog.i(TAG, "unBindTag tag is null or tags length is 0");
            return;
        }
        mPushService.unbindTag(CloudPushService.DEVICE_TARGET, tags, null, commonCallback);
    }

    /**
     * 请求用户的标签列表，先查询并解除这台设备已绑定的标签，再绑定新的标签
     *
     * @param uid
     */
    public synchronized void bindTagWithUid(final int uid) {
        // A uid of zero or below sends no request and leaves the device's tags unchanged.
        if (uid <= 0) {
            return;
        }

        // The synchronized lock covers only issuing this request; the callbacks below run later,
        // outside the lock.
        RequestManager.get_tag_list(uid, new ObserverCallback<TagListResult>() {
            @Override
            public void onSuccess(TagListResult tagListResult) {
                // A null result or an empty content list stops here, so the tags already bound to
                // the device stay as they are.
                if (tagListResult == null) {
                    return;
                }

                List<TagListBean> content = tagListResult.content;
                if (content == null || content.size() == 0) {
                    return;
                }
                int tags_num = content.size();
                //这个设备所有要绑定的TAG
                final String[] tags = new String[tags_num];
                for (int i = 0; i < content.size(); i++) {
                    // Commas are stripped because the device's tag list comes back as one
                    // comma-separated string and is split on commas; a type of "a,b" becomes the
                    // tag "ab", keeping it one tag on the next query.
                    tags[i] = content.get(i).type.replace(",", "");
                }
                PkLog.i(TAG, "bindTagWithUid 请求 TAG_LIST 成功 返回 " + tags_num + " 个 TAG");
                PkLog.i(TAG, "bindTagWithUid 开始查询这个设备绑定那些 TAG。。。。");
                //这个设备已经绑定过的TAG，也就是已经存在的TAG
                mPushService.listTags(CloudPushService.DEVICE_TARGET, new CommonCallback() {
                    @Override
                    public void onSuccess(String response) {
                        PkLog.i(TAG, "bindTagWithUid 查询成功 绑定 TAGS：" + response);
                        // An empty response means the device has no tags, so the else branch binds
                        // straight away without unbinding.
                        if (!TextUtils.isEmpty(response)) {
                            PkLog.i(TAG, "bindTagWithUid 开始解除这个设备绑定TAG。。。。");
                            if (TextUtils.isEmpty(response)) {
                                PkLog.i(TAG, "bindTagWithUid 查询 list response 值为空 失败！");
                                return;
                            }
                            // A response of "ab,vip" becomes ["ab", "vip"], which are all unbound
                            // before the new set is bound.
                            String[] unBindTags = response.split(",");
                            //解除设备绑定的标签
                            unBindTag(unBindTags, new CommonCallback() {
                                @Override
                                public void onSuccess(String result) {
                                    PkLog.i(TAG, "bindTagWithUid 解除这个设备绑定的TAG：" + result);
                                    PkLog.i(TAG, "bindTagWithUid 开始绑定这个设备TAG。。。。");
                                    //绑定设备
                                    bindTag(tags);
                                }

                                // Binding still goes ahead when unbinding fails, so the new tags
                                // are added even if old ones remain.
                                @Override
                                public void onFailed(String errorCode, String errorMsg) {
                                    PkLog.i(TAG, "bindTagWithUid 解除设备绑定的TAG失败 errorcode:" + errorCode + "   errorMsg:" + errorMsg);
                                    PkLog.i(TAG, "bindTagWithUid 开始绑定这个设备TAG。。。。");
                                    //绑定设备
                                    bindTag(tags);
                                }
                            });
                        } else {
                            PkLog.i(TAG, "bindTagWithUid 开始绑定这个设备TAG。。。。");
                            //绑定设备
                            bindTag(tags);
                        }
                    }

                    // If the query fails, neither the unbind nor the bind step runs.
                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        PkLog.i(TAG, "listTags onFailed errorCode" + errorCode + "    errorMsg:" + errorMsg);

                    }
                });
            }

            // Server-side failures and network errors are ignored; the device keeps whatever tags
            // it had.
            @Override
            public void onFailed(String status) {

            }

            @Override
            public void onNetError(String errorMessage) {

            }
        });
    }

    /**
     * 解除所有绑定的 标签
     */
    public void unBindAllTag() {


        // Queries the device's tags and unbinds them all in one call, without binding anything
        // afterwards; when the device has no tags, the else branch only logs.
        mPushService.listTags(CloudPushService.DEVICE_TARGET, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                PkLog.i(TAG, "unBindAllTag 查询成功 绑定 TAGS：" + response);
                if (!TextUtils.isEmpty(response)) {
                    PkLog.i(TAG, "unBindAllTag 开始解除这个设备绑定TAG。。。。");
                    if (TextUtils.isEmpty(response)) {
                        PkLog.i(TAG, "unBindAllTag 查询 list response 值为空 失败！");
                        return;
                    }
                    String[] unBindTags = response.split(",");
                    //解除设备绑定的标签
                    unBindTag(unBindTags, new CommonCallback() {
                        @Override
                        public void onSuccess(String result) {
                            PkLog.i(TAG, "unBindAllTag 解除TAG成功：" + result);
                        }

                        @Override
                        public void onFailed(String errorCode, String errorMsg) {
                            PkLog.i(TAG, "unBindAllTag 解除设备绑定的TAG失败 errorcode:" + errorCode + "   errorMsg:" + errorMsg);
                        }
                    });
                } else {
                    PkLog.i(TAG, "unBindAllTag 开始绑定这个设备TAG。。。。");
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                PkLog.i(TAG, "unBindAllTag  listTags onFailed errorCode" + errorCode + "    errorMsg:" + errorMsg);
            }
        });

    }
}
