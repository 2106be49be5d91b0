/*
 * Collects SDK settings, then init packs them into a JSON object and starts the core service on a
 * CoreServiceStarter thread; release stops it only while running is set. Customer id, httpdns
 * server and vendor go into config as soon as they are set, while the other fields are copied into
 * config only at init, so later changes to them wait for the next init. addDomainMap bypasses
 * config and writes straight into ServiceProxy's shared domain map.
 */
package vip.z4k.android.sdk.manager;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class SdkManager
{
	private static SdkManager instance = null;
	private static final String TAG = "p2p";
	private static boolean initialized = false;
	/**
	 * Static, so shared by every SdkManager object; set by init and cleared by release.
	 */
	private static boolean running = false;
	Context context;
	
	private int customerId = 0;
	private int diskQuota = 1000;
	private int localDataPort = 0;
	private int pauseTimeout = 0;
	private int sleepTimeout = 0;
	private ArrayList<String> httpHeaderBypassKeys = new ArrayList<String>();
	/**
	 * Sent only once setVendor puts it into config; init does not copy this default.
	 */
	private String vendor = "vipz4k";
	private String httpDnsInterface = "";
	private ArrayList<String> cacheDomains = new ArrayList<String>();
	private HashMap<String, Object> config = new HashMap<String, Object>();
	
	private SdkManager(Application application)
	{
		context = application.getApplicationContext();
	}
	public SdkManager(Context context)
	{
		this.context = context;
	}
	
    /**
     * Only the first call's argument is used; later calls of either overload return the existing
     * instance whatever they pass.
     */
    public static SdkManager getInstance(Application application)
    {
        if (null == instance)
        {
            instance = new SdkManager(application);
        }

        return instance;
    }
    
    public static SdkManager getInstance(Context context)
    {
        if (null == instance)
        {
            instance = new SdkManager(context);
        }

        return instance;
    }
    
    public void addCacheDomain(String domain)
    {
    	cacheDomains.add(domain);
    }
    
    public void addDomainMap(String domain, String converted_domain)
    {
    	ServiceProxy.getInstance(context).addDomainMap(domain, converted_domain);
    }
    
    public void addHttpHeaderBypassKey(String key)
    {
    	httpHeaderBypassKeys.add(key);
    }
    
    public String getAppPackageName()
    {
    	return context.getPackageName();
    }
    
    /**
     * Each call rebuilds the JSON from the current fields and launches another starter, which
     * restarts the service.
     */
    public void init()
    {
    	/* Translate the config props into a hash data set. */
		config.put("cache_httpdns_domains", cacheDomains);
		config.put("disk_quota", diskQuota);
		config.put("httpd_port", localDataPort);
		config.put("pause_timeout", pauseTimeout);
		config.put("sleep_timeout", sleepTimeout);
		config.put("http_header_bypass_keys", httpHeaderBypassKeys);
    	
    	// The two ArrayLists become JSON arrays under their keys.
    	JSONObject json = new JSONObject(config);
    	
    	running = true;
    	
    	Thread starter = new CoreServiceStarter(this, json);
    	starter.start();
    }
    
    public void release()
    {
    	if(running)
    	{
    		ServiceProxy proxy = ServiceProxy.getInstance(context);
    		proxy.releaseCoreService();
    	}
    	
    	running = false;
    }
    
	/**
	 * 设置用户ID
	 **/
    public void setCustomerID(int id)
    {
    	customerId = id;
    	config.put("customer_id", customerId);
    }
    
    /**
     * 设置SDK缓存文件占用的磁盘大小配额
     **/
    public void setDiskQuota(int quota)
    {
    	diskQuota = quota;
    }
    
    /**
     * 设置httpdns服务器的地址
     **/
    public void setHttpDNSInterface(String address)
    {
    	httpDnsInterface = address;
    	config.put("httpdns_server", httpDnsInterface);
    }
    
    /**
     * 设置SDK监听的本地端口号
     **/
    public void setLocalDataPort(int port)
    {
    	localDataPort = port;
    }
    
    /**
     * 设置播放暂停后SDK停止工作的时间
     **/
    public void setPauseTimeout(int timeout)
    {
    	pauseTimeout = timeout;
    }
    
    public void setSleepTimeout(int timeout)
    {
    	sleepTimeout = timeout;
    }
    
    public void setVendor(String v)
    {
    	vendor = v;
    	config.put("vendor", vendor);
    }
}
