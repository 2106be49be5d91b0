/*
 * Contract for the two ways of loading the classification list: an older call that takes a type,
 * an id and a JSON array, and a newer call with no parameters.
 */
package cn.belrafen.cinema.activity.main.fragment.classify.model;

import com.alibaba.fastjson.JSONArray;

public interface ClassifyModel {
	void loadClassifyList(int classifyType,int Spid,JSONArray contentArry,OnLoadClassifyListListener onLoadClassifyListListener);
	void loadClassifyList_new(New_OnLoadClassifyListListener onLoadClassifyListListener);
}
