/*
 * Holds one record of fifteen numbered string fields, a_0 through a_14, plus a_t and a list of
 * PlayLog entries, each exposed through a plain getter and setter. Nothing checks or converts
 * values, so unset fields read as null.
 */
package cn.belrafen.cinema.vclog;

import java.util.List;

/**
 * class : action log
 */

public class ActionLog {



    /**
     * The string fields a_0 through a_14 and a_t have no defaults or constraints; any string,
     * including null or empty, is stored as given.
     */
    private String a_0;

    private String a_1;

    private String a_2;

    private String a_3;

    private String a_4;

    private String a_5;

    private String a_6;

    private String a_7;

    private String a_8;

    private String a_9;

    private String a_10;

    private String a_11;

    private String a_12;

    private String a_13;

    private String a_14;

    private String a_t;

    /**
     * Kept by reference: setP stores the caller's list and getP returns that same list, so changes
     * made through either side show in the other.
     */
    private List<PlayLog> p;

    /**
     * Getters return the stored value unchanged, or null if the matching setter was never called.
     */
    public String getA_0() {
        return a_0;
    }

    public String getA_1() {
        return a_1;
    }

    public String getA_10() {
        return a_10;
    }

    public String getA_11() {
        return a_11;
    }

    public String getA_12() {
        return a_12;
    }

    public String getA_13() {
        return a_13;
    }

    public String getA_14() {
        return a_14;
    }

    public String getA_2() {
        return a_2;
    }

    public String getA_3() {
        return a_3;
    }

    public String getA_4() {
        return a_4;
    }

    public String getA_5() {
        return a_5;
    }

    public String getA_6() {
        return a_6;
    }

    public String getA_7() {
        return a_7;
    }

    public String getA_8() {
        return a_8;
    }

    public String getA_9() {
        return a_9;
    }

    public String getA_t() {
        return a_t;
    }

    public List<PlayLog> getP() {
        return p;
    }

    /**
     * Setters overwrite the previous value with no check, so passing null clears the field.
     */
    public void setA_0(String a_0) {
        this.a_0 = a_0;
    }

    public void setA_1(String a_1) {
        this.a_1 = a_1;
    }

    public void setA_10(String a_10) {
        this.a_10 = a_10;
    }

    public void setA_11(String a_11) {
        this.a_11 = a_11;
    }

    public void setA_12(String a_12) {
        this.a_12 = a_12;
    }

    public void setA_13(String a_13) {
        this.a_13 = a_13;
    }

    public void setA_14(String a_14) {
        this.a_14 = a_14;
    }

    public void setA_2(String a_2) {
        this.a_2 = a_2;
    }

    public void setA_3(String a_3) {
        this.a_3 = a_3;
    }

    public void setA_4(String a_4) {
        this.a_4 = a_4;
    }

    public void setA_5(String a_5) {
        this.a_5 = a_5;
    }

    public void setA_6(String a_6) {
        this.a_6 = a_6;
    }

    public void setA_7(String a_7) {
        this.a_7 = a_7;
    }

    public void setA_8(String a_8) {
        this.a_8 = a_8;
    }

    public void setA_9(String a_9) {
        this.a_9 = a_9;
    }

    public void setA_t(String a_t) {
        this.a_t = a_t;
    }

    public void setP(List<PlayLog> p) {
        this.p = p;
    }

}
