/*
 * Single-method callback that asks an implementer to refresh the self tab's info.
 */
package cn.belrafen.cinema.activity.main.fragment.self;

public interface OnChangeTabSelfInfoListener {

    void refreshTabSelfInfo();

}
