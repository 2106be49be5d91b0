/*
 * Carries a list of ClassifyEntity records, and unlike the sibling result types it does not extend
 * BaseEntity.
 */
package cn.belrafen.cinema.activity.main.fragment.classify.entity;

import java.util.List;

public class ClassifyEntityRespon{
	public List<ClassifyEntity> oldFindCategoryList;
}
