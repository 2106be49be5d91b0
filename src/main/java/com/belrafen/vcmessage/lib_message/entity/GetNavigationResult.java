package com.belrafen.vcmessage.lib_message.entity;

/**
 * Reply of notice/get_navigation/{user_id}. Callers receive it as a whole and read no field of it,
 * so only the outer fields are kept.
 */
public class GetNavigationResult extends BaseEntity {
}
