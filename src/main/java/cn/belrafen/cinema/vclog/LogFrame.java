/*
 * Pairs a list of ActionLog records, a, with one CommonLog, t; both start null and are stored and
 * returned by reference.
 */
package cn.belrafen.cinema.vclog;

import java.util.List;

/**
 * class : log
 */

public class LogFrame {

    private List<ActionLog> a;

    private CommonLog t;

    public List<ActionLog> getA() {
        return a;
    }

    public CommonLog getT() {
        return t;
    }

    public void setA(List<ActionLog> a) {
        this.a = a;
    }

    public void setT(CommonLog t) {
        this.t = t;
    }
}
