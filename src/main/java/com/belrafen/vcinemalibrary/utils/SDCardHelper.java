/*
 * Sums storage byte counts over the volumes reported by StorageUtils.getStorageData, and checks
 * whether a path exists. Both size methods walk the volume list and skip any path containing "usb"
 * in any case. Among the rest, the last mounted removable volume with a nonzero total goes to
 * sdPath, and the last mounted non-removable one goes to usbPath. The StatFs figures of those two
 * picks are then added; an empty path contributes 0, so a missing kind of volume does not fail.
 */
package com.belrafen.vcinemalibrary.utils;

import android.content.Context;

import com.belrafen.vcinemalibrary.entity.StorageBean;

import java.io.File;
import java.util.ArrayList;

/** 
 * @ClassName: SDCardHelper 
 * 
 * @desc SDCard 辅助
 * 
 */
public class SDCardHelper {
    
    // 获取SD卡存储的内存容量
    public static long getTotalMemorySize(Context context){
        // 内置卡
        ArrayList<StorageBean> listData = StorageUtils.getStorageData(context);
        String sdPath = "";
        String usbPath = "";
        long totalSize = 0L;
        // getStorageData returns null when reflection fails; both paths then stay "" and the
        // result is 0.
        if (listData != null && listData.size() > 0) {
            for (StorageBean storageBean : listData) {
                if (!storageBean.getPath().toLowerCase().contains("usb".toLowerCase()) && !storageBean.getPath().contains("Usb")) {
                    // The state must equal the string "mounted" (Environment.MEDIA_MOUNTED). A
                    // volume whose StatFs total is 0 is not picked.
                    if (storageBean.getRemovable() && storageBean.getMounted().equals("mounted") && StorageUtils.getTotalSize(storageBean.getPath()) > 0) {
                        sdPath = storageBean.getPath();
                    }
                    if (!storageBean.getRemovable() && storageBean.getMounted().equals("mounted") && StorageUtils.getTotalSize(storageBean.getPath()) > 0) {
                        usbPath = storageBean.getPath();
                    }
                }
            }
        }
        // For example, an internal volume of 64 GB and a card of 32 GB give 96 GB in bytes.
        totalSize += StorageUtils.getTotalSize(usbPath);
        totalSize += StorageUtils.getTotalSize(sdPath);
        return totalSize;
    }

    /**
     * 获取可用空间
     */
    public static long getOccupyMemorySize(Context context){
        // 内置卡
        ArrayList<StorageBean> listData = StorageUtils.getStorageData(context);
        String sdPath = "";
        String usbPath = "";
        long occupySize = 0L;
        if (listData != null && listData.size() > 0) {
            for (StorageBean storageBean : listData) {
                if (!storageBean.getPath().toLowerCase().contains("usb".toLowerCase()) && !storageBean.getPath().contains("Usb")) {
                    if (storageBean.getRemovable() && storageBean.getMounted().equals("mounted") && StorageUtils.getTotalSize(storageBean.getPath()) > 0) {
                        sdPath = storageBean.getPath();
                    }
                    if (!storageBean.getRemovable() && storageBean.getMounted().equals("mounted") && StorageUtils.getTotalSize(storageBean.getPath()) > 0) {
                        usbPath = storageBean.getPath();
                    }
                }
            }
        }
        StorageUtils.getTotalSize(usbPath);
        // The result adds the available (free) bytes of the two picks. For example, 10 GB plus 5
        // GB free gives 15 GB.
        occupySize += StorageUtils.getAvailableSize(usbPath);
        StorageUtils.getTotalSize(sdPath);
        occupySize += StorageUtils.getAvailableSize(sdPath);
        return occupySize;
    }
    
    /**
     * True when a file (or folder) exists at the given path.
     */
    public static boolean isFileExist(String filePath) {
        // A null path gives false without touching the file system.
        return filePath != null && new File(filePath).exists();
    }
}
