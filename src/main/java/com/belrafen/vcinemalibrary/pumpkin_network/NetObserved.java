package com.belrafen.vcinemalibrary.pumpkin_network;

/**
 * Des : 被观察者
 */
public interface NetObserved {

    /**
     * 添加观察者（只处理网络变化的观察者）
     *
     * @param observer 观察者对象
     */
    void addNetObserver(NetObserver observer);
    /**
     * 添加观察者（只处理网络变化的观察者）
     *
     * @param observer 观察者对象
     */
    void addNetObserverUpdate(NetObserver observer);

    /**
     * 删除观察者
     *
     * @param observer 观察者对象
     */
    void removeNetObserver(NetObserver observer);

}
