package cn.belrafen.cinema.view;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.imagepicker.loader.ImageLoader;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Uri uri;
        // A null Uri gives Glide nothing to load, so the request ends in the error drawable.
        if (!TextUtils.isEmpty(path)) {
            if (path.startsWith("content://")) {
                uri = Uri.parse(path);
            } else {
                uri = Uri.fromFile(new File(path));
            }
        } else {
            uri = null;
        }

        // The same drawable serves as both the placeholder and the error image.
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        options.placeholder(R.drawable.issue_comment_add_pic);
        options.error(R.drawable.issue_comment_add_pic);
        options.priority(Priority.HIGH);

        // Using the global context instead of the activity means the request isn't bound to the
        // activity's lifecycle.
        Glide.with(PumpkinGlobal.getInstance().mContext)
                .load(uri)
                .apply(options)
                .transition(new DrawableTransitionOptions().crossFade()) // transition 渐变显示
                .into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        Uri uri;
        if (!TextUtils.isEmpty(path)) {
            if (path.startsWith("content://")) {
                uri = Uri.parse(path);
            } else {
                uri = Uri.fromFile(new File(path));
            }
        } else {
            uri = null;
        }

        // Unlike displayImage, no placeholder, priority or transition is set here.
        Glide.with(activity)
                .load(uri)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
    }
}
