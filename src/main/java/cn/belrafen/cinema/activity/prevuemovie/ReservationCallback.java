package cn.belrafen.cinema.activity.prevuemovie;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.home.OrderEntity;
import cn.belrafen.cinema.listener.PrevueObservable;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.ToastUtil;

/**
 * Result of one add-or-delete reservation request. It updates the tapped row's button and
 * broadcasts the new status.
 */
class ReservationCallback extends ObserverCallback<OrderEntity> {
    final ReservationClickListener parent;
    private final String movieId;

    ReservationCallback(ReservationClickListener reservationClickListener) {
        parent = reservationClickListener;
        movieId = parent.adapter.activity.pendingNote;
    }

    @Override
    public void onSuccess(OrderEntity orderEntity) {
        // A null entity or a null content does nothing at all.
        if (orderEntity != null
                && orderEntity.content != null) {
            PrevueObservable.PrevueMessageInfo info = new PrevueObservable.PrevueMessageInfo();
            switch (orderEntity.content.result_code) {
                case "0":// 预约成功
                    ToastUtil.showToast(R.string.order_inform, 2000);
                    parent.holder.orderButton.setText(R.string.ordered);
                    // movieId was taken from pendingNote when this callback was created, so it
                    // names the movie tapped for this request.
                    info.setMovieID(movieId);
                    info.setStatus(0);
                    PrevueObservable.getInstance().notificationMessage(info);
                    break;
                case "666":// 未预约
                    ToastUtil.showToast(R.string.cancel_order_success, 2000);
                    parent.holder.orderButton.setText(R.string.order);
                    info.setMovieID(movieId);
                    info.setStatus(666);
                    PrevueObservable.getInstance().notificationMessage(info);
                    break;
                // These two codes end silently, with no toast and no change to the button.
                case "111":
                case "999":
                    break;
                // Any other code shows the failure toast and, as a failed request does, flips
                // the status back.
                default:
                    ToastUtil.showToast(R.string.cancel_order_fail, 2000);
                    onFailed(orderEntity.content.result_code);
                    break;
            }
        }
    }

    /**
     * No toast, and the button text stays as it was; the status that the click flipped before the
     * request is flipped back, so that it matches the button again.
     */
    @Override
    public void onFailed(String msg) {
        parent.movie.movie_reservation_status = parent.movie.movie_reservation_status == 0 ? 1 : 0;
    }

    @Override
    public void onNetError(String error) {
        onFailed(error);
    }
}
