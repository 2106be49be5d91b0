/*
 * Switches the app's launcher entry by enabling exactly one of twelve activity aliases and
 * disabling the rest, and reports which alias is active. Icon ids are lowercase MD5 hex strings of
 * fixed names: mLauncherList is the whitelist and mAliasList holds the alias suffixes. The two
 * lists are not index-aligned, because changLauncherIcon writes out each id-to-alias pair by hand.
 * For example, the third id in mLauncherList enables SplashActivity7, not SplashActivity2. The
 * stored current id is read from SPUtils once, when the object initializes.
 */
package cn.belrafen.cinema.utils

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import cn.belrafen.cinema.utils.ToastUtil
import com.belrafen.vcinemalibrary.utils.SPUtils

/**
 * 切换桌面图标的管类
 */
object ChangeLauncherIconUtil {
    /**
     * Read once at object initialization, so later writes to the stored preference are not seen
     * unless this field is reassigned. If nothing is stored, it falls back to the hash of the
     * first whitelisted name.
     */
    var currentLauncherIcon: String =
        SPUtils.getInstance().getString(
            Constants.CURRENT_LAUNCHER_ICON,
            EncryptUtils.encryptMD5ToString("app_icon_nanguatoulogo1_1").lowercase()
        )
    /**
     * Whitelist checked by changLauncherIcon. Each entry is lowercased because every comparison in
     * this object is exact string equality against lowercase hashes.
     */
    var mLauncherList: ArrayList<String> = arrayListOf(
        EncryptUtils.encryptMD5ToString("app_icon_nanguatoulogo1_1").lowercase(),
        EncryptUtils.encryptMD5ToString("app_icon_nanguaapphuiyuan2").lowercase(),
        EncryptUtils.encryptMD5ToString("app_icon_nanguaapphuiyuan").lowercase(),
        EncryptUtils.encryptMD5ToString("app_icon_nanguaapphuiyuan6").lowercase(),
        EncryptUtils.encryptMD5ToString("app_icon_nanguaapphuiyuan4").lowercase(),
        EncryptUtils.encryptMD5ToString("app_icon_nanguaapphuiyuan3").lowercase(),
        EncryptUtils.encryptMD5ToString("app_icon_nanguaapphuiyuan5").lowercase(),
        EncryptUtils.encryptMD5ToString("app_icon_nanguaapphuiyuan1").lowercase(),
        EncryptUtils.encryptMD5ToString("app_icon_2024guoqing").lowercase(),
        EncryptUtils.encryptMD5ToString("app_icon_2024wanshengjie").lowercase(),
        EncryptUtils.encryptMD5ToString("app_icon_2024ganenjie").lowercase(),
        EncryptUtils.encryptMD5ToString("app_icon_2025chunjie").lowercase(),
    )

    /**
     * Suffixes are appended to the package name plus a dot. Their order decides which alias
     * getCurLauncherComponentName reports when more than one qualifies.
     */
    var mAliasList: ArrayList<String> = arrayListOf<String>(
        "DefaultSplashActivity",
        "SplashActivity1",
        "SplashActivity2",
        "SplashActivity3",
        "SplashActivity4",
        "SplashActivity5",
        "SplashActivity6",
        "SplashActivity7",
        "SplashActivity8",
        "SplashActivity9",
        "SplashActivity10",
        "SplashActivity11",
    )

    var disabledList: ArrayList<String> = arrayListOf<String>("IN2010")

    /**
     * Sets all twelve aliases explicitly, each to ENABLED or DISABLED, so none is left in the
     * DEFAULT state afterwards. DONT_KILL_APP keeps the running process alive while components
     * change. Example: passing the hash of app_icon_2024guoqing enables only SplashActivity8 and
     * disables the other eleven.
     */
    fun changLauncherIcon(
        context: Context,
        packageManager: PackageManager,
        launcherIcon: String
    ) {
        //如果id不在启动图标集合id里面，则直接不允许修改
        if (!mLauncherList.contains(launcherIcon)) {
            // The early return comes before any component state changes. Without it, an unknown id
            // would match no alias and all twelve would be disabled.
            ToastUtil.showToast("升级后才可使用哦")
            return
        }

        AppWidgetNoImageCheckUtil.clearTag()

        // The default alias is paired with the same hash used as the fallback for
        // currentLauncherIcon.
        packageManager.setComponentEnabledSetting(
            ComponentName(context, context.packageName + ".DefaultSplashActivity"),
            if (TextUtils.equals(
                    EncryptUtils.encryptMD5ToString("app_icon_nanguatoulogo1_1").lowercase(),
                    launcherIcon)
            )
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            else
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )

        packageManager.setComponentEnabledSetting(
            ComponentName(context, context.packageName + ".SplashActivity1"),
            if (TextUtils.equals(EncryptUtils.encryptMD5ToString("app_icon_nanguaapphuiyuan2").lowercase(),
                    launcherIcon)
            )
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            else
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )

        // The pairing here does not follow list position: SplashActivity2 takes the huiyuan6 id,
        // which is the fourth entry in mLauncherList.
        packageManager.setComponentEnabledSetting(
            ComponentName(context, context.packageName + ".SplashActivity2"),
            if (TextUtils.equals(EncryptUtils.encryptMD5ToString("app_icon_nanguaapphuiyuan6").lowercase(),
                    launcherIcon)
            )
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            else
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )

        packageManager.setComponentEnabledSetting(
            ComponentName(context, context.packageName + ".SplashActivity3"),
            if (TextUtils.equals(EncryptUtils.encryptMD5ToString("app_icon_nanguaapphuiyuan4").lowercase(),
                    launcherIcon)
            )
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            else
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )

        packageManager.setComponentEnabledSetting(
            ComponentName(context, context.packageName + ".SplashActivity4"),
            if (TextUtils.equals(EncryptUtils.encryptMD5ToString("app_icon_nanguaapphuiyuan3").lowercase(),
                    launcherIcon)
            )
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            else
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )

        packageManager.setComponentEnabledSetting(
            ComponentName(context, context.packageName + ".SplashActivity5"),
            if (TextUtils.equals(EncryptUtils.encryptMD5ToString("app_icon_nanguaapphuiyuan5").lowercase(),
                    launcherIcon)
            )
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            else
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )

        packageManager.setComponentEnabledSetting(
            ComponentName(context, context.packageName + ".SplashActivity6"),
            if (TextUtils.equals(EncryptUtils.encryptMD5ToString("app_icon_nanguaapphuiyuan1").lowercase(),
                    launcherIcon)
            )
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            else
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )

        // SplashActivity7 takes the third id in mLauncherList, the one that SplashActivity2 would
        // get under a positional pairing.
        packageManager.setComponentEnabledSetting(
            ComponentName(context, context.packageName + ".SplashActivity7"),
            if (TextUtils.equals(EncryptUtils.encryptMD5ToString("app_icon_nanguaapphuiyuan").lowercase(),
                    launcherIcon)
            )
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            else
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )

        // From SplashActivity8 to SplashActivity11, each alias again matches the id at the same
        // position in mLauncherList.
        packageManager.setComponentEnabledSetting(
            ComponentName(context, context.packageName + ".SplashActivity8"),
            if (TextUtils.equals(EncryptUtils.encryptMD5ToString("app_icon_2024guoqing").lowercase(),
                    launcherIcon)
            )
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            else
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )

        packageManager.setComponentEnabledSetting(
            ComponentName(context, context.packageName + ".SplashActivity9"),
            if (TextUtils.equals(EncryptUtils.encryptMD5ToString("app_icon_2024wanshengjie").lowercase(),
                    launcherIcon)
            )
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            else
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )

        packageManager.setComponentEnabledSetting(
            ComponentName(context, context.packageName + ".SplashActivity10"),
            if (TextUtils.equals(EncryptUtils.encryptMD5ToString("app_icon_2024ganenjie").lowercase(),
                    launcherIcon)
            )
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            else
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )

        packageManager.setComponentEnabledSetting(
            ComponentName(context, context.packageName + ".SplashActivity11"),
            if (TextUtils.equals(EncryptUtils.encryptMD5ToString("app_icon_2025chunjie").lowercase(),
                    launcherIcon)
            )
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            else
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
    }

    /**
     * 获取当前启动图标
     */
    fun getCurLauncherComponentName(context: Context): String {
        // Scans aliases in list order and picks the first whose state is ENABLED, or DEFAULT,
        // which means the manifest's own setting applies. If every alias is still DEFAULT,
        // DefaultSplashActivity wins because it is first. After changLauncherIcon has chosen
        // SplashActivity8, that alias is the only ENABLED one and every earlier alias is DISABLED,
        // so SplashActivity8 is returned.
        val currentAlias = mAliasList.firstOrNull { alias ->
            var active = false
            if ((context.packageManager.getComponentEnabledSetting(
                    ComponentName(
                        context,
                        context.packageName + "." + alias
                    )
                )) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            ) {
                active = true
            }
            // The DEFAULT check runs only when the alias is not already ENABLED, and it queries
            // the package manager a second time.
            if (!active && context.packageManager.getComponentEnabledSetting(
                    ComponentName(
                        context,
                        context.packageName + "." + alias
                    )
                ) == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
            ) {
                active = true
            }
            active
        }
        // Returns the fully qualified alias name: the package name, a dot, then the suffix.
        return context.packageName + "." + currentAlias
    }
}
