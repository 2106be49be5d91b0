// Stand-in for the Tencent GDT ads SDK (com.qq.e): banner callbacks (only the no-ad answer is ever given).
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onNoAD(AdError error);
}
