/*
 * Serializable holder of four public fields, set and read directly with no accessors or checks.
 */
package cn.belrafen.cinema.entity.lobbylist;

import java.io.Serializable;

public class GetLobbyListBody implements Serializable {
    public int user_id;
    public String tab_type;
    public int page_number;
    public int page_count;

}
