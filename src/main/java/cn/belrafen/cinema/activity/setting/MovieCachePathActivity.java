/*
 * Lists the device's storage locations for choosing where cached movies go, and the adapter is
 * given the current choice from LoginUserManager. Before building the list, the activity counts
 * usable storage, meaning mounted volumes with a non-USB path and a non-zero total size. When
 * exactly one usable volume exists, it forces the stored choice and the in-memory choice to index
 * 0 and hides the reminder text.
 */
package cn.belrafen.cinema.activity.setting;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.activity.setting.adapter.StoragePathRecyclerAdapter;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;

import com.belrafen.vcinemalibrary.entity.StorageBean;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.StorageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 这是电影缓存路径的界面
 */
public class MovieCachePathActivity extends PumpkinBaseActivity implements View.OnClickListener {

    ImageView leftButton;
    TextView topTitleContent;
    TextView pathReminder;
    RecyclerView mRecyclerView;

    /**
     * 初始化 view *
     */
    private void initView() {
        leftButton = (ImageView) findViewById(R.id.left_button);
        topTitleContent = (TextView) findViewById(R.id.top_title_content);
        pathReminder = (TextView) findViewById(R.id.path_reminder);
        mRecyclerView = (RecyclerView) findViewById(R.id.storage_recyclerView);

        leftButton.setOnClickListener(this);
        leftButton.setVisibility(View.VISIBLE);
        topTitleContent.setText(R.string.movie_cache_path);

        //获取离线存储
        ArrayList<StorageBean> storageData = StorageUtils.getStorageData(this);
        List<StorageBean> fileInfos = new ArrayList<>();
        if (storageData != null && storageData.size() > 0) {
            for (StorageBean storageBean : storageData) {
                // Paths that contain "usb" in any letter case are skipped, as are volumes whose
                // state is not "mounted".
                if (!storageBean.getPath().toLowerCase().contains("usb".toLowerCase()) && storageBean.getMounted().equals("mounted")) {
                    // A volume reporting zero total size is also left out of the usable count.
                    if (StorageUtils.getTotalSize(storageBean.getPath()) > 0) {
                        fileInfos.add(storageBean);
                    }
                }
            }
        }
        //只有一个存储设备
        if (fileInfos.size() == 1) {
            SPUtils.getInstance().saveInt("MOVIE_CACHE_PATH", 0);
            LoginUserManager.getInstance().moviePathType = 0;
            pathReminder.setVisibility(View.GONE);
        }
        // The adapter is built after the possible reset, so in the single-volume case it receives
        // index 0.
        StoragePathRecyclerAdapter adapter = new StoragePathRecyclerAdapter(this, LoginUserManager.getInstance().moviePathType);
        //离线存储列表适配器
        adapter.refreshData(storageData);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cache_path);
        initView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
