package cn.belrafen.cinema.projectscreen.entity;

import cn.belrafen.cinema.pumpkinplayer.entity.InitParams;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

/**
 * What is cast to a receiver: the movie's play parameters, an id for this cast (the time it
 * started), the name shown, the URL, the duration (seconds, as text), the receiver and the
 * position to start at (ms).
 */
public class ProjectScreenParams {

    /**
     * The casting SDK's media type of a video.
     */
    private static final int MEDIA_TYPE_VIDEO = 102;

    private final InitParams initParams;
    private final String id;
    private final String name;
    private final String url;
    private final String duration;
    private final LelinkServiceInfo clingDevice;
    private final int position;

    public ProjectScreenParams(InitParams initParams, String id, String name, String url, String duration,
                               LelinkServiceInfo clingDevice, int position) {
        this.initParams = initParams;
        this.id = id;
        this.name = name;
        this.url = url;
        this.duration = duration;
        this.clingDevice = clingDevice;
        this.position = position;
    }

    public InitParams getInitParams() {
        return initParams;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getDuration() {
        return duration;
    }

    public LelinkServiceInfo getClingDevice() {
        return clingDevice;
    }

    public int getPosition() {
        return position;
    }

    public int getMediaPlayType() {
        return MEDIA_TYPE_VIDEO;
    }

    @Override
    public String toString() {
        return "ProjectScreenParams{id=" + id + ", name=" + name + ", url=" + url + ", duration=" + duration
                + ", position=" + position + ", initParams=" + initParams + "}";
    }
}
