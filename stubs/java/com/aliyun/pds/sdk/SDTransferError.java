// Stand-in for the Aliyun PDS Android SDK (com.aliyun.pds.sdk): kinds of transfer results.
package com.aliyun.pds.sdk;

public enum SDTransferError {
    None, Network, Server, SizeExceed, PermissionDenied, SpaceNotEnough, FileNotExist, RemoteFileNotExist
}
