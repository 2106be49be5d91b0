/*
 * Wraps the list of CategoryEntity blocks that a category page load hands to its listener.
 */
package cn.belrafen.cinema.activity.main.fragment.classify.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class CategoryResult extends BaseEntity {

	public List<CategoryEntity> content;
}
