/*
 * Wraps a list of upcoming titles as a response's content.
 */
package cn.belrafen.cinema.entity.upcoming;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class UpcomingEntity extends BaseEntity {

    public List<UpComing> content;
}
