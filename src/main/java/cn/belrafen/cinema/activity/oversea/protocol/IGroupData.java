package cn.belrafen.cinema.activity.oversea.protocol;

import java.util.List;

public interface IGroupData extends IRootData {
    /**
     * getPositionInGroupList compares the requested title against this value.
     */
    String getGroupId();
    List<IChildData> getChildList();
}
