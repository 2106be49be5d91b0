/*
 * Shows films featuring one actor in a three-column staggered grid, with the actor's name read
 * from the launching intent. onCreate reads the name, creates a presenter and asks it for data,
 * then binds the views; the answer comes back through onSuccessGetActorMovieExtension or onFail. A
 * null result or a failure shows a toast and closes the screen; otherwise the list goes into a new
 * adapter with a click listener built on this activity. The left button closes the screen and the
 * right one opens search.
 */
package cn.belrafen.cinema.activity.actormovieextension;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.actormovieextension.adapter.ActorMovieExtensionAdapter;
import cn.belrafen.cinema.activity.actormovieextension.presenter.ActorMovieExtensionPresenter;
import cn.belrafen.cinema.activity.actormovieextension.presenter.IActorMovieExtensionPresenter;
import cn.belrafen.cinema.activity.actormovieextension.view.IActorMovieExtensionView;
import cn.belrafen.cinema.activity.search.SearchActivity2;
import cn.belrafen.cinema.entity.actormovieextensioninfo.ActorMovieExtensionEntity;
import cn.belrafen.cinema.entity.actormovieextensioninfo.ActorMovieExtensionResult;
import cn.belrafen.cinema.utils.ToastUtil;

import java.util.List;

public class ActorMovieExtensionActivity extends AppCompatActivity implements IActorMovieExtensionView,View.OnClickListener {

    private IActorMovieExtensionPresenter presenter;
    private String actorName;
    RecyclerView recyclerView;
    /**
     * Column count for the grid, so each row holds three posters.
     */
    private static final int spanCount = 3;
    private TextView titleView;
    private ImageView leftButton;
    private ImageView rightButton;

    private void initView(){
        recyclerView = (RecyclerView)findViewById(R.id.recycler_actor_movie_extension);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(spanCount,StaggeredGridLayoutManager.VERTICAL));
        titleView = (TextView)findViewById(R.id.top_title_content);
        // With no name passed, the title keeps whatever text the layout gives it.
        if(!TextUtils.isEmpty(actorName)){
            titleView.setText(actorName);
        }
        leftButton = (ImageView)findViewById(R.id.left_button);
        leftButton.setOnClickListener(this);
        leftButton.setVisibility(View.VISIBLE);

        rightButton = (ImageView)findViewById(R.id.img_right);
        rightButton.setOnClickListener(this);
        rightButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Only these two ids act; clicks from any other view are ignored.
        switch (v.getId()){
            case R.id.left_button:
                finish();
                break;
            case R.id.img_right:
                startActivity(new Intent(this, SearchActivity2.class));
                break;
        }
    }

    @Override
    public void onSuccessGetActorMovieExtension(ActorMovieExtensionResult result) {
        // A null result is treated as unusable data: toast, close, and the list is never touched.
        if(result == null){
            ToastUtil.showToast(R.string.text_wrong_data,2000);
            finish();
            return;
        }
        List<ActorMovieExtensionEntity> entities = result.content;
        if(entities == null || entities.size() == 0){
            ToastUtil.showToast(R.string.text_wrong_data,2000);
            finish();
        }
        // Each success builds a new adapter around the returned list, replacing any earlier one.
        ActorMovieExtensionAdapter adapter = new ActorMovieExtensionAdapter(this,entities);
        recyclerView.setAdapter(adapter);
        adapter.setOnActorMovieExtensionItemClickListener(new ActorMovieExtensionActivityClickListener(this));
    }

    @Override
    public void onFail() {
        // Any failure from the request ends the screen after the toast, with no retry.
        ToastUtil.showToast(R.string.text_wrong_data,2000);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actor_movie_extension);
        // Yields null when the extra is absent; the title then stays unset and null is sent as the
        // actor name.
        actorName = getIntent().getStringExtra("ACTOR_MOVIE_EXTENSION_NAME");
        presenter = new ActorMovieExtensionPresenter(this);
        // The request is started here, before initView finds and configures the views.
        presenter.getActorMovieExtensionData(actorName);
        initView();
    }
}
