package cn.belrafen.cinema.activity.privtecinema;

import cn.belrafen.cinema.activity.base.BasePlayerActivity;
import cn.belrafen.cinema.entity.videodetail.MovieSeriesListEntity;

import com.belrafen.vcinemalibrary.entity.BulletDetail;
import com.belrafen.vcinemalibrary.entity.EmojiMsg;
import com.belrafen.vcinemalibrary.entity.WelcomeMsg;

import java.util.List;

/**
 * @className: BaseLiveActivity
 * @classDescription: 直播列表 父类的Activity
 */
public abstract class BaseLiveActivity extends BasePlayerActivity {

    /**
     * 获取欢迎消息
     *
     * @return 欢迎消息
     */
    public abstract List<WelcomeMsg> getWelcomeMsg();

    /**
     * 获取表情消息
     */
    public abstract List<EmojiMsg> getEmojiMsg();


    /**
     * 点击聊天列表头像的回调
     *
     * @param msg 被点击头像的那条弹幕
     */
    public abstract void onChatHeaderClicked(BulletDetail.BulletMessage msg);


    /**
     * Empty by default, like the two methods below; a live activity may override it.
     */
    public void hideCoverReport(String report) {
    }

    /**
     * 更换电视剧
     *
     * @param seasonIndex
     * @param contentBean
     */
    void changeTelteleplay(int seasonIndex, MovieSeriesListEntity.ContentBean.MovieSeriousListBean contentBean){

    }

    /**
     * 显示或隐藏邀请图片
     */
    public void showOrHideImageInvite(boolean shouldShow) {

    }
}
