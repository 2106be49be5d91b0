/*
 * Keeps a client id in memory, backed by SharedPreferences, handled by the subclass, and by a file
 * under external storage. getClientId tries memory, then preferences, then the file, and creates
 * and saves a local id when all are empty. initClientId prefers preferences, then the file, and
 * otherwise asks generateClientIdFromService with this object as listener. The success and failure
 * callbacks then save the returned id, or fall back to a local one. Subclasses supply id creation,
 * preference storage, the service request and the localFindClientId hook.
 */
package com.belrafen.vcinemalibrary.utils;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.belrafen.vcinemalibrary.entity.authentication.OnGetClientIdListener;

public abstract class AbsClientManager implements OnGetClientIdListener {

    private static final String logTag = "AbsClientManager";

    private static final String clientIdFileName = "legend_town_cf07_coder";
    /**
     * The directory is computed once when the class loads; the full path is this directory plus
     * clientIdFileName.
     */
    private static final String storageDir = FileUtils.getExternalStoragePath() + "/Legend/town/";

    /**
     * client_id，用户的sessionId
     */
    private String clientId = "";

    /**
     * 保存clientId到指定的sp文件与文件中
     *
     * @param id client_id,用户的sessionId
     */
    private void saveClientId(String id) {
        // Only exceptions raised while starting the file write are caught here. The memory and
        // preference saves still run after such a failure.
        try {
            saveClientIdToFile(id);
        } catch (Exception e) {
            PkLog.d(logTag, "PERMISSION ERROR...");
        }
        setClientId(id);
        boolean saveSpSuccessful = saveClientIdToSharedPreferences(id);
        PkLog.d(logTag, "saveSessionIdToSharedPreferencesResult: " + saveSpSuccessful);
    }

    /**
     * 保存client_id到指定的文件路径
     *
     * @param id client_id
     */
    private void saveClientIdToFile(String id) {
        // Null or empty ids are never written to the file.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // The write runs on a new thread, so this method returns before the file is touched.
        ClientIdFileWriter task = new ClientIdFileWriter(this, id);
        new Thread(task).start();
    }

    /**
     * 保存client_id到指定文件
     *
     * @param clientId client_id
     */
    final boolean writeClientIdToFile(String clientId) {
        // Returns whatever FileUtils reports for the write. It is package-private and final so
        // same-package helpers can call it without a subclass changing the path.
        return FileUtils.writeFileFromString(storageDir + clientIdFileName, clientId);
    }

    /**
     * 保存client_id到内存区域
     *
     * @param id client_id
     */
    private void setClientId(String id) {
        PkLog.d(logTag, "SessionId: " + id);
        clientId = id;
    }

    /**
     * 获取用户的sessionId，重复调用此方法时，不会执行查找文件操作(性能问题)
     *
     * @return return client_id
     */
    public String getClientId() {
        // A non-empty cached id is returned at once, without reading preferences or the file.
        if (TextUtils.isEmpty(clientId)) {
            String spClientId = getClientIdFromSharedPreferences();// sp client_id
            // The preference value is assigned even when empty, so the file is consulted next in
            // that case.
            clientId = spClientId;
            if (TextUtils.isEmpty(clientId)) {
                String fileClientId;
                // A failed file read is ignored, leaving the id empty so a local one is created
                // below.
                try {
                    fileClientId = readClientIdFromFile();
                    clientId = fileClientId;
                } catch (Exception e) {
                }
            }
        }
        // Once every source is empty, a local id is made and saved to file, memory and
        // preferences. This method therefore returns empty only if createLocalClientId does.
        if (TextUtils.isEmpty(clientId)) {
            String localId = createLocalClientId();
            clientId = localId;
            saveClientId(clientId);
        }
        return clientId;
    }

    /**
     * init client id
     */
    public void initClientId() {
        String innerId = getClientIdFromSharedPreferences();
        String localId;
        String storageSessionId;
        boolean save;
        if (!TextUtils.isEmpty(innerId)) {
            PkLog.d(logTag, "innerId is not null");
            localId = innerId;
            storageSessionId = innerId;
            save = false;
            // With a preference id, the hook runs and the same id is copied to the file on a
            // background thread. save stays false because preferences already hold it.
            localFindClientId();
            saveInnerClientIdAsync(innerId);
        } else {
            PkLog.d(logTag, "innerId is null");
            save = true;
            // This read is not inside a try, so an exception from FileUtils propagates out of
            // initClientId.
            storageSessionId = readClientIdFromFile();
            PkLog.d(logTag, "get storage client id -------->" + storageSessionId);
            if (TextUtils.isEmpty(storageSessionId)) {
                PkLog.d(logTag, "storageSessionId is null,generate a new id from service");
                localId = "";
                // Returns without setting the memory id. Here an id is stored only if the service
                // path later calls onGetClientIdSuccess or onGetClientIdFailure on this listener.
                generateClientIdFromService(this);
                return;
            } else {
                localId = storageSessionId;
                localFindClientId();
                PkLog.d(logTag, "storageSessionId is not null,SessionId = storageSessionId");
            }
        }
        setClientId(localId);
        if (save) {
            // An id recovered from the file is also written back into preferences.
            boolean saveSpSuccessful = saveClientIdToSharedPreferences(localId);
            PkLog.d(logTag, "saveSessionIdToSharedPreferencesResult: " + saveSpSuccessful);
        }
    }

    /**
     * 初始化时根据指定地址创建用户的sessionId,但是在获取失败时，如果没有id时，会创建一个本地id
     *
     * @return return local client id
     */
    protected abstract String createLocalClientId();

    /**
     * 保存id
     *
     * @param id client_id
     * @return 是否保存成功
     */
    protected abstract boolean saveClientIdToSharedPreferences(String id);

    /**
     * 从sp或者内存读取client_id
     *
     * @return return client_id
     */
    protected abstract String getClientIdFromSharedPreferences();

    @Override
    public void onGetClientIdSuccess(String clientId) {
        // A service id goes through saveClientId, so it reaches the file, memory and preferences.
        saveClientId(clientId);
    }

    @Override
    public void onGetClientIdFailure() {
        // The first failure raises the count from 0 to 1 and may save a local id. Every later
        // failure, with the count at 1 or more, calls onFailedToGetIdThreeTimes instead.
        if (failureCount >= 1) {
            onFailedToGetIdThreeTimes();
            return;
        }
        failureCount++;
        PkLog.d(logTag, "onGetClientIdFailure clientId = " + clientId);
        // A local id is created only when no id is already held in memory.
        if (TextUtils.isEmpty(clientId)) {
            saveClientId(createLocalClientId());
        }
    }

    /**
     * Called from initClientId right after an id is found in preferences or the file, before the
     * memory id is set.
     */
    protected abstract void localFindClientId();

    /**
     * failed count.
     */
    private int failureCount = 0;

    /**
     * 再次获取id失败时调用
     */
    protected abstract void onFailedToGetIdThreeTimes();

    /**
     * Called only from initClientId when preferences and the file both give no id.
     */
    protected abstract void generateClientIdFromService(OnGetClientIdListener viewListener);

    /**
     * save client id.
     *
     * @param innerId client id.
     */
    private void saveInnerClientIdAsync(@NonNull String innerId) {
        // An empty id throws even though @NonNull is declared; initClientId only calls this with a
        // non-empty id.
        if (TextUtils.isEmpty(innerId)) {
            throw new NullPointerException("this method for innerSessionId not null");
        }
        InnerClientIdSaver task = new InnerClientIdSaver(this, innerId);
        new Thread(task).start();
    }

    /**
     * 从文件中读取clientId
     *
     * @return id
     */
    final String readClientIdFromFile() {
        // The full path is logged before reading; the result is whatever FileUtils returns for
        // that path.
        PkLog.d(logTag, "clent id address: " + storageDir + clientIdFileName);
        return FileUtils.readFile2String(storageDir + clientIdFileName);
    }
}
