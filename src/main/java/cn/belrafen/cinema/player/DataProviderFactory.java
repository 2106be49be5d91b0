/*
 * Maps a provider type constant to one provider per type, created lazily and kept in static
 * fields, so the same instance is returned for the life of the class. Callers pass a type to
 * getDataProvider and get back a BelrafenDataProvider subclass, or null when the type has no
 * provider.
 */
package cn.belrafen.cinema.player;

public class DataProviderFactory {
    private static HomeVideoDataProvider homeVideoProvider;//普通的媒体资源数据提供者
    private static PreviewDataProvider previewProvider;
    private static LiveDataProvider liveProvider;//直播地址
    private static CoolDramaDataProvider coolDramaProvider;
    private static GoodMovieDataProvider goodMovieProvider;//免费体验（过期）影片的地址
    //数据提供者的类型；
    public static final int NULL_TYPE = 0;
    public static final int PREVUE_ID_TYPE = 1;
    public static final int MOVIE_ID_TYPE = 2;
    public static final int LIVE_TYPE = 3;
    public static final int GOOD_MOVIE_TYPE = 5;
    public static final int COOL_DRAMA_TYPE = 6;

    /**
     * Declares no members or meta-annotations, so it labels the type parameter without restricting
     * its values.
     */
    public @interface DataProviderType {

    }

    /**
     * Creates the provider on first use and returns the cached one afterwards; the other four
     * getters follow the same pattern.
     */
    private static HomeVideoDataProvider getHomeVideoProvider() {
        if (null == homeVideoProvider)
            homeVideoProvider = new HomeVideoDataProvider();
        return homeVideoProvider;
    }

    private static PreviewDataProvider getPreviewProvider() {
        if (null == previewProvider)
            previewProvider = new PreviewDataProvider();
        return previewProvider;
    }

    private static LiveDataProvider getLiveProvider() {
        if (null == liveProvider)
            liveProvider = new LiveDataProvider();
        return liveProvider;
    }

    private static CoolDramaDataProvider getCoolDramaProvider() {
        if (coolDramaProvider == null) {
            coolDramaProvider = new CoolDramaDataProvider();
        }
        return coolDramaProvider;
    }

    private static GoodMovieDataProvider getGoodMovieProvider() {
        if (goodMovieProvider == null) {
            goodMovieProvider = new GoodMovieDataProvider();
        }
        return goodMovieProvider;
    }

    public static BelrafenDataProvider getDataProvider(@DataProviderType int type) {
        BelrafenDataProvider dataProvider;
        switch (type) {
            case PREVUE_ID_TYPE:
                dataProvider = getPreviewProvider();
                break;
            case MOVIE_ID_TYPE:
                dataProvider = getHomeVideoProvider();
                break;
            case LIVE_TYPE:
                dataProvider = getLiveProvider();
                break;
            case GOOD_MOVIE_TYPE:
                dataProvider = getGoodMovieProvider();
                break;
            case COOL_DRAMA_TYPE:
                dataProvider = getCoolDramaProvider();
                break;
            // NULL_TYPE, 4 and any other value without a case land here and return null, so
            // callers must check the result.
            default:
                dataProvider = null;
        }
        return dataProvider;
    }
}
