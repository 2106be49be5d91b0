/*
 * Wraps a list of LobbyListEntity items; the list is null unless assigned.
 */
package cn.belrafen.cinema.entity.lobbylist;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class LobbyListResult extends BaseEntity {
    public List<LobbyListEntity> content;
}
