/*
 * Holds a mutable, unordered set of channel id strings without duplicates.
 */
package cn.belrafen.cinema.entity.eventbus;

import java.util.HashSet;
import java.util.Set;

public class InvalidChannelIds {

    public Set<String> ids = new HashSet<>();
}
