/*
 * Names four live-vote states; the enum holds no data or behavior.
 */
package com.belrafen.vcinemalibrary.entity

enum class LiveVoteStatusEnum {
  START, UPDATE, END, EMPTY
}
