package com.belrafen.base.player.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of sources played one at a time (the list decoder plan): the player starts on the item
 * last moved to, or the first, and {@link #moveTo(String)} switches to another.
 */
public class ListDataSource extends DataSource {

    /**
     * Told when the list switches to another item.
     */
    public interface OnMoveListener {
        void onMoveTo(DataSource item);
    }

    private final List<Item> items = new ArrayList<>();
    private String currentPlayId;
    private transient OnMoveListener onMoveListener;

    public void clearPreload() {
        items.clear();
        currentPlayId = null;
    }

    /**
     * Adds a source to the list.
     *
     * @param url   its address
     * @param uid   its key in the list, used by {@link #moveTo(String)}
     * @param extra text carried with it (e.g. its ids)
     */
    public void addPreloadUrl(String url, String uid, String extra) {
        items.add(new Item(url, uid, extra));
    }

    /**
     * Switches to the item with that key; an unknown key changes nothing.
     */
    public void moveTo(String uid) {
        Item item = find(uid);
        if (item == null) {
            return;
        }
        currentPlayId = uid;
        if (onMoveListener != null) {
            onMoveListener.onMoveTo(toDataSource(item));
        }
    }

    /**
     * The key of the item playing, null before any.
     */
    public String getCurrentPlayId() {
        return currentPlayId;
    }

    /**
     * The address of the item playing, null before any.
     */
    public String getCurrentPlayUrl() {
        Item item = currentPlayId == null ? null : find(currentPlayId);
        return item == null ? null : item.url;
    }

    /**
     * The text carried with the item playing (its id), null before any.
     */
    public String getCurrentMovieId() {
        Item item = currentPlayId == null ? null : find(currentPlayId);
        return item == null ? null : item.extra;
    }

    public void setOnMoveListener(OnMoveListener listener) {
        this.onMoveListener = listener;
    }

    /**
     * The item to play now: the one last moved to, else the first; null for an empty list.
     */
    public DataSource current() {
        Item item = currentPlayId == null ? null : find(currentPlayId);
        if (item == null && !items.isEmpty()) {
            item = items.get(0);
            currentPlayId = item.uid;
        }
        return item == null ? null : toDataSource(item);
    }

    private Item find(String uid) {
        for (Item item : items) {
            if (item.uid != null && item.uid.equals(uid)) {
                return item;
            }
        }
        return null;
    }

    private DataSource toDataSource(Item item) {
        DataSource source = new DataSource();
        source.setPlayUrlFromP2p(item.url);
        source.setPlayUrlFromService(item.url);
        source.setSid(item.uid);
        source.setExtra(item.extra);
        // The start position (getStartPos) applies to the next item only.
        source.setStartPos(getStartPos());
        setStartPos(0);
        return source;
    }

    private static final class Item implements Serializable {
        final String url;
        final String uid;
        final String extra;

        Item(String url, String uid, String extra) {
            this.url = url;
            this.uid = uid;
            this.extra = extra;
        }
    }
}
