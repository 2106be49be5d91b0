/*
 * Sends each classify load through RequestManager and wraps the caller's listener in a callback
 * object that also holds this model, so results reach the listener through those callbacks.
 */
package cn.belrafen.cinema.activity.main.fragment.classify.model;

import cn.belrafen.cinema.network.RequestManager;

import com.alibaba.fastjson.JSONArray;

public class ClassifyModelImpl implements ClassifyModel {

	@Override
	public void loadClassifyList(int classifyType,int Spid,JSONArray contentArry,OnLoadClassifyListListener onLoadClassifyListListener) {
		RequestManager.get_category(classifyType,Spid,contentArry,new ClassifyCallback(this,onLoadClassifyListListener));
	}
	@Override
	public void loadClassifyList_new(New_OnLoadClassifyListListener onLoadClassifyListListener) {
		// The new load takes no parameters, and its callback reports to a
		// New_OnLoadClassifyListListener whose success type is ClassifyEntityResult_New.
		RequestManager.get_new_category(new NewClassifyCallback(this,onLoadClassifyListListener));
	}
}
