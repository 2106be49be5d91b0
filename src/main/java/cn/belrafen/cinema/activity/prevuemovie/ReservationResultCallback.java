package cn.belrafen.cinema.activity.prevuemovie;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.home.OrderEntity;
import cn.belrafen.cinema.listener.PrevueObservable;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.ToastUtil;

/**
 * Applies the server's answer to a reservation toggle. It updates the row's button text and
 * broadcasts the change through PrevueObservable.
 */
class ReservationResultCallback extends ObserverCallback<OrderEntity> {
    private final ReservationClickListener2 parent;
    private final String movieId;

    ReservationResultCallback(ReservationClickListener2 parent) {
        this.parent = parent;
        this.movieId = parent.adapter.activity.unusedText;
    }

    @Override
    public void onSuccess(OrderEntity orderEntity) {
        if (orderEntity != null) {
            // A null entity or null content shows no toast and changes nothing.
            if (orderEntity.content == null) {
                return;
            }
            PrevueObservable.PrevueMessageInfo messageInfo = new PrevueObservable.PrevueMessageInfo();
            switch (orderEntity.content.result_code) {
                case "0": // 预约
                    ToastUtil.showToast(R.string.order_inform, 2000);
                    parent.holder.orderButton.setText(R.string.ordered);
                    // movieId holds the prevue_id that ReservationClickListener2 stored in
                    // unusedText before sending this request.
                    messageInfo.setMovieID(movieId);
                    // The broadcast status mirrors the result code: 0 for reserved, 666 for
                    // cancelled.
                    messageInfo.setStatus(0);
                    PrevueObservable.getInstance().notificationMessage(messageInfo);
                    break;
                case "666": // 取消预约
                    ToastUtil.showToast(R.string.cancel_order_success, 2000);
                    parent.holder.orderButton.setText(R.string.order);
                    messageInfo.setMovieID(movieId);
                    messageInfo.setStatus(666);
                    PrevueObservable.getInstance().notificationMessage(messageInfo);
                    break;
                // Codes 111 and 999 are ignored silently. Any other code shows the failure toast
                // and, as a failed request does, flips the status back.
                case "111":
                case "999":
                    break;
                default:
                    ToastUtil.showToast(R.string.cancel_order_fail, 2000);
                    onFailed(orderEntity.content.result_code);
                    break;
            }
        }
    }

    /**
     * The status that the click flipped before the request is flipped back, so that it matches the
     * button again.
     */
    @Override
    public void onFailed(String errorDetail) {
        parent.movie.movie_reservation_status = parent.movie.movie_reservation_status == 0 ? 1 : 0;
    }

    @Override
    public void onNetError(String error) {
        onFailed(error);
    }
}
