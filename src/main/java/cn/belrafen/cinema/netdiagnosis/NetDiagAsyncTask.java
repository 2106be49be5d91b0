/*
 * Reads the local IP and the DNS check result off the main thread and hands them to a callback as
 * a NetDiagEntity. doInBackground calls getIP, which takes the first address from DNS.local(),
 * then getDNS, which returns DNS.check(); onPostExecute delivers the entity only if a callback was
 * given.
 */
package cn.belrafen.cinema.netdiagnosis;

import android.os.AsyncTask;

import cn.belrafen.cinema.entity.NetDiagEntity;

//  Description : 诊断网络
public class NetDiagAsyncTask extends AsyncTask<Void,Void,NetDiagEntity> {

    private NetDiagCallback callback ;

    public NetDiagAsyncTask(NetDiagCallback callback) {
        this.callback = callback;
    }

    public interface NetDiagCallback{
        void getNetDiag(NetDiagEntity entity);
    }

    public String getDNS() throws RuntimeException {
        return DNS.check();
    }

    public String getIP() throws RuntimeException {
        String[] ips = DNS.local();
        // Returns null when no local address is found, and that null is stored as the IP.
        if (null != ips && ips.length > 0) {
            return ips[0];
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected NetDiagEntity doInBackground(Void... voids) {
        String localIP = null;
        String dns = "";
        try{
            localIP = getIP();
            dns = getDNS();
        }catch (RuntimeException ex){
            ex.printStackTrace();
            NetDiagEntity netDiagEntity = new NetDiagEntity();
            netDiagEntity.setIp("");
            netDiagEntity.setDns(dns);
            return netDiagEntity;
        }
        NetDiagEntity netDiagEntity = new NetDiagEntity();
        netDiagEntity.setIp(localIP);
        netDiagEntity.setDns(dns);
        return netDiagEntity;
    }

    @Override
    protected void onPostExecute(NetDiagEntity netDiagEntity) {
        if (null != callback) {
            callback.getNetDiag(netDiagEntity);
        }
        super.onPostExecute(netDiagEntity);
    }
}
