/*
 * Stores the x and y floats of four named points: start, control1, control2 and end. The fields
 * are package-private, so code in the same package can read and write them without the accessors.
 * Each value defaults to 0f until it is set.
 */
package cn.belrafen.cinema.entity;

public class BezierEntity {
    float control1_x;
    float control1_y;
    float control2_x;
    float control2_y;
    float end_x;
    float end_y;
    float start_x;
    float start_y;

    public float getControl1_x() {
        return control1_x;
    }

    public float getControl1_y() {
        return control1_y;
    }

    public float getControl2_x() {
        return control2_x;
    }

    public float getControl2_y() {
        return control2_y;
    }

    public float getEnd_x() {
        return end_x;
    }

    public float getEnd_y() {
        return end_y;
    }

    public float getStart_x() {
        return start_x;
    }

    public float getStart_y() {
        return start_y;
    }

    public void setControl1_x(float control1_x) {
        this.control1_x = control1_x;
    }

    public void setControl1_y(float control1_y) {
        this.control1_y = control1_y;
    }

    public void setControl2_x(float control2_x) {
        this.control2_x = control2_x;
    }

    public void setControl2_y(float control2_y) {
        this.control2_y = control2_y;
    }

    public void setEnd_x(float end_x) {
        this.end_x = end_x;
    }

    public void setEnd_y(float end_y) {
        this.end_y = end_y;
    }

    public void setStart_x(float start_x) {
        this.start_x = start_x;
    }

    public void setStart_y(float start_y) {
        this.start_y = start_y;
    }
}
