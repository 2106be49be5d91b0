/*
 * Routes SDK calls to the P2P core, through the bound ISupervisor once ProxyServiceConnection has
 * set it and otherwise through CoreApi when that is set; with neither, these calls return -1, 0,
 * false or null, or do nothing. getUrl is the main path: it hands out a local P2P URL only after
 * the core reports P2P enabled, a positive data port passes the proxy check and the core returns a
 * new URL, and in every other case returns the source URL unchanged. initCoreService and
 * releaseCoreService start, bind, unbind and stop SupervisorService with the singleton's Context.
 * The supervisor handle, domain map and prefix are static and shared.
 */
package vip.z4k.android.sdk.manager;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vip.z4k.android.sdk.config.ServiceConfig;
import vip.z4k.android.sdk.service.ISupervisor;
import vip.z4k.android.sdk.service.SupervisorService;
import vip.z4k.android.sdk.util.Base64Utils;
import vip.z4k.android.sdk.util.HttpRequest;
import vip.z4k.android.sdk.wrapper.CoreApi;

public class ServiceProxy
{
    private static final String TAG = "TitanSDK";
    /**
     * Written by ProxyServiceConnection on bind and cleared on disconnect; every forwarding method
     * tests it first.
     */
    static ISupervisor supervisor = null;
    private static CoreApi coreApi = null;

    public final static boolean mServiceEnable = true;
    
    private ServiceConnection serviceConnection = new ProxyServiceConnection(this);
    
    /**
     * Any URL starting with rtmp is treated as rtmp; all others, https included, are reported as
     * http.
     */
    private static String getUrlScheme(String url)
    {
        if (url.startsWith("rtmp"))
            return "rtmp";

        return "http";
    }

    /**
     * Only the literal text ystunnelenable=0 disables the tunnel; ystunnelenable=1 or no parameter
     * counts as enabled.
     */
    private static boolean isTunnelEnabled(String originUrl)
    {
        Pattern p = Pattern.compile("ystunnelenable=0");
        Matcher matcher = p.matcher(originUrl);

        return !matcher.find();
    }

    private static String stripTunnelEnable(String originUrl)
    {
        Pattern p = Pattern.compile("[\\?&]?ystunnelenable(=)?[0-1]?(&)?");
        Matcher matcher = p.matcher(originUrl);

        if (matcher.find())
        {
            String m = matcher.group();
            String r = "";

            // Keeps one separator so the query stays valid, e.g. ?ystunnelenable=1&x=2 becomes
            // ?x=2 and &ystunnelenable=0&y=3 becomes &y=3, while a trailing &ystunnelenable=0 is
            // dropped outright; only the first match is replaced.
            if (m.startsWith("&") && m.endsWith("&"))
                r = "&";
            else
            if (m.startsWith("?") && m.endsWith("&"))
                r = "?";

            originUrl = matcher.replaceFirst(r);            
        }

        return originUrl;
    }

    private Context context;
    private boolean released = false;
    /**
     * Static, so setPrefix on any instance changes what getPrefix returns on all of them.
     */
    private static int prefix;

    /**
     * Returns the backend's result, or -1 when the supervisor call throws or no backend is set.
     */
    public static int clearUploadRlim()
    {
    	if (null != supervisor)
        {
            try
            {
                return supervisor.clearUploadRlim();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return -1;
            }
        }
    	else if (coreApi != null)
        {
            return coreApi.clearUploadRlimWrapper();
        }

        return -1;
    }
    
    private static HashMap<String, String> domainMap = new HashMap<String, String>();
    		 
	public static String convertUrlByDefault(String originUrl){
		if(domainMap.size() > 0){
			String domainKey = "";
			String domainValue = "";
			for(Map.Entry<String, String> entrys : domainMap.entrySet()){
				domainKey = entrys.getKey();
				if(originUrl.contains(domainKey)){
					domainValue = entrys.getValue();
					break;
				}
			}

			originUrl = originUrl.replace(domainKey, domainValue);
		}else if(originUrl.indexOf("rtmp://")!=-1){
			originUrl = "http://rtmpp2p"+originUrl.substring(originUrl.indexOf("."),originUrl.length());
		}
		return originUrl;
	}
    
    public static int getDataport()
    {
        if (null != supervisor)
        {
            try
            {
                return supervisor.getDataPort();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return -1;
            }
        }
        else if (coreApi != null)
        {
            return coreApi.getDataPortWrapper();
        }

        return -1;
    }

    public static int getUploadRlim()
    {
        if (null != supervisor)
        {
            try
            {
                return supervisor.getUploadRlim();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return -1;
            }
        }
        else if (coreApi != null)
        {
            return coreApi.getUploadRlimWrapper();
        }

        return -1;
    }
    
    private static ServiceProxy instance = null;
    /**
     * Returns null until getInstance(Context) has run once.
     */
    public static ServiceProxy getInstance()
    {
        return instance;
    }
    /**
     * Creates the singleton on first use and on every call replaces its Context with the one
     * given, so service start, stop and bind use the latest caller's Context.
     */
    public static ServiceProxy getInstance(Context context)
    {
        if(instance == null) {
        	instance = new ServiceProxy(context);
        }
        instance.context = context;

        return instance;
    }
    
    public static String getPeerId()
    {
        if (null != supervisor)
        {
            try
            {
                return supervisor.getPeerId();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return null;
            }
        }
        else if (coreApi != null)
        {
            return coreApi.getPeerIdWrapper();
        }

        return null;
    }

    /**
     * Returns origin_url whenever a gate fails: P2P enable must be exactly 1, the data port
     * positive, and the proxy check on that port must pass.
     */
    public static String getUrl(String origin_url, String characteristic_flag, String characteristic_file_id, String vod_sym
    		, String type, HashMap<String, String> headers, String option)
    {
        int p2p_ok = 0;
        String p2p_url = null;
        String origin_scheme;
        
        origin_scheme = getUrlScheme(origin_url);
        p2p_ok = isP2pEnable();
        if (1 != p2p_ok)
        {
            Log.e(TAG, String.format("p2p disabled<1>: p2p enable=%d", p2p_ok));
            return origin_url;
        }

        int proxy_port = getDataport();
        if (proxy_port <= 0)
        {
            Log.e(TAG, String.format("p2p disabled<2>: dataport=%d", proxy_port));
            return origin_url;
        }

        if (!HttpRequest.checkProxy(proxy_port, 500, 500, "{\"ping\":\"pong\"}", 500))
        {
            Log.e(TAG, "p2p disabled<3>: proxy found");
            return origin_url;
        }

    	// Built before conversion but appended only to a successful P2P URL, never to the returned
    	// source URL.
    	String optionStr = (option == null) ? "" : "&option=" + Base64Utils.urlEscape(option);

        if (null != supervisor)
        {
            try
            {
                p2p_url = supervisor.getUrl(origin_url, vod_sym, type, "", origin_scheme);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            catch (UnsatisfiedLinkError e)
            {
                e.printStackTrace();
            }
        }
        else if (coreApi != null)
        {
            p2p_url = coreApi.getUrlV3Wrapper(origin_url, vod_sym, type, "", origin_scheme);
        }

        // A null, empty or unchanged result counts as failure, so the source URL is used.
        if (TextUtils.isEmpty(p2p_url) || TextUtils.equals(p2p_url, origin_url))
        {
            Log.e(TAG, "p2p disabled<4>: invalid inner url");
            return origin_url;
        }
        p2p_url += optionStr;
        Log.d(TAG, String.format("p2p url: %s -> %s", origin_url, p2p_url));            

        return p2p_url;    	
    }
      
    public static boolean isConvertUrl()
    {
        if (null != supervisor)
        {
            try
            {
                return supervisor.isConvertUrl();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return false;
            }
        }
        else if (coreApi != null)
        {
            return coreApi.isConvertUrlWrapper();
        }

        return false;
    }

    /**
     * Gives 0 on failure or with no backend; getUrl proceeds only on exactly 1.
     */
    public static int isP2pEnable()
    {
        if (null != supervisor)
        {
            try
            {
                return supervisor.isP2pEnable();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return 0;
            }
        }
        else if (coreApi != null)
        {
            return coreApi.isP2pEnableWrapper();
        }

        return 0;
    }

    /**
     * Does nothing when no backend is set or the supervisor call throws.
     */
    public static void setUploadRlim(int rate)
    {
        if (null != supervisor)
        {
            try
            {
                supervisor.setUploadRlim(rate);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else if (coreApi != null)
        {
            coreApi.setUploadRlimWrapper(rate);
        }
    }

    public ServiceProxy(Context context)
    {
        this.context = context;
    }
    
    public void addDomainMap(String domain, String converted_domain){
    	domainMap.put(domain, converted_domain);
    }
    
    /**
     * Asks the core, keyed by the SDK data directory, whether the caller is on its core thread; a
     * reply of 0 means yes. With no backend the answer is false.
     */
    public boolean checkThisThreadIsMainThread()
    {
        if (null != supervisor)
        {
            // stays true when the supervisor call fails
            boolean isCoreThread = true;
            try
            {
                if (supervisor.checkIsCoreThread(
                    ServiceConfig.getAppDataDirectory(context)) != 0)
                {
                    isCoreThread = false;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            catch (UnsatisfiedLinkError e)
            {
                e.printStackTrace();
            }
            return isCoreThread;
        }
        else if (coreApi != null)
        {
            return coreApi.checkIsCoreThreadWrapper(
                ServiceConfig.getAppDataDirectory(context)) == 0;
        }
        
        return false;
    }
    
    public int getPrefix()
    {
    	return prefix;
    }
    
    /**
     * Stops any running SupervisorService so it starts anew with the current cust_configs extra,
     * then starts and binds it. Binding completes asynchronously, so supervisor stays null and
     * calls fall back to CoreApi until ProxyServiceConnection receives the binder. Returns
     * START_CORE_SERVICE_SUCCESS unconditionally.
     */
    public int initCoreService(String packageName, String dataDir, String cust_configs)
    {
        Intent coreService = new Intent(context, SupervisorService.class);
        context.stopService(coreService);

        coreService.putExtra("cust_configs", cust_configs);
        context.startService(coreService);
        context.bindService(coreService, serviceConnection, Context.BIND_AUTO_CREATE);

        return ServiceConfig.START_CORE_SERVICE_SUCCESS;
    }

    /**
     * Unbinds before stopping; Context.unbindService throws IllegalArgumentException if this
     * connection is not bound, so this should follow initCoreService.
     */
    public int releaseCoreService()
    {
        Intent coreService = new Intent(context, SupervisorService.class);
        context.unbindService(serviceConnection);
        context.stopService(coreService);

        released = true;

        return 0;
    }
    
    /**
     * Returns the supervisor's reply, or -1 if it throws or no backend is set; the CoreApi result
     * is returned directly.
     */
    public int setBatteryValue(int value)
    {
        int ret = -1;

        if (null != supervisor)
        {
            try
            {
                ret = supervisor.setBattery(value);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            catch (UnsatisfiedLinkError e)
            {
                e.printStackTrace();
            }
        }
        else if (coreApi != null)
        {
            return coreApi.setBatteryWrapper(value);
        }

        return ret;
    }
    
    /**
     * Same pattern as setBatteryValue, passing MB to the core as the quota.
     */
    public int setLsmQuota(int MB)
    {
        int ret = -1;

        if (null != supervisor)
        {
            try
            {
                ret = supervisor.setQuota(MB);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            catch (UnsatisfiedLinkError e)
            {
                e.printStackTrace();
            }
        }
        else if (coreApi != null)
        {
            return coreApi.setQuotaWrapper(MB);
        }

        return ret;
    }
    
    /**
     * Same fallback and -1 default as setBatteryValue.
     */
    public int setNetworkType(int type)
    {
        int ret = -1;

        if (null != supervisor)
        {
            try
            {
                ret = supervisor.setNetWork(type);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            catch (UnsatisfiedLinkError e)
            {
                e.printStackTrace();
            }
        }
        else if (coreApi != null)
        {
            return coreApi.setNetWorkWrapper(type);
        }

        return ret;
    }
    
    public void setPrefix(int priority)
    {
    	ServiceProxy.prefix = priority;
    }
}
