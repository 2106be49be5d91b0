/*
 * Wraps the ClassifyEntity_New list that the new classify load passes to its listener and then to
 * ClassifyView.
 */
package cn.belrafen.cinema.activity.main.fragment.classify.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class ClassifyEntityResult_New extends BaseEntity {

	public List<ClassifyEntity_New> content;
}
