/*
 * TextView extensions for the AI chat adapters. One adds long-press text selection with a single
 * copy item in the popup. Two others turn movie names in a reply into coloured links through
 * TextLinkUtil; the first handles clicks with LinkMovementMethod and the second with a
 * TextViewTouchListener. A link click calls back with every movie whose highlight_movie_name
 * equals the clicked text.
 */
package cn.belrafen.cinema.activity.aiAssistant.adapter

import android.graphics.Color
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.aiassistant.ItemTypeChatAnswerMovieInfo
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.textlink.TextLinkUtil
import cn.belrafen.cinema.view.selecttext.SelectTextHelper

import com.belrafen.vcinemalibrary.utils.AppUtil

object AiAdapterHelper {

    private val TAG = AiAdapterHelper::class.java.simpleName

    //文本可长按选中，选中后弹出复制按钮
    fun TextView.setLongSelector(
        onLongClickCallback: ((SelectTextHelper)->Unit)?=null
    ):SelectTextHelper?{
        // Captured by the listeners below: onTextSelected writes it and the copy item reads it, so
        // it stays null until text has been selected.
        var selectedText : String?=null
        // Declared before it is assigned so that the copy item and onLongClick, which are built in
        // the same expression, can refer to the helper.
        var mSelectableTextHelper : SelectTextHelper? = null
        mSelectableTextHelper  =  SelectTextHelper.Builder(this)// TextView
            .setCursorHandleColor(ContextCompat.getColor(context, R.color.colorAccent)) //游标颜色
            .setSelectedColor(Color.parseColor("#55FF4081")) //选中文本的颜色
            .setCursorHandleSizeInDp(22F) //游标大小 单位dp
            .setSelectAll(false) //初次触发是否全选
            .setScrollShow(false) //滚动时是否继续显示
            .setSelectedAllNoPop(false) //为 true 时，不会出现粘贴全选的弹框
            .setMagnifierShow(false) //移动光标时，是否显示放大镜
            .setSelectTextLength(3)
            .setPopDelay(100)
            .setPopAnimationStyle(R.style.Base_Animation_AppCompat_Dialog) //弹窗动画
            //弹窗内的图标和标题
            .addItem(R.drawable.ic_msg_copy, "复制", object : SelectTextHelper.Builder.onSeparateItemClickListener{
                override fun onClick() {
                    // Copies the last selected text, clears the selection through reset, and then
                    // shows the toast.
                    AppUtil.copyTextToClipBoard(context,selectedText)
                    mSelectableTextHelper?.reset()
                    ToastUtil.showToast("已复制至剪贴板")
                }
            })
            .setPopSpanCount(5) //弹窗菜单每行的数量
            .setPopStyle(R.drawable.shape_color_4c4c4c_radius_8, R.drawable.icon_selecttext_arrow) //弹窗样式
            .build()
        // Only onTextSelected and onLongClick do anything; the other callbacks are empty.
        mSelectableTextHelper?.setSelectListener(object : SelectTextHelper.OnSelectListener{
            override fun onTextSelected(content: CharSequence?) {
                //在选中文本的时候赋值
                selectedText = content.toString()
            }

            override fun onReset() {

            }

            override fun onDismiss() {

            }

            override fun onClick(v: View?, originalContent: CharSequence?) {

            }

            override fun onClickUrl(url: String?) {

            }

            override fun onDismissCustomPop() {

            }

            override fun onSelectAllShowCustomPop() {

            }

            override fun onScrolling() {

            }

            override fun onLongClick(v: View?) {
                // The listener is attached only when the helper is non-null, so the assertion
                // holds when a long press arrives.
                onLongClickCallback?.invoke(mSelectableTextHelper!!)
            }

        })
        // The helper is returned so callers can keep it, for example to reset the selection later.
        return mSelectableTextHelper
    }

    //设置部分文字高亮
    fun TextView.setTextHighlights(
        originalText:String?,
        @ColorRes color:Int,
        movie_list : MutableList<ItemTypeChatAnswerMovieInfo>?,
        onChildClick:((ItemTypeChatAnswerMovieInfo)->Unit)?=null
    ){
        // With a null or empty list the method returns before setText, so the view keeps its
        // earlier text and movement method.
        if(movie_list==null || movie_list.isEmpty())return
        // LinkMovementMethod makes the clickable spans respond to taps.
        movementMethod = LinkMovementMethod.getInstance()
        val realColor = ContextCompat.getColor(context,color)
        // A null originalText becomes an empty string; the lambda runs when a link is clicked and
        // receives the matched text.
        val spanableStr = TextLinkUtil.replaceKeywordsWithLinks(originalText?:"",movie_list,realColor){ matchedText: String ->
            //做关键字匹配
            movie_list.forEach {
                // Entries with an empty highlight_movie_name are skipped; if two entries share the
                // matched name, onChildClick fires once for each.
                if(!TextUtils.isEmpty(it.highlight_movie_name)&&
                    TextUtils.equals(matchedText,it.highlight_movie_name)){
                    onChildClick?.invoke(it)
                }
            }
        }
        setText(spanableStr)
    }

    /**
     * Same linking as setTextHighlights, except that clicks go through a TextViewTouchListener
     * instead of a movement method, and highlight_movie_name is not checked for emptiness first.
     */
    fun TextView.setTextHighlightsNotMove(
        originalText:String?,
        @ColorRes color:Int,
        movie_list : MutableList<ItemTypeChatAnswerMovieInfo>?,
        onChildClick:((ItemTypeChatAnswerMovieInfo)->Unit)?=null
    ){
        if(movie_list==null || movie_list.isEmpty())return
        val realColor = ContextCompat.getColor(context,color)
        val spanableStr = TextLinkUtil.replaceKeywordsWithLinks(originalText?:"",movie_list,realColor){ matchedText: String ->
            //做关键字匹配
            movie_list.forEach {
                // matchedText is non-null, so an entry with a null highlight_movie_name never
                // matches here.
                if(TextUtils.equals(matchedText,it.highlight_movie_name)){
                    onChildClick?.invoke(it)
                }
            }
        }
        setText(spanableStr)
        //不设置 movementMethod，链接点击交给触摸监听处理
        setOnTouchListener(TextViewTouchListener(spanableStr))
    }
}
