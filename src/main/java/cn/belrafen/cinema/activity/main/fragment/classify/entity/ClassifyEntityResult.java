/*
 * Wraps the ClassifyEntity list passed to OnLoadClassifyListListener.onSuccess by the older
 * classify load.
 */
package cn.belrafen.cinema.activity.main.fragment.classify.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class ClassifyEntityResult extends BaseEntity {

	public List<ClassifyEntity> content;
}
