/*
 * Holds a shared, mutable file-level list of PlayerCommentSendDialog instances.
 */
@file:JvmName("PlayerCommentSendDialogKt")

package cn.belrafen.cinema.view.comments.dialog

var playerCommentSendDialogManager = ArrayList<PlayerCommentSendDialog>()
