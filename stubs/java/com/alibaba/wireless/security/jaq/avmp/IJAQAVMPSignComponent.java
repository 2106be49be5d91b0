// Stand-in for Alibaba SecurityGuard / JAQ (com.alibaba.wireless.security): the AVMP signing component.
package com.alibaba.wireless.security.jaq.avmp;

import com.alibaba.wireless.security.open.SecException;

public interface IJAQAVMPSignComponent {
    boolean initialize() throws SecException;

    byte[] avmpSign(int type, byte[] input) throws SecException;
}
