/*
 * Response wrapper whose content nests one more level, holding the string list in
 * RecommendBullet.result.
 */
package cn.belrafen.cinema.entity.live;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class RecommendBulletResult extends BaseEntity {
    public RecommendBullet content;

    public static class RecommendBullet {
        public List<String> result;
    }
}
