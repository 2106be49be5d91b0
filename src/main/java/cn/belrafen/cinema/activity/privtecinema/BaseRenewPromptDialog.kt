/*
 * Abstract base for renewal prompt dialogs that adds nothing to BaseShowDialogFragment.
 */
package cn.belrafen.cinema.activity.privtecinema

import cn.belrafen.cinema.activity.privtecinema.helper.BaseShowDialogFragment

abstract class BaseRenewPromptDialog : BaseShowDialogFragment() {

}
