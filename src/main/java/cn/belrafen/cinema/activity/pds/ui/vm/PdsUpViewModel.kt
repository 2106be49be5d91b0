/*
 * Empty view model; all behaviour comes from BaseViewModel.
 */
package cn.belrafen.cinema.activity.pds.ui.vm

import cn.belrafen.cinema.network.net.BaseViewModel

class PdsUpViewModel : BaseViewModel() {

}
