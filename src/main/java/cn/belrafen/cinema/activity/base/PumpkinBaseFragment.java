/*
 * Abstract fragment base that adds no members of its own to BaseFragment2.
 */
package cn.belrafen.cinema.activity.base;

public abstract class PumpkinBaseFragment extends BaseFragment2 {

}
