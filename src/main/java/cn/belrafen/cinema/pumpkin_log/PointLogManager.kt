/*
 * Sends click actions through VCLogGlobal, each with a fixed code and two PageManager pages. The
 * three calls that carry data build a HashMap inline, with an element_id key and their arguments,
 * instead of using ElementManager.
 */
package cn.belrafen.cinema.pumpkin_log

import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal

/**
 * Holds no fields, so separate instances log in the same way.
 */
class PointLogManager {


    fun clickClearText(){
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0010", PageManager.P0603(), PageManager.P0603(),null)
    }

    fun clickPointSearch(tag_name:String,tag_id:String){
        // clickPointSearch and clickRecommendItemToSearch build the same E0944 map with tag_name
        // and tag_id; they differ only in click code and source page.
        val params=HashMap<String,String>()
        params["element_id"]="E0944"
        params["tag_name"]=tag_name
        params["tag_id"]=tag_id
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1464", PageManager.P0602(), PageManager.P0603(),params)
    }


    fun clickBack(){
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0236", PageManager.P0603(), PageManager.P0602(),null)
    }

    fun clickChange(){
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1463", PageManager.P0602(), PageManager.P0602(),null)
    }

    fun clickRecommendItemToSearch(tag_name:String,tag_id:String){
        val params=HashMap<String,String>()
        params["element_id"]="E0944"
        params["tag_name"]=tag_name
        params["tag_id"]=tag_id
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1470", PageManager.P0603(), PageManager.P0603(),params)
    }

    fun clickItemToMovieDetail(movie_id:String){
        val params=HashMap<String,String>()
        params["element_id"]="E0006"
        params["movie_id"]=movie_id
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1465", PageManager.P0603(), PageManager.P0066(movie_id),params)
    }
}
