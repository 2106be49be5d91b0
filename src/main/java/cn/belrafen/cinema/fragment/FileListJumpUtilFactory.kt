/*
 * Lambda that builds a new FileListJumpUtil on every call.
 */
package cn.belrafen.cinema.fragment

import cn.belrafen.cinema.activity.clouddisk.util.FileListJumpUtil

internal val FileListJumpUtilFactory = { FileListJumpUtil() }
