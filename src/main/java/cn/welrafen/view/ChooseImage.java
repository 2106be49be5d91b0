/*
 * Shows a screenshot chooser: a 5-column thumbnail grid, a ViewPager preview of the same images
 * and a "完成(n)" button. setData copies the entities flagged as selected into selectedImages and
 * passes the full list to both adapters. Both adapters report item checks to one shared
 * ChooseImageItemListener, and page changes go to ChooseImagePageChangeListener. Back closes the
 * preview and returns to the grid, or calls the listener's back when the grid is already showing.
 * Complete shows a toast for an empty selection and otherwise hands selectedImages to
 * clickComplete.
 */
package cn.welrafen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.R;
import cn.welrafen.entity.ScreenShotEntity;
import cn.welrafen.utils.ScreenShotAdapter;

import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseImage extends RelativeLayout implements View.OnClickListener {

    public interface ChooseImageListener {
        void sendLog(String tag, String msg);
        void back();
        void clickComplete(List<ScreenShotEntity> images);
    }

    private RecyclerView screenShotRecycler;
    private ScreenShotAdapter screenShotAdapter;
    TextView completeButton;
    private ImageView backIcon;
    ChooseImageListener chooseListener;

    ViewPager imagePager;
    ImagePreviewAdapter previewAdapter;
    TextView pagerTitle;

    private View backButton;
    View screenShotPanel;

    /**
     * The chosen entities; setData rebuilds the list and resetView clears it.
     */
    List<ScreenShotEntity> selectedImages = new ArrayList<>();

    public ChooseImage(Context context) {
        super(context);
        initViews();
    }

    public ChooseImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ChooseImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root adds the layout's children directly to this view.
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.choose_layout, this);
        screenShotRecycler = (RecyclerView) view.findViewById(R.id.rv_screen_shot);
        completeButton = (TextView) view.findViewById(R.id.tv_complete);
        backIcon = (ImageView)view.findViewById(R.id.iv_back);
        imagePager = (ViewPager) view.findViewById(R.id.vp_image_detail);
        pagerTitle = (TextView) view.findViewById(R.id.tv_view_pager_title);
        backButton = (View) view.findViewById(R.id.rl_iv_back);
        screenShotPanel = (View)view.findViewById(R.id.ll_rv_screen_shot);

        // Keeps three pages on each side of the current one alive.
        imagePager.setOffscreenPageLimit(3);
        int pageMargin = ScreenUtils.getScreenWidth(getContext()) / 2;
        // A negative margin of half the screen width makes neighbouring pages overlap the current
        // one; a 1080 px wide screen gives -540.
        imagePager.setPageMargin(-pageMargin);
        backButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        screenShotRecycler.setLayoutManager(gridLayoutManager);
        screenShotAdapter = new ScreenShotAdapter(getContext());

        // itemCheckedListener is a field initializer, which runs before the constructor calls
        // initViews, so it is already set here.
        screenShotAdapter.setmListener(itemCheckedListener);
        screenShotRecycler.setAdapter(screenShotAdapter);

        previewAdapter = new ImagePreviewAdapter(getContext());
        previewAdapter.setmListener(itemCheckedListener);
        imagePager.setAdapter(previewAdapter);
        imagePager.setOnPageChangeListener(new ChooseImagePageChangeListener(this));
        int screenWidth = AppUtil.getScreenWidth(getContext());
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) screenShotPanel.getLayoutParams();
        // The panel takes 600/667 of the screen width; 1334 px gives 1334 * 600 / 667 = 1200. The
        // multiplication comes first so the integer division does not drop to 0.
        int width = screenWidth * 600 / 667;
        layoutParams.width = width;
        screenShotPanel.setLayoutParams(layoutParams);
    }

    /**
     * Returns to grid mode and refreshes the grid so it shows checks made while previewing.
     */
    public void initViewStatus(){
        imagePager.setVisibility(View.GONE);
        pagerTitle.setVisibility(View.GONE);
        screenShotPanel.setVisibility(View.VISIBLE);
        screenShotAdapter.notifyDataSetChanged();
    }

    /**
     * Back first closes an open preview, and only from the grid does it leave through the
     * listener.
     */
    public void onBackPress(){
        if (imagePager.getVisibility() == View.VISIBLE){
            initViewStatus();
        }else {
            if (chooseListener != null){
                chooseListener.back();
            }
        }
    }

    ScreenShotAdapter.OnItemChecked itemCheckedListener = new ChooseImageItemListener(this);

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_complete){
            // Complete is refused, with a toast, while nothing is chosen.
            if (selectedImages.size() ==0){
                Toast.makeText(getContext(), "请至少选择一个图片", Toast.LENGTH_SHORT).show();
                return;
            }
            if (chooseListener != null) chooseListener.clickComplete(selectedImages);
        }else if (id == R.id.rl_iv_back){
            onBackPress();
        }
    }

    /**
     * Clears the list and the label only; the entities' own selected flags and the adapters are
     * left as they are.
     */
    public void resetView(){
        selectedImages.clear();
        completeButton.setText("完成(" + selectedImages.size() + ")");
    }

    public void setChooseImageListener(ChooseImageListener chooseImageListener) {
        this.chooseListener = chooseImageListener;
    }

    /**
     * Counts the entities whose selected flag is set; right after setData this equals
     * selectedImages.size().
     */
    private int countSelected(List<ScreenShotEntity> images){
        int count = 0;
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).isSelected()){
                count += 1;
            }
        }
        return count;
    }

    /**
     * selectedImages holds the same entity objects that the adapters get, picked by their
     * isSelected flag at the time of this call.
     */
    public void setData(List<ScreenShotEntity> images){
        selectedImages.clear();
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).isSelected()){
                selectedImages.add(images.get(i));
            }
        }
        screenShotAdapter.setData(images);
        previewAdapter.setdata(images);
        completeButton.setText("完成(" + countSelected(images) + ")");
    }
}
