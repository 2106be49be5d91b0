/*
 * Runs ServiceProxy.initCoreService on its own thread, passing the app package name, the SDK data
 * directory and the JSON config that SdkManager.init built.
 */
package vip.z4k.android.sdk.manager;

import org.json.JSONObject;

import vip.z4k.android.sdk.config.ServiceConfig;

class CoreServiceStarter extends Thread
{
	final SdkManager manager;
	final JSONObject configJson;
	
	CoreServiceStarter(SdkManager manager, JSONObject json)
	{
		super();
		this.manager = manager;
		this.configJson = json;
	}
	
    @Override
    public void run()
    {
		ServiceProxy proxy = ServiceProxy.getInstance(manager.context);
        proxy.initCoreService(manager.getAppPackageName(),
				ServiceConfig.getAppDataDirectory(manager.context), 
				configJson.toString());
    }
}
