/*
 * Presenter contract holding a nullable view and model; unBindView nulls both references.
 */
package cn.belrafen.cinema.activity.base

interface BaseMvpPresent<T : BaseMvpView, K : BaseMvpModel> {
    
    fun unBindView(){
        baseMvpModel = null;
        baseMvpView = null;
    }
    
    //接受View引用
    var baseMvpView: T?
    //创建model
    var baseMvpModel: K?
}
