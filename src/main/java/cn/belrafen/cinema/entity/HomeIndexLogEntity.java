package cn.belrafen.cinema.entity;

/**
 * The items of one home row that are on screen, for the exposure log: from start (the first
 * visible item) over offset items (the number of visible children).
 */
public class HomeIndexLogEntity {

    private int start;
    private int offset;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * One past the last visible item.
     */
    public int getEnd() {
        return start + offset;
    }
}
