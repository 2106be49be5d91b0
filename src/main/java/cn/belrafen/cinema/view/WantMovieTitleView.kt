/*
 * Shows a movie title followed by a styled label, placing both on one row when they fit and
 * otherwise moving the label, and possibly part of the title, to a second row. Callers use
 * setText, which fills the first row, styles a hidden measuring view with the label text, and
 * posts layoutTitle to run after the next layout pass. layoutTitle compares the row width, the
 * label width and the title width, picks one of three arrangements, and styles the visible label
 * through setImageBg. Every constructor calls initViews, so the lateinit view fields are bound
 * before any public method can run.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.belrafen.cinema.R
import com.belrafen.vcinemalibrary.utils.AppUtil
import com.belrafen.vcinemalibrary.utils.PkLog

class WantMovieTitleView: LinearLayout {
    val TAG = "WantMovieTitleViewTag"

    val firstTextLimitLenth = 8
    val firstTextMaxLenth = 15
    var type = 0

    constructor(context: Context?) : super(context) {
        initViews()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs){
        initViews()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    /**
     * Returns how many full-width characters fit in the text view's width, and the width of one such character.
     */
    private fun measureLine(textView: TextView):Pair<Int,Int>{
        val textPaint = textView.paint
        val textWidth = textView.width

        val oneWordWidth = textPaint.measureText("南")

        val max = oneWordWidth

        // The count is truncated, so a 300 px wide view with a 28.5 px character gives 10
        // characters and a character width of 28.
        return (textWidth/oneWordWidth).toInt() to max.toInt()
    }

    private fun initViews() {
        // Inflating with this view as the root attaches the layout's children directly to it,
        // which the findViewById calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.want_movie_title_layout,this)
        ll_first_layout = findViewById(R.id.ll_first_layout)
        tv_first_text = findViewById(R.id.tv_first_text)
        iv_first_icon = findViewById(R.id.iv_first_icon)
        ll_second_layout = findViewById(R.id.ll_second_layout)
        tv_second_text = findViewById(R.id.tv_second_text)
        iv_second_icon = findViewById(R.id.iv_second_icon)
        tv_caculate = findViewById(R.id.tv_caculate)
    }
    lateinit var ll_first_layout:LinearLayout
    lateinit var tv_first_text:TextView
    lateinit var iv_first_icon:TextView
    lateinit var ll_second_layout:LinearLayout
    lateinit var tv_second_text:TextView
    lateinit var iv_second_icon:TextView
    lateinit var tv_caculate:TextView

    fun setImageBg(textView: TextView,type:Int,rightText:String) {
        textView.visibility = View.VISIBLE
        textView.text = rightText
        // Types 2 and 3 share one background; any other type keeps the view's current background
        // but still shows the view with the text.
        when(type){
            0->{
                textView.setBackgroundResource(R.drawable.icon_comming_soon_bg)
            }
            1->{
                textView.setBackgroundResource(R.drawable.icon_have_come_bg)
            }
            2->{
                textView.setBackgroundResource(R.drawable.icon_maybe_you_want_bg)
            }
            3->{
                textView.setBackgroundResource(R.drawable.icon_maybe_you_want_bg)
            }
        }
    }

    fun setText(content:String,type:Int,rightText:String,debug:Boolean = false){
        // Resets to a single row so that a second line or first-row label left by an earlier call
        // does not stay visible until the posted layout runs.
        ll_second_layout.visibility = View.GONE
        iv_first_icon.visibility = View.GONE
        tv_first_text.text = content
        // tv_caculate is used to measure the width of the label
        setImageBg(tv_caculate,type,rightText)

        // Deferred because the widths read in layoutTitle are not yet known until this view has
        // been laid out.
        post {
            layoutTitle(this,content,type,rightText)
        }
    }

    companion object{
        /**
         * Splits the title over one or two lines once the views have been measured.
         */
        private fun layoutTitle(wantMovieTitleView: WantMovieTitleView,text:String,type:Int,rightText:String){
            val content = text
            val allWidth = wantMovieTitleView.ll_first_layout.width

            val rightWidth = wantMovieTitleView.tv_caculate.measuredWidth

            val pair = wantMovieTitleView.measureLine(wantMovieTitleView.tv_first_text)
            var leftMaxNum = pair.first
            val perChineseCharactorWidth = pair.second
            PkLog.d(wantMovieTitleView.TAG,"content  :   $content---allWidth--->$allWidth---rightWidth--->$rightWidth---leftMaxNum--->$leftMaxNum    tv_first_text.width  :  ${wantMovieTitleView.tv_first_text.width}")

            // Width left on the first row once the label, as measured on tv_caculate, is placed
            // beside the title.
            val remainWidth = allWidth - rightWidth
            try {
                // Everything stays on one row only when that leftover width, less a 5 dp margin,
                // is wider than the title's current width.
                if (remainWidth - AppUtil.dp2px(wantMovieTitleView.context,5f) > wantMovieTitleView.tv_first_text.width) {
                    PkLog.d(wantMovieTitleView.TAG, "---第一行所有内容都装得下，全部展示在第一行--->")
                    wantMovieTitleView.ll_second_layout.visibility = View.GONE
                    wantMovieTitleView.tv_first_text.text = content
                    wantMovieTitleView.setImageBg(wantMovieTitleView.iv_first_icon, type, rightText)
                } else {
                    wantMovieTitleView.ll_second_layout.visibility = View.VISIBLE
                    // If the row still has more than one character's width beyond the title, the
                    // title stays whole and only the label moves to the second row.
                    if (allWidth - wantMovieTitleView.tv_first_text.width > perChineseCharactorWidth) {
                        PkLog.d(wantMovieTitleView.TAG, "---第一行文字可以装下，但是后面的标签装不下--->")
                        wantMovieTitleView.tv_first_text.text = content
                        wantMovieTitleView.tv_second_text.visibility = View.GONE
                        wantMovieTitleView.setImageBg(wantMovieTitleView.iv_second_icon, type, rightText)

                    } else {
                        PkLog.d(wantMovieTitleView.TAG, "---文字展示两行，算出来第一行最多展示多少，剩下的展示在第二行--->")
                        // Clamping keeps the substring calls in range when the row could hold more
                        // characters than the title has.
                        if (leftMaxNum>content.length) {
                            PkLog.d(wantMovieTitleView.TAG,"---计算出来的数量超过了实际的数量，将实际的长度赋值给计算出来的长度--->")
                            leftMaxNum = content.length
                        }
                        val first = content.substring(0, leftMaxNum)

                        PkLog.d(wantMovieTitleView.TAG, "---content.length - leftMaxNum--->${content.length - leftMaxNum}")
                        PkLog.d(wantMovieTitleView.TAG, "---leftMaxNum/2--->${leftMaxNum/2}")
                        var second = "";
                        // With leftMaxNum 10, a 13-character title leaves 3, fewer than 5, so all
                        // 3 go to row two; a 20-character title leaves 10, so row two shows
                        // characters 10 to 12 followed by an ellipsis, that is leftMaxNum/2 - 2
                        // characters.
                        if (content.length - leftMaxNum<leftMaxNum/2){
                            PkLog.d(wantMovieTitleView.TAG, "---第二行文字长度小于第一行充满的一半--->")
                            second = content.substring(leftMaxNum)
                        }else{
                            second = content.substring(leftMaxNum, leftMaxNum+leftMaxNum/2-2)
                            second +="..."
                        }
                        PkLog.d(wantMovieTitleView.TAG, "---first--->$first    second  :   $second")

                        wantMovieTitleView.ll_second_layout.visibility = View.VISIBLE
                        wantMovieTitleView.tv_first_text.text = first
                        wantMovieTitleView.tv_second_text.text = second
                        wantMovieTitleView.tv_second_text.visibility = View.VISIBLE
                        wantMovieTitleView.setImageBg(wantMovieTitleView.iv_second_icon, type, rightText)
                    }
                }
            }catch (e:Exception){
                // Exceptions, such as from the substring bounds, are only printed, and the views
                // keep whatever was assigned before the throw.
                e.printStackTrace()
            }

            // Requests a new layout pass so the changed visibility and text are measured and
            // drawn.
            wantMovieTitleView.requestLayout()
        }
    }
}
