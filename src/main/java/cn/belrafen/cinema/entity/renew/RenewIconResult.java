/*
 * Holds a list of icon entries, each with a name, a type and an unclick icon. Every getter returns
 * an empty default instead of null.
 */
package cn.belrafen.cinema.entity.renew;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 非享观影的用户点击右上角是否需要点亮
 */
public class RenewIconResult extends BaseEntity
{
	private List<ContentBean> content;

	public List<ContentBean> getContent()
	{
		// When content is null, a fresh empty list is returned but not stored, so items added to
		// it are lost.
		return content == null ? new ArrayList<>() : this.content;
	}

	public void setContent(List<ContentBean> content)
	{
		this.content = content;
	}

	public static class ContentBean
	{
		private String icon_name;
		private String icon_type;
		private String unclick_icon;

		public String getIcon_name()
		{
			// Null strings come back as empty strings, here and in the other two getters of this
			// bean.
			return this.icon_name == null ? "" : this.icon_name;
		}

		public String getIcon_type()
		{
			return this.icon_type == null ? "" : this.icon_type;
		}

		public void setIcon_name(String icon_name)
		{
			this.icon_name = icon_name;
		}

		public void setIcon_type(String icon_type)
		{
			this.icon_type = icon_type;
		}

		public String getUnclick_icon()
		{
			return unclick_icon == null ? "" : unclick_icon;
		}

		public void setUnclick_icon(String unclick_icon)
		{
			this.unclick_icon = unclick_icon;
		}
	}
}
