/*
 * Loads the phone area list when the lifecycle owner is created and flattens it into one list in
 * which each group is followed by its children, the order PhoneAreaAdapter expects. Each child is
 * stamped with its group's key. The flat list and the group titles are published through two
 * LiveData.
 */
package cn.belrafen.cinema.activity.oversea.model

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.belrafen.cinema.activity.base.vm.PumpkinBaseViewModel
import cn.belrafen.cinema.activity.oversea.protocol.IRootData
import cn.belrafen.cinema.entity.oversea.OverSeaPhoneData
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance

import retrofit2.Call
import retrofit2.Response

/**
 * 描述：海外区号选择逻辑
 */
class OverseaSelectAreaVm : PumpkinBaseViewModel() {
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        fetchAreaList()
    }

    /*区号列表*/
    val areaListLiveData: LiveData<List<IRootData>> = MutableLiveData<List<IRootData>>()
    /*字母组列表*/
    val groupListLiveData: LiveData<Array<String>> = MutableLiveData<Array<String>>()

    private fun fetchAreaList() {
        getApiServiceInstance().fetchPhoneAreaList()
            .enqueue(object : BaseRetrofitCallBack<MutableList<OverSeaPhoneData>>() {
                override fun onSuccess(
                    call: Call<MutableList<OverSeaPhoneData>>,
                    response: Response<MutableList<OverSeaPhoneData>>,
                    entity: MutableList<OverSeaPhoneData>
                ) {
                    // On an empty response neither LiveData is set, so observers keep their
                    // earlier values.
                    if (entity.isEmpty()) {
                        return
                    }
                    val groups = ArrayList<String>()
                    val allList = ArrayList<IRootData>()
                    entity.forEach { group ->
                        allList.add(group)
                        // A group whose data is null is still added, with no child rows.
                        group.data?.forEach { child ->
                            child.areaKey = group.key
                            allList.add(child)
                        }
                        // Example: groups A with two children and B with one give [A, a1, a2, B,
                        // b1] and the titles [A's title, B's title].
                        groups.add(group.title)
                    }
                    (groupListLiveData as MutableLiveData<Array<String>>).setValue(groups.toTypedArray())
                    (areaListLiveData as MutableLiveData<List<IRootData>>).setValue(allList)
                }
            })
    }
}
