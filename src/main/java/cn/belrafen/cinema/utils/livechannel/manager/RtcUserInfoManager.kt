/*
 * Keeps one shared in-memory list of channel user entries, reached through
 * getRtcUserInfoManagerInstances, whose synchronized lazy builds the manager on first call so
 * every caller gets the same instance. Adds, removes, clears and lookups all take one private
 * lock. Add, remove and index lookups match entries by the entity's equals, while findUserInfoById
 * matches on the userId string. findUserInfoAll returns the backing list itself without taking the
 * lock.
 */
package cn.belrafen.cinema.utils.livechannel.manager

import android.text.TextUtils
import cn.belrafen.cinema.utils.livechannel.entity.RtcJoinChannelResultEntity
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

/**
 * @description 用户列表管理类，包括新增用户信息 查询用户位置列表 查询自己的信息
 */
private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RtcUserInfoManager() }
fun getRtcUserInfoManagerInstances(): RtcUserInfoManager {
    return lazyInstance.value
}

class RtcUserInfoManager {

    private val userInfoList = mutableListOf<RtcJoinChannelResultEntity>()
    private val lock = Any()


    //获取整个用户列表
    fun findUserInfoAll(): MutableList<RtcJoinChannelResultEntity> {
        return userInfoList
    }

    //添加新的用户或者新的位信息
    fun addOrUpdateUserInfo(userInfo: RtcJoinChannelResultEntity?) {
        synchronized(lock) {
            userInfo?.let {
                // An entry equal to an existing one replaces it at the same position, so the list
                // order stays stable; otherwise it is appended at the end.
                if(userInfoList.contains(it)) {
                    val index = userInfoList.indexOf(it)
                    userInfoList[index] = it
                } else {
                    userInfoList.add(it)
                }
            }
        }
    }

    fun destroy() { synchronized(lock) { userInfoList.clear() } }

    //移除用户或者位信息
    fun removeUserInfo(userInfo: RtcJoinChannelResultEntity?) {
        synchronized(lock) { userInfo?.let { userInfoList.remove(it) } }
    }

    //找到该用户相应位置信息
    fun indexOfUserList(uInfo: RtcJoinChannelResultEntity?):Int{
        synchronized(lock) {
            // Returns -1 both for a null argument and for an entry not in the list.
            return if(uInfo!=null) userInfoList.indexOf(uInfo) else -1
        }
    }


    fun findUserInfoById(userId: String?): RtcJoinChannelResultEntity? {
        synchronized(lock) {
            // Null or empty ids return null without scanning the list.
            if (TextUtils.isEmpty(userId)) return null
            var resultUser: RtcJoinChannelResultEntity? = null
            for (uInfo in userInfoList) {
                // The first entry with a matching userId wins if several share it.
                if (TextUtils.equals(userId, uInfo.userId)) {
                    resultUser = uInfo
                    break
                }
            }
            return resultUser
        }
    }
    //获得自己的信息
    fun findUserInfoForSelf(): RtcJoinChannelResultEntity? = findUserInfoById(UserInfoGlobal.getInstance().userId.toString())
}
