/*
 * Receives the customer-service message for DetainmentActivity and stores its title, first
 * description line and phone number on that activity. CallPhoneDialogListener later reads the
 * phone from there.
 */
package cn.belrafen.cinema.activity.login;

import cn.belrafen.cinema.entity.renew.CustomerMessageEntity;
import cn.belrafen.cinema.network.ObserverCallback;

class CustomerMessageCallback extends ObserverCallback<CustomerMessageEntity> {
    final DetainmentActivity activity;

    CustomerMessageCallback(DetainmentActivity detainmentActivity) {
        activity = detainmentActivity;
    }

    @Override
    public void onSuccess(CustomerMessageEntity customerMessageEntity) {
        if (customerMessageEntity==null||customerMessageEntity.getContent()==null){
            return;
        }
        //获取提示框标题
        activity.customerTitle = customerMessageEntity.getContent().getCustomer_title();
        String[] customerDesc = customerMessageEntity.getContent().getCustomer_desc();
        // Only index 0 is kept, and an empty array leaves customerContent as it was.
        if (customerDesc.length>0){ //只存储第一条的值
            activity.customerContent = customerDesc[0];
        }
        activity.customerPhone = customerMessageEntity.getContent().getPhone();
    }

    /**
     * Failures are ignored, so all three fields keep their previous values.
     */
    @Override
    public void onFailed(String message) {

    }
}
