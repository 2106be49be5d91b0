/*
 * Process-wide flag that keeps the not-enough-space prompt from repeating.
 */
package cn.belrafen.cinema.activity.clouddisk.vm

var IsShowedSpaceNotEnough = false
