/*
 * Builds the SSLSocketFactory used for HTTPS and caches it in a static field. The certificates
 * come from the LitePal database, or from the bundled raw certificate if the database holds none.
 * The factory trusts only the certificates placed in its key store. init stores a context and
 * callback and starts a download of a new certificate archive through DownloadUtil, handing the
 * result to CertificateDownloadCallback. appCertificateError reruns init and clears the cached
 * factory in its onSuccess, so the next getSSLSocketFactory call rebuilds it from the updated
 * store.
 */
package com.belrafen.vcinemalibrary.request;

import android.content.Context;

import com.belrafen.vcinemalibrary.R;
import com.belrafen.vcinemalibrary.entity.NewCertificationBean;
import com.belrafen.vcinemalibrary.entity.NewCertificationMd5;
import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.DownloadUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.litepal.LitePal;

/**
 * 1、下载新证书
 * 2、更新本地证书
 * 3、App初始化创建SSLSocketFactory
 */
public class CertificateManager {


    private static CertificateManager instance;

    /**
     * A static cache written by initSSLSocketFactory on every build. getSSLSocketFactory rebuilds
     * it only while it is null.
     */
    private static SSLSocketFactory socketFactory;
    private static final String TAG = "CertificateManager";

    /**
     * Stored by init. The context is handed to DownloadUtil and the manager itself to the download
     * callback.
     */
    InitCompleteCallback callback;
    Context context;

    private CertificateManager() {

    }

    public static CertificateManager getInstance() {
//每次调用getInstance 都需要进行判断  如果单例已经存在就不需要进行阻塞加锁的操作了
        if (instance == null) {
            //保证单例的创建过程是唯一的
            synchronized (CertificateManager.class) {
                if (instance == null) {
                    instance = new CertificateManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取SSLSocketFactory，优先使用本地下载的证书，否则使用项目里的证书
     */
    public static SSLSocketFactory getSSLSocketFactory(Context context) {
        List<InputStream> inputStreams;
        try {
            // Builds the factory once. Later calls return the cached one until
            // appCertificateError's success path resets it to null.
            if (socketFactory == null) {
                PkLog.d(TAG, "mSocketFactory is null");
                inputStreams = getInstance().getInputStreams();
                // Stored certificates take priority, and the raw resource is used only when the
                // database has none.
                if (inputStreams == null || inputStreams.size() == 0) {
                    PkLog.d(TAG, "inputStreams == null--->" + (inputStreams == null) + "inputStreams.size()--->" + inputStreams.size());
                    PkLog.d(TAG, "本地没有找到证书，用项目里的");
                    socketFactory = initSSLSocketFactory(loadRawFileCertificates(context, R.raw.new_certificate));
                } else {
                    PkLog.d(TAG, "本地找到证书,用本地下载的");
                    socketFactory = createSocketFactory(inputStreams);
                }
            } else {
                PkLog.d(TAG, "mSocketFactory is not null");
            }
            // A failure in certificate parsing, key store or TLS setup is printed, and null is
            // returned.
            return socketFactory;
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the whole stream as UTF-8 text line by line and ends every line, including the last,
     * with a newline. An IOException mid-read returns what was read so far.
     */
    public static String getString(InputStream input) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(input, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuilder sb = new StringBuilder("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 更新证书之后需要重新初始化socketFactory
     */
    public void appCertificateError() {
        // Uses the static PumpkinManager.mContext rather than a context passed in.
        init(PumpkinManager.mContext, new InitCompleteCallback() {
            @Override
            public void onSuccess() {
                socketFactory = null;
            }

            @Override
            public void onFail() {

            }
        });
    }

    public static SSLSocketFactory initSSLSocketFactory(Collection<? extends Certificate> certs)
            throws CertificateException, KeyStoreException, IOException,
            NoSuchAlgorithmException, KeyManagementException {
        // A null or empty collection returns null without touching the cached socketFactory.
        if (certs == null || certs.size() <= 0) {
            return null;
        }
        SSLContext sslContext;

        CertificateFactory.getInstance("X.509");
        String keyStoreType = KeyStore.getDefaultType(); // "BKS|JKS
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        // load(null) creates an empty key store, so only the certificates added below are trusted.
        keyStore.load(null);
        int index = 0;
        for (Certificate cert : certs) {
            // Aliases are the positions as text, so three certificates go in as "0", "1" and "2"
            // and none overwrites another.
            String certificateAlias = Integer.toString(index++);
            keyStore.setCertificateEntry(certificateAlias, cert);
        }

        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);
        sslContext = SSLContext.getInstance("TLS");
        // 只信任keyStore中的证书
        sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());

        // Also updates the static cache, so a direct call replaces the factory that
        // getSSLSocketFactory returns.
        socketFactory = sslContext.getSocketFactory();
        return socketFactory;
    }

    /**
     * 读取raw目录下的证书文件，生成证书集合
     */
    public static Collection<? extends Certificate> loadRawFileCertificates(Context context, int id) throws CertificateException {
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        // The finally block closes the resource stream whether parsing succeeds or throws.
        InputStream in = context.getResources().openRawResource(id);
        try {
            return cf.generateCertificates(in);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取本地证书集合
     */
    public List<InputStream> getInputStreams() {
        //在这里获取本地已经保存的证书内容集合
        PkLog.d(TAG, "initInputString");
        List<InputStream> list = new ArrayList<>();
        // Each stored row's text becomes one in-memory stream. createSocketFactory reads one
        // certificate from each stream, so only the first certificate in a row is used.
        List<NewCertificationBean> cer = LitePal.findAll(NewCertificationBean.class);
        PkLog.d(TAG, "cer list " + (cer == null ? "null" : cer.size()));
        for (int i = 0; i < cer.size(); i++) {
            PkLog.d(TAG, "host " + cer.get(i).getHost());
            PkLog.d(TAG, "content " + cer.get(i).getContent());
            try {
                list.add(new ByteArrayInputStream(cer.get(i).getContent().getBytes("UTF-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public void init(Context context, InitCompleteCallback callback) {
        PkLog.d(TAG, "init");
        this.callback = callback;
        this.context = context;
        downloadMd5File();
    }

    private void downloadMd5File() {
        PkLog.d(TAG, "downloadMd5File");
        downloadNewCertificationFile();
    }

    /**
     * Set before the download starts, so a second init while a download runs only replaces context
     * and callback.
     */
    boolean isDownloading;

    private void downloadNewCertificationFile() {
        if (isDownloading) {
            PkLog.d(TAG, " The latest certificate is downloading ");
            return;
        }
        // The start time is handed to the download callback together with this manager.
        long l = System.currentTimeMillis();
        PkLog.d(TAG, "downloadNewCertificationFile ");
        isDownloading = true;
        DownloadUtil.get().download(context, "https://open-api.certs.example/ssl_certificates/aph-202006.zip", "cimport/",
                "aph-202006.zip",
                new CertificateDownloadCallback(this, l));
    }

    private String getLocalMd5() {
        // Reads only the row with id 1, so a single stored MD5 value is consulted.
        NewCertificationMd5 md5 = LitePal.find(NewCertificationMd5.class, 1L);
        if (md5 == null) {
            PkLog.d(TAG, "getLocalMd5 = null");
            return null;
        }
        PkLog.d(TAG, "getLocalMd5 " + md5.getMd5());
        return md5.getMd5();
    }

    /**
     * 把客户端从本地读取的证书、或者是服务器下发的证书内容，以
     * inputstream 的形式传递进来，即可创建SSLSocketFactory
     */
    static SSLSocketFactory createSocketFactory(List<InputStream> inputStreams) throws CertificateException, KeyStoreException,
            IOException, NoSuchAlgorithmException, KeyManagementException {
        if (inputStreams == null || inputStreams.size() <= 0) {
            return null;
        }
        // Reads one certificate per stream. A stream that fails to parse aborts the whole build
        // with CertificateException.
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        List<Certificate> list = new ArrayList<>();
        for (InputStream inputStream : inputStreams) {
            Certificate cer = cf.generateCertificate(inputStream);
            list.add(cer);
        }
        socketFactory = initSSLSocketFactory(list);
        return socketFactory;
    }

    /**
     * Completion hooks passed to init. appCertificateError's onSuccess clears the cached factory,
     * and its onFail does nothing.
     */
    public interface InitCompleteCallback {
        void onSuccess();

        void onFail();
    }
}
