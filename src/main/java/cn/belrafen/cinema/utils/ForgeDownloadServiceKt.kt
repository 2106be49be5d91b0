/*
 * Intent extra key carrying the VideoDownloadInfo to ForgeDownloadService.
 */
package cn.belrafen.cinema.utils

const val DOWNLOAD_INFO = "download_info"
