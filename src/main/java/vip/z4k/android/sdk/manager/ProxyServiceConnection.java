/*
 * Stores the bound supervisor's ISupervisor interface in the static ServiceProxy.supervisor field,
 * which ServiceProxy checks before falling back to CoreApi, and clears it when the connection is
 * lost.
 */
package vip.z4k.android.sdk.manager;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import vip.z4k.android.sdk.service.ISupervisor;

class ProxyServiceConnection implements ServiceConnection
{
    final ServiceProxy proxy;

    ProxyServiceConnection(ServiceProxy proxy)
    {
        this.proxy = proxy;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
        ServiceProxy.supervisor = ISupervisor.Stub.asInterface(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        ServiceProxy.supervisor = null;
    }
}
