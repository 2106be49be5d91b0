/*
 * Ties the bound service's lifecycle to CodeGetUtil: the CodeAidlInterface proxy is stored when
 * the service connects and nulled when it disconnects.
 */
package cn.belrafen.cinema.utils

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.belrafen.view.aidl.CodeAidlInterface

class CodeAidlServiceConnection(private val codeGetUtil: CodeGetUtil) : ServiceConnection {

    override fun onServiceDisconnected(name: ComponentName) {
        codeGetUtil.aidlInterface = null
    }

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        // asInterface wraps the binder in a proxy, or returns the local object when the service
        // runs in the same process.
        codeGetUtil.aidlInterface = CodeAidlInterface.Stub.asInterface(service)
    }

}
