package cn.belrafen.cinema.activity.oversea.protocol;

public interface IRootData {
    /**
     * Row text; for groups it also fills the sticky header.
     */
    String getTitle();
}
