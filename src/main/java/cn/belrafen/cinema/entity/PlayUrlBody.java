package cn.belrafen.cinema.entity;

/**
 * Body of the request for a play URL in place of a PCDN URL that failed.
 */
public class PlayUrlBody {

    private String uri;

    public void setUri(String uri) {
        this.uri = uri;
    }
}
