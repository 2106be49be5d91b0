/*
 * Runs a network diagnosis: an AsyncTask first fetches DNS information, then the handler walks the
 * CDN list one entry at a time, resolving each play domain, pinging it, and downloading a resolved
 * play URL from its download domain. Each finished CDN's map goes into cdnResults, and every step
 * moves on by posting MSG_NEXT_CDN, so only one CDN is in flight at once. When the list runs out,
 * MSG_COMPLETE adds the results to params, serialises them to JSON and passes them with the DNS
 * match flag to the callback. startDiag must run first, because it fills params, context and the
 * list; stopDiag sets the stop flag, cancels running tasks and drops queued messages.
 */
package cn.belrafen.cinema.netdiagnosis;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.belrafen.cinema.entity.NetDiagEntity;
import cn.belrafen.cinema.entity.cdndata.MoviceInfo;
import cn.belrafen.cinema.entity.cdndata.NewCdnInfoEntity;
import cn.belrafen.cinema.utils.NetworkUtils;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welrafen.api.http.callback.parse.GsonInstance;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 执行网络诊断相关命令工具
 */
public class NetDiagUtils {
    private final String tag = NetDiagUtils.class.getSimpleName();

    private static NetDiagUtils instance;
    private Context context;

    private List<NewCdnInfoEntity> cdnList;
    private Callback callback;

    /**
     * Message codes handled by the handler below; the whole CDN loop advances only through these
     * two.
     */
    private final int MSG_NEXT_CDN = 1000;//诊断下一个cdn
    private final int MSG_COMPLETE = 1002;//诊断完成
    private Handler handler;
    private final int PING_COUNT = 3;//ping3次

    /**
     * 当前cdn诊断信息
     */
    private Map<String, Object> currentCdnInfo = null;
    /**
     * 所有cdn诊断结果
     */
    private List<Map<String, Object>> cdnResults;

    /**
     * Reused across runs and cleared in startDiag; it holds userID, userPhone, playInfo, envInfo,
     * dnsInfo and finally cdnInfo.
     */
    private Map<String, Object> params;//参数
    private NetDiagAsyncTask netDiagTask;//dnsTask

    private GetFileDownloadInfo fileDownloader = null;//下载task

    /**
     * Index of the next CDN to diagnose; diagNext increments it right after starting a CDN.
     */
    private int cdnIndex = 0;//当前执行的是第几个cdn
    private boolean stopped = false; //外部停止标志
    /**
     * Set only by parseDnsResult and reset to false in startDiag.
     */
    private boolean matched = false; //dns与ip是否匹配成功

    private NetDiagUtils() {
        // A Handler built without a Looper binds to the thread that first calls getInstance, so
        // all diagnosis steps run on that thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_NEXT_CDN:
                        diagNext();
                        break;
                    case MSG_COMPLETE:
                        // A stopped run never reaches the callback, and cdnIndex is reset to 0
                        // here and at the start of each run.
                        if (!stopped) {
                            // cdnResults holds only CDNs whose download finished; entries skipped
                            // for an empty domain, failed DNS, empty download domain or unresolved
                            // URL are absent.
                            params.put("cdnInfo", cdnResults);
                            PkLog.e("TTTTTT", "iiiiii:" + params.get("userID"));
                            if (callback != null) {
                                callback.completeDiag(toJsonString(params), matched);
                            }

                            cdnIndex = 0;
                        }
                        break;
                }
                return false;
            }

        });
    }

    /**
     * Lazily creates one shared instance, so its fields are shared between runs.
     */
    public static NetDiagUtils getInstance() {
        if (instance == null) {
            synchronized (NetDiagUtils.class) {
                if (instance == null) {
                    instance = new NetDiagUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 诊断cdn
     *
     * @param cdnInfoEntity 要诊断的cdn
     */
    private void diagnoseCdn(NewCdnInfoEntity cdnInfoEntity) {

        // cdnResults is created only in the DNS callback, so a CDN reached before that is skipped.
        if (cdnResults == null) {
            handler.sendEmptyMessage(MSG_NEXT_CDN);
            return;
        }
        String play_cnd_url = cdnInfoEntity.play_cnd_url;// 播放域名
        final String  downloadCndUrl = cdnInfoEntity.download_cnd_url;// 下载域名

        if (TextUtils.isEmpty(play_cnd_url)) {
            //有可能域名为空，则忽略本条
            handler.sendEmptyMessage(MSG_NEXT_CDN);
            return;
        }

        // Ping and DNS need the bare host, so the http/https prefix is stripped first.
        final String url = NetworkUtils.delUrlHttpOrHttpsTag(play_cnd_url);

        GetDnsInfo getDnsInfo = new GetDnsInfo();
        getDnsInfo.parseDns(context, url, new GetDnsInfo.DnsDomainParseLisener() {
            @Override
            public void parseResult(GetDnsInfo.DnsInfo dnsInfo) {
                // A failed DNS lookup drops this CDN and moves on without recording anything.
                if (dnsInfo == null) {
                    handler.sendEmptyMessage(MSG_NEXT_CDN);
                    return;
                }
                // currentCdnInfo is a shared field replaced for each CDN; the ping and download
                // callbacks write into it, which works only because one CDN runs at a time.
                currentCdnInfo = dnsInfo.toMap();
                //dns信息返回之后
                //1.获取Ping详细
                //2.去执行文件下载详细
                Ping.start(url, PING_COUNT, new MyOutput(), new Ping.Callback() {
                    @Override
                    public void complete(Ping.Result res) {

                        // An empty or missing ping output becomes an empty string, so
                        // parsePingResult returns an empty list instead of failing.
                        String result = "";
                        if (res != null && !TextUtils.isEmpty(res.result)){
                            result = res.result;
                        }

                        PkLog.i(tag, "pingInfo:" + result.toString());
                        currentCdnInfo.put("pingInfo", parsePingResult(result));

                        // With no download domain the ping data gathered so far is discarded,
                        // because the map is added to cdnResults only in the download callback.
                        if (TextUtils.isEmpty(downloadCndUrl)) {
                            //没有下载域名，则忽略本条
                            handler.sendEmptyMessage(MSG_NEXT_CDN);
                            return;
                        }
                        fileDownloader = new GetFileDownloadInfo(context, new GetFileDownloadInfo.DownloadLisener() {
                            @Override
                            public void callback(GetFileDownloadInfo.FileDonwloadInfo fileDonwloadInfo) {
                                currentCdnInfo.put("fileDownloadInfo", fileDonwloadInfo.toMap());
                                PkLog.i(tag, "fileDownInfo:" + fileDonwloadInfo.toString());
                                cdnResults.add(currentCdnInfo);
                                handler.sendEmptyMessage(MSG_NEXT_CDN);
                            }
                        });

                        PkLog.i(tag,"解析前：" + downloadCndUrl);
                        // The download domain is turned into a playable URL, passing a 3*60*1000
                        // value; a null map means no URL could be resolved.
                        Map<String,Object> playMap = PumpkinAppGlobal.getPlayUrlByCDN(downloadCndUrl, 3*60*1000L);

                        if(playMap!=null){
                            String downloadUrl = playMap.get("play_url").toString();

                            PkLog.i(tag, "解析后：" + downloadUrl);
                            fileDownloader.execute(downloadUrl);
                        }else{
                            // Shows a toast and skips this CDN so the loop still reaches
                            // completion.
                            ToastUtil.showToast("数据错误",2000);
                            handler.sendEmptyMessage(MSG_NEXT_CDN);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns an empty string if Gson throws, so the callback always gets a non-null string.
     */
    private String toJsonString(Map<String, Object> map){
        String dnsInfo = "";
        try {
            Gson gson = new Gson();
            dnsInfo = gson.toJson(map);
        }catch (Exception e){
            e.printStackTrace();
        }
        return dnsInfo;
    }

    /**
     * matched becomes true only when the JSON has isMatch equal to "1"; for example
     * {"isMatch":"0"} leaves it at the false set by startDiag.
     */
    private void parseDnsResult(String dnsJsonStr){
        if(TextUtils.isEmpty(dnsJsonStr)){
            matched = false;
            //dns与ip未匹配
            return;
        }

        try{
            DnsCheckResult dnsCheckResult = GsonInstance.getGson().fromJson(dnsJsonStr, DnsCheckResult.class);
            if(dnsCheckResult!=null && !TextUtils.isEmpty(dnsCheckResult.getIsMatch())) {
                if(dnsCheckResult.getIsMatch().equals(String.valueOf(1))){
                    matched = true;
                }
            }

        }catch (Exception e){
            e.printStackTrace();
            matched = false;
        }

    }

    /**
     * Gson target for the DNS check JSON; only isMatch is read by this class.
     */
    private static class DnsCheckResult{

        private String ip;
        private String ipArea;
        private String dns;
        private String dnsArea;
        private String isMatch;

        /**
         * Builds a Gson TypeToken for ArrayList so a JSON array maps to a list of these objects.
         */
        public static List<DnsCheckResult> parseList(String json){

            Type type = new TypeToken<ArrayList<DnsCheckResult>>(){}.getType();
            Gson gson = new Gson();
            return gson.fromJson(json,type);
        }

        public String getDns() {
            return dns;
        }

        public String getDnsArea() {
            return dnsArea;
        }

        public String getIp() {
            return ip;
        }

        public String getIpArea() {
            return ipArea;
        }

        public String getIsMatch() {
            return isMatch;
        }

        public void setDns(String dns) {
            this.dns = dns;
        }

        public void setDnsArea(String dnsArea) {
            this.dnsArea = dnsArea;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setIpArea(String ipArea) {
            this.ipArea = ipArea;
        }

        public void setIsMatch(String isMatch) {
            this.isMatch = isMatch;
        }
    }

    /**
     * 解析ping详细
     *
     * @return 非空的各行结果
     */
    private List<String> parsePingResult(String result) {

        // Splits on newlines and keeps non-empty lines, e.g. "a\n\nb" gives ["a","b"]; empty input
        // gives an empty list.
        List<String> pingInfo = new ArrayList<>();
        if (TextUtils.isEmpty(result)) {
            return pingInfo;
        }

        String[] resultArray = result.split("\n");

        int length = resultArray.length;
        String temp;
        for (int i = 0; i < length; i++) {
            temp = resultArray[i];
            if (!TextUtils.isEmpty(temp)) {
                pingInfo.add(temp);
            }
        }

        return pingInfo;
    }

    /**
     * 去诊断下一个cdn
     */
    private void diagNext() {
        if (cdnList == null) {
            handler.sendEmptyMessage(MSG_COMPLETE);
            return;
        }

        // A stop request is honoured here, between CDNs, by jumping to completion.
        if (cdnList.size() <= cdnIndex || stopped) {
            handler.sendEmptyMessage(MSG_COMPLETE);
        } else {
            // The increment happens before any message from diagnoseCdn is handled, because
            // messages run later on the same looper.
            diagnoseCdn(cdnList.get(cdnIndex));
            cdnIndex++;
        }
    }

    /**
     * 执行网络诊断
     *
     * @param context      上下文
     * @param userID       用户ID
     * @param userPhone    用户phone
     * @param playUrlInfos 播放域名信息
     * @param callback     网络诊断结果执行完之后回调
     */
    public void startDiag(Context context, String userID, String userPhone, List<NewCdnInfoEntity> playUrlInfos, MoviceInfo playInfo, Callback callback) {


        // Resetting these lets the shared instance be reused for a new run after a previous one
        // finished or was stopped.
        stopped = false;
        cdnIndex = 0;

        if (params == null) {
            params = new HashMap<>();
        }
        params.clear();

        matched = false;

        this.context = context;
        this.cdnList = playUrlInfos;
        this.callback = callback;

        params.put("userID", userID);
        params.put("userPhone", userPhone);
        //影片信息
        if (playInfo == null) {
            // A missing movie info is replaced by an empty MoviceInfo so playInfo is always
            // present in the report.
            playInfo = new MoviceInfo();
        }
        params.put("playInfo", playInfo.toMap());
        //设备信息
        GetEnvInfo getEnvInfo = new GetEnvInfo();
        params.put("envInfo", getEnvInfo.getDevInfo(context).toMap());

        //dns信息
        netDiagTask = new NetDiagAsyncTask(netDiagCallback);
        netDiagTask.execute();
    }

    public void stopDiag(){
        // Callbacks already in flight may still post MSG_NEXT_CDN; diagNext then posts
        // MSG_COMPLETE, which skips the callback because of this flag.
        stopped = true;

        if(netDiagTask!=null && netDiagTask.getStatus()==AsyncTask.Status.RUNNING){
            netDiagTask.cancel(true);
        }

        if(fileDownloader!=null && fileDownloader.getStatus()==AsyncTask.Status.RUNNING){
            fileDownloader.cancel(true);
        }

        // Dropping queued messages stops the loop from advancing and keeps MSG_COMPLETE from
        // firing.
        if(handler!=null){
            handler.removeMessages(MSG_NEXT_CDN);
            handler.removeMessages(MSG_COMPLETE);
        }
    }

    public interface Callback {
        void completeDiag(String diagInfo,boolean matched);
    }

    /**
     * Entry point of the CDN loop: records the DNS result, creates a fresh cdnResults list and
     * either finishes at once for an empty list or starts the first CDN.
     */
    private NetDiagAsyncTask.NetDiagCallback netDiagCallback = new NetDiagAsyncTask.NetDiagCallback() {
        @Override
        public void getNetDiag(NetDiagEntity netDiagEntity) {
            // A null result is replaced by an empty entity so the calls below still run.
            if (netDiagEntity == null) {
                netDiagEntity = new NetDiagEntity();
            }

            String dns_content = "";
            try {
                dns_content = netDiagEntity.getDns();
                PkLog.i(tag, "dnsInfo dns:" + netDiagEntity.getDns());
                PkLog.i(tag, "dnsInfo ip:" + netDiagEntity.getIp());
            }catch (Exception e){
                e.printStackTrace();
            }
            parseDnsResult(dns_content);
            params.put("dnsInfo", netDiagEntity.getDns());

            cdnResults = new ArrayList<>();

            if (cdnList == null || cdnList.size() <= 0) {
                handler.sendEmptyMessage(MSG_COMPLETE);
            } else {
                handler.sendEmptyMessage(MSG_NEXT_CDN);
            }
        }
    };
}
