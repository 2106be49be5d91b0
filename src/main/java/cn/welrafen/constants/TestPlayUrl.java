/*
 * Builds a fixed list of ten trailer video addresses for test playback. The constructor adds each
 * field to a new list in order. The getter hands back that same list, so callers see the
 * instance's own list and can change it.
 */
package cn.welrafen.constants;

import java.util.ArrayList;
import java.util.List;

public class TestPlayUrl {


    private String trailerUrl1 = "http://media.example/201903/iOkMqNAz/EgBVCOzdcT.mp4?auth_key=trailer";
    private String trailerUrl2 = "http://media.example/201903/rIOIwoAr/BDHhmsbLsg.mp4?auth_key=trailer";
    private String trailerUrl3 = "http://media.example/201901/SOZfVvfo/EBNMNBdySJ.mp4?auth_key=trailer";
    private String trailerUrl4 = "http://media.example/201901/tCGWVEuQ/WTKnYeoyqD.mp4?auth_key=trailer";
    private String trailerUrl5 = "http://media.example/201812/VwVjyQdV/QbHMAqQtya.mp4?auth_key=trailer";
    private String trailerUrl6 = "http://media.example/201811/fZToaOXW/KmRbEKecWJ.mp4?auth_key=trailer";
    private String trailerUrl7 = "http://media.example/201810/DdFqqMrs/moCyrYxCqA.mp4?auth_key=trailer";
    private String trailerUrl8 = "http://media.example/201809/IKeDJKvQ/tDykSvsGqJ.mp4?auth_key=trailer";
    private String trailerUrl9 = "http://media.example/201809/kRraUGdm/vcOVDtfjZp.mp4?auth_key=trailer";
    private String trailerUrl10 = "http://media.example/201812/PmYAWVJj/fuaQrOiKvP.mp4?auth_key=trailer";
    /**
     * Filled only in the constructor, in field order: index 0 is trailerUrl1 and index 9 is
     * trailerUrl10.
     */
    private List<String> testPlayUrlList;

    /**
     * Each new instance creates its own ArrayList. Lists from two instances are separate objects,
     * even though they hold equal strings.
     */
    public TestPlayUrl() {
        testPlayUrlList = new ArrayList<>();
        testPlayUrlList.add(trailerUrl1);
        testPlayUrlList.add(trailerUrl2);
        testPlayUrlList.add(trailerUrl3);
        testPlayUrlList.add(trailerUrl4);
        testPlayUrlList.add(trailerUrl5);
        testPlayUrlList.add(trailerUrl6);
        testPlayUrlList.add(trailerUrl7);
        testPlayUrlList.add(trailerUrl8);
        testPlayUrlList.add(trailerUrl9);
        testPlayUrlList.add(trailerUrl10);
    }

    /**
     * Returns the live list, not a copy, so adding to it or clearing it changes what later calls
     * on the same instance return.
     */
    public List<String> getTestPlayUrlList() {
        return testPlayUrlList;
    }
}
