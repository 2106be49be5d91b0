package cn.belrafen.cinema.activity.pds.ui

import cn.belrafen.cinema.alipds.core.IPdsCore
import cn.belrafen.cinema.alipds.core.PdsHandle

/**
 * Each call fetches PdsHandle.instance; nothing is cached here.
 */
internal val PdsCoreProvider: () -> IPdsCore = { PdsHandle.instance }
