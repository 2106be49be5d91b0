/*
 * String ids for live behavior logging: the page, component, element and action-type ids for show,
 * close and address-click events, plus page ids and private screen flags for full and small
 * screen.
 */
package cn.belrafen.cinema.entity.price_vote

/**直播行为日志*/
const val PRICE_ADDRESS_ACTION_TYPE="CLICK"

const val PRICE_ADDRESS_COMPONENT_ELEMENT_ID="E0361"

const val PRICE_ADDRESS_COMPONENT_ID="C0556"

const val PRICE_ADDRESS_PAGE_ID="P0190"

const val PRICE_ADDRESS_TARGET_ID="P0191"

const val PRICE_CLOSE_ACTION_TYPE="CLICK"

const val PRICE_CLOSE_COMPONENT_ID="C0555"

const val PRICE_CLOSE_ELEMENT_ID="E0360"

const val PRICE_CLOSES_PAGE_ID="P0190"

const val PRICE_FULL_PAGE_ID="P0105"

private const val PRICE_FULL_SCREEN="1"

const val PRICE_SHOW_ACTION_TYPE="SHOW_CONTENT"

const val PRICE_SHOW_COMPONENT_ID="C0554"

const val PRICE_SHOW_TARGET_PAGE_ID="P0190"

const val PRICE_SMALL_PAGE_ID="P0096"

private const val PRICE_SMALL_SCREEN="0"

/**
 * Same value as PRICE_CLOSE_ELEMENT_ID.
 */
const val PRICE_ELEMENT_ID="E0360"
