/*
 * Wraps one string value; getValue turns an unset or null value into an empty string.
 */
package cn.belrafen.cinema.entity.home;

public class HomeAdExtendValueEntity {

    private String value;

    public String getValue() {
        return value == null ? "" : value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
