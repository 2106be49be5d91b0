/*
 * Service-side implementation of the ISupervisor stub that forwards each incoming call to the
 * owning service's CoreApi and returns its result unchanged. Only initYunshang adds anything: it
 * looks up this app's native library directory and inserts it as the second argument. Every call
 * reads service.coreApi, which onCreate assigns. Android runs onCreate before onBind, and onBind
 * is what hands this binder out.
 */
package vip.z4k.android.sdk.service;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.RemoteException;

class SupervisorBinder extends ISupervisor.Stub {
    final SupervisorService service;
    SupervisorBinder(SupervisorService Service) {
        super();
        this.service = Service;
    }

    @Override
    public int checkIsCoreThread(String input) throws RemoteException {
        // Remote calls arrive here on binder threads, so the wrapper can be entered from several
        // threads at once.
        return service.coreApi.checkIsCoreThreadWrapper(input);
    }

    @Override
    public int clearUploadRlim() {
        return service.coreApi.clearUploadRlimWrapper();
    }

    @Override
    public int getDataPort() {
        return service.coreApi.getDataPortWrapper();
    }

    @Override
    public String getPeerId() {
        return service.coreApi.getPeerIdWrapper();
    }

    @Override
    public int getUploadRlim() {
        return service.coreApi.getUploadRlimWrapper();
    }

    @Override
    public String getUrl(String value1, String value2, String value3, String value4, String value5) {
        return service.coreApi.getUrlV3Wrapper(value1, value2, value3, value4, value5);
    }

    @Override
    public int initYunshang(String value1, String value2, String value3) throws RemoteException {
        try {
            // Looks up this app's own package with flags 0. nativeLibraryDir is the directory
            // where the platform installed the app's native libraries.
            ApplicationInfo appInfo = service.self.getPackageManager().getApplicationInfo(service.self.getPackageName(), 0);
            // The wrapper's arguments, in order: the first string, the native library directory,
            // the second string, the third string.
            return service.coreApi.initYunshangV5Wrapper(value1, appInfo.nativeLibraryDir, value2, value3);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // -1 is returned only when the package lookup throws; otherwise the wrapper's value is
        // returned as is.
        return -1;
    }

    @Override
    public boolean isConvertUrl() {
        return service.coreApi.isConvertUrlWrapper();
    }

    @Override
    public int isP2pEnable() {
        return service.coreApi.isP2pEnableWrapper();
    }

    @Override
    public int releaseYunshang() throws RemoteException {
        return service.coreApi.releaseYunshangWrapper();
    }

    @Override
    public int setBattery(int level) throws RemoteException {
        return service.coreApi.setBatteryWrapper(level);
    }

    @Override
    public int setNetWork(int netType) throws RemoteException {
        return service.coreApi.setNetWorkWrapper(netType);
    }

    @Override
    public int setQuota(int bitRate) throws RemoteException {
        return service.coreApi.setQuotaWrapper(bitRate);
    }

    @Override
    public void setUploadRlim(int limit) {
        // Nothing goes back to the caller here; the transaction replies with only the exception
        // marker.
        service.coreApi.setUploadRlimWrapper(limit);
    }

    @Override
    public String versionJni() throws RemoteException {
        return service.coreApi.versionJniWrapper();
    }

    @Override
    public String versionYunshang() throws RemoteException {
        return service.coreApi.versionYunshangWrapper();
    }
}
