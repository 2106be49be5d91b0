/*
 * Reads storage volume details and StatFs sizes, and formats byte counts as text. getStorageData
 * gets StorageManager's volume list through reflection, then reads each volume's path, removable
 * flag and state. Only volumes in the mounted state get their total and available bytes from
 * getTotalSize and getAvailableSize, and formatted text from fmtSpace. The results are collected
 * as StorageBean objects. The size methods return 0 for an empty path or any StatFs failure, and
 * getStorageData returns null when reflection fails, so callers must check for null.
 */
package com.belrafen.vcinemalibrary.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import androidx.core.os.EnvironmentCompat;

import com.belrafen.vcinemalibrary.entity.StorageBean;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * @ClassName: StorageUtils
 */
public class StorageUtils {
    /** 1KB=1024 */
    public static final int A_KB = 1024;
    /**
     * A_KB * A_KB is computed in int and then widened to long. A_GB is 1073741824, which still
     * fits in an int, so nothing overflows.
     */
    public static final long A_MB = A_KB * A_KB;
    public static final long A_GB = A_KB * A_KB * A_KB;

    private static final String TAG = "StorageUtils";

    /**
     * 格式化数据
     * 
     * @param size 字节数
     * @return 格式化后的字符串
     */
    public static String fmtSpace(long size) {
        // Sizes of 0 or below print as "0". For example, 1610612736 bytes is 1.5 GB and prints as
        // "1.50G"; values under 1 MB fall through to the K case.
        if (size <= 0)
            return "0";
        double value = (double) size;
        if ((value / A_GB) >= 1)
            return String.format("%.2fG", value / A_GB);
        if ((value / A_MB) >= 1)
            return String.format("%.2fM", value / A_MB);
        return String.format("%.2fK", (double) (size / A_KB));
    }

    /**
     * 获取可用空间
     */
    public static long getAvailableSize(String path) {
        long blockSize = 0;
        long availableBlocks = 0;

        // A null or empty path returns 0 before StatFs is created.
        if (path == null || "".equals(path)) {
            return 0;
        }
        int SDK_INT = Build.VERSION.SDK_INT;

        try {
            StatFs statFS = new StatFs(path);
            // The long getters exist from API 18 and keep block counts of large volumes from
            // overflowing an int. Older systems use the int getters.
            if (SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = statFS.getBlockSizeLong();
                availableBlocks = statFS.getAvailableBlocksLong();
            } else {
                blockSize = statFS.getBlockSize();
                availableBlocks = statFS.getAvailableBlocks();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        // Free bytes are block size times available blocks, for example 4096 × 1,000,000 =
        // 4,096,000,000.
        return blockSize * availableBlocks;
    }

    public static ArrayList<StorageBean> getStorageData(Context pContext) {
        StorageManager mStorageManager = (StorageManager) pContext.getSystemService(Context.STORAGE_SERVICE);
        Method getVolumeList;

        int SDK_INT = Build.VERSION.SDK_INT;

        try {
            // getVolumeList is reached by reflection. Its result is an array handled through
            // java.lang.reflect.Array.
            getVolumeList = mStorageManager.getClass().getMethod("getVolumeList");
            Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");

            Method getPath = null;
            // From API 30 the path comes from StorageVolume.getDirectory, so getPath is looked up
            // only below that level and otherwise stays null.
            if (SDK_INT < Build.VERSION_CODES.R) {
                getPath = storageVolumeClazz.getMethod("getPath");
            }
            Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
            Method getState = null;
            // getState is looked up only above API 19. When it is missing, the state is derived
            // from Environment further down.
            if(SDK_INT > Build.VERSION_CODES.KITKAT) {
                try {
                    getState = storageVolumeClazz.getMethod("getState");
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }

            Object result = getVolumeList.invoke(mStorageManager);
            final int length = Array.getLength(result);
            ArrayList<StorageBean> listData = new ArrayList<StorageBean>();
            for (int i = 0; i < length; i++) {
                Object storageVolumeElement = Array.get(result, i);
                // A null element ends the scan and returns the volumes gathered so far, so any
                // later volumes are not listed.
                if (storageVolumeElement == null) {
                    return listData;
                }
                String path = "";
                if (SDK_INT >= Build.VERSION_CODES.R) {
                    File directory = ((StorageVolume) storageVolumeElement).getDirectory();
                    // getDirectory is null for a volume with no mounted directory, and the path
                    // then stays "".
                    path = directory != null ? directory.getAbsolutePath() : "";
                } else {
                    path = (String) getPath.invoke(storageVolumeElement);
                }
                boolean removable = (Boolean) isRemovable.invoke(storageVolumeElement);
                String state = null;
                if (getState != null) {
                    state = (String) getState.invoke(storageVolumeElement);
                } else {
                    if (SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        state = Environment.getStorageState(new File(path));
                    } else {
                        //API 19 以下使用
                        if (removable) {
                            state = EnvironmentCompat.getStorageState(new File(path));
                        } else {
                            // Below API 19, a non-removable volume is assumed to be mounted.
                            state = Environment.MEDIA_MOUNTED;
                        }
                    }
                }
                long totalSieze = 0L;
                long availableSize = 0L;
                String fmtTotal = "";
                String fmtAvailable = "";
                // Unmounted volumes keep 0 sizes and empty formatted text, but are still added to
                // the list.
                boolean isMounted = state.equals(Environment.MEDIA_MOUNTED);
                if (isMounted) {
                    totalSieze = StorageUtils.getTotalSize(path);
                    availableSize = StorageUtils.getAvailableSize(path);
                    fmtTotal = StorageUtils.fmtSpace(totalSieze);
                    fmtAvailable = StorageUtils.fmtSpace(availableSize);
                }
                StorageBean bean = new StorageBean();
                bean.setAvailableSize(availableSize);
                bean.setTotalSize(totalSieze);
                bean.setMounted(state);
                bean.setPath(path);
                bean.setRemovable(removable);
                listData.add(bean);
            }
            return listData;
        }catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any reflection or runtime failure is printed and ends in null instead of a partial list.
        return null;
    }

    /**
     * 获取存储卡的总容量
     */
    public static long getTotalSize(String path) {
        long blockSize = 0;
        long availableBlocks = 0;

        // A null or empty path returns 0, which lets SDCardHelper pass "" for a volume it did not
        // find.
        if (path == null || "".equals(path)) {
            return 0;
        }
        int SDK_INT = Build.VERSION.SDK_INT;

        try {
            StatFs statFS = new StatFs(path);
            if (SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = statFS.getBlockSizeLong();
                availableBlocks = statFS.getBlockCountLong();
            } else {
                blockSize = statFS.getBlockSize();
                availableBlocks = statFS.getBlockCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        // Total bytes are block size times block count, for example 4096 × 15,625,000 =
        // 64,000,000,000.
        return blockSize * availableBlocks;
    }
}
