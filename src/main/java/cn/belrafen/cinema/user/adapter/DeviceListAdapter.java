/*
 * Binds rows of the account's devices. The row flagged as the current device shows a type label
 * and hides the remove button; every other row does the reverse. The icon URL has its size
 * placeholders filled with 28dp in pixels. The device type picks a local drawable, which is shown
 * at once and then used for the GlideUtil load of that URL. Remove taps go to the optional
 * DeviceManagerListener with the device id and the row's adapter position.
 */
package cn.belrafen.cinema.user.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.DeviceListEntity;
import cn.belrafen.cinema.utils.GlideUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

public class DeviceListAdapter extends BaseQuickAdapter<DeviceListEntity.ContentBean, BaseViewHolder> {
    private static final String TAG = "DeviceListAdapter";

    /**
     * May stay null, and then remove taps are ignored.
     */
    private DeviceManagerListener deviceManagerListener;

    public DeviceListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setDeviceManagerListener(DeviceManagerListener deviceManagerListener) {
        this.deviceManagerListener = deviceManagerListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceListEntity.ContentBean item) {

        //0不是当前登录设备 1是当前设备
        int current_device = item.getIs_current_device();
        // Only 1 marks the current device; any other value is handled as another device.
        if (current_device == 1) {//是当前登录设备
            helper.getView(R.id.tv_device_type).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_device_type, item.getIs_current_device_desc());

            helper.getView(R.id.tv_remove_device).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_device_type).setVisibility(View.GONE);

            helper.getView(R.id.tv_remove_device).setVisibility(View.VISIBLE);
        }

        PkLog.d(TAG, "---device_type--->" + item.getDevice_type());
        // Both placeholders get the same value; for example, if 28dp comes to 84 pixels, "<width>"
        // and "<height>" both become "84". getIcon() must not be null.
        String url = item.getIcon().replace("<width>", String.valueOf(AppUtil.dip2px(mContext, 28.0F))).replace("<height>", String.valueOf(AppUtil.dip2px(mContext, 28.0F)));
        // This stays the default drawable for any type string not listed below.
        int resource = R.drawable.icon_phone_default;
        // A switch on a String throws on null, so getDevice_type() must not be null.
        switch (item.getDevice_type()) {
            case "PAD":
                ((ImageView) helper.getView(R.id.iv_device_manager_type)).setImageResource(R.drawable.icon_pad);
                resource = R.drawable.icon_pad;

                break;
            case "TV":
                ((ImageView) helper.getView(R.id.iv_device_manager_type)).setImageResource(R.drawable.icon_tv);
                resource = R.drawable.icon_tv;
                break;
            case "PC":
                ((ImageView) helper.getView(R.id.iv_device_manager_type)).setImageResource(R.drawable.icon_pc);
                resource = R.drawable.icon_pc;
                break;
            case "HUAWEI_CAR":
                ((ImageView) helper.getView(R.id.iv_device_manager_type)).setImageResource(R.drawable.icon_huawei_car);
                resource = R.drawable.icon_huawei_car;
                break;
            case "PHONE":
                ((ImageView) helper.getView(R.id.iv_device_manager_type)).setImageResource(R.drawable.icon_phone);
                resource = R.drawable.icon_phone;
                break;
            default:
                ((ImageView) helper.getView(R.id.iv_device_manager_type)).setImageResource(R.drawable.icon_phone_default);
                break;
        }

        // The drawable set above fills the view until this load replaces it, and resource is
        // passed along with the URL.
        GlideUtil.INSTANCE.loadUrl((ImageView) helper.getView(R.id.iv_device_manager_type)
                , url, resource, 0);
        helper.setText(R.id.tv_device_name, item.getDevice_info());
        helper.setText(R.id.tv_last_login_time, "最后登录时间：" + item.getLast_login_time_desc());


        // The listener is replaced on every bind. The position is read when tapped, so it follows
        // rows that have moved, and it is RecyclerView.NO_POSITION if the row is no longer bound.
        helper.getView(R.id.tv_remove_device).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deviceManagerListener != null) {
                    deviceManagerListener.removeDevice(item.getDevice_id(), helper.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Implemented by the screen that removes the device and updates the list.
     */
    public interface DeviceManagerListener {

        void removeDevice(String device_id, int postion);
    }
}
