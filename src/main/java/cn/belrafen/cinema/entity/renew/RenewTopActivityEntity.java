/*
 * Holds a list of activity entries. Each entry is a flat record of description, id, picture and
 * link URLs, status, type, default flag, share text and a start and end time. The getters and
 * setters only copy values in and out with no checks, and getContent returns null when no list was
 * set.
 */
package cn.belrafen.cinema.entity.renew;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * 顶部弹幕活动
 */
public class RenewTopActivityEntity extends BaseEntity
{

	/**
	 * activity_desc_str : 活动描述
	 * activity_id_str : 活动ID
	 * activity_status_int : 1
	 * activity_type_str : 2
	 * default_activity_int : 1
	 * end_time_long : 1496070847
	 * share_desc_str : 活动描述
	 * start_time_long : 1489124647
	 */

	private List<ContentBean> content;

	public List<ContentBean> getContent()
	{
		// No null guard here, unlike RenewIconResult.getContent.
		return content;
	}

	public void setContent(List<ContentBean> content)
	{
		this.content = content;
	}

	/**
	 * Field names end in a suffix naming their type; activity_type_str is a String even though the
	 * sample value is the digit 2, so it must be compared as text.
	 */
	public static class ContentBean
	{
		private String activity_desc_str;
		private String activity_id_str;
		private String activity_pic_url_str;
		private int activity_status_int;
		private String activity_type_str;
		private String activity_url_str;
		/**
		 * Reads as 0 when absent, since it is a primitive int, as does activity_status_int.
		 */
		private int default_activity_int;
		/**
		 * The times are longs, so ten-digit values like those in the sample fit without overflow;
		 * nothing here checks that end follows start.
		 */
		private long end_time_long;
		private String share_desc_str;
		private long start_time_long;

		public String getActivity_desc_str()
		{
			return activity_desc_str;
		}

		public String getActivity_id_str()
		{
			return activity_id_str;
		}

		public String getActivity_pic_url_str()
		{
			return activity_pic_url_str;
		}

		public int getActivity_status_int()
		{
			return activity_status_int;
		}

		public String getActivity_type_str()
		{
			return activity_type_str;
		}

		public String getActivity_url_str()
		{
			return activity_url_str;
		}

		public int getDefault_activity_int()
		{
			return default_activity_int;
		}

		public long getEnd_time_long()
		{
			return end_time_long;
		}

		public String getShare_desc_str()
		{
			return share_desc_str;
		}

		public long getStart_time_long()
		{
			return start_time_long;
		}

		public void setActivity_desc_str(String activity_desc_str)
		{
			this.activity_desc_str = activity_desc_str;
		}

		public void setActivity_id_str(String activity_id_str)
		{
			this.activity_id_str = activity_id_str;
		}

		public void setActivity_pic_url_str(String activity_pic_url_str)
		{
			this.activity_pic_url_str = activity_pic_url_str;
		}

		public void setActivity_status_int(int activity_status_int)
		{
			this.activity_status_int = activity_status_int;
		}

		public void setActivity_type_str(String activity_type_str)
		{
			this.activity_type_str = activity_type_str;
		}

		public void setActivity_url_str(String activity_url_str)
		{
			this.activity_url_str = activity_url_str;
		}

		public void setDefault_activity_int(int default_activity_int)
		{
			this.default_activity_int = default_activity_int;
		}

		public void setEnd_time_long(long end_time_long)
		{
			this.end_time_long = end_time_long;
		}

		public void setShare_desc_str(String share_desc_str)
		{
			this.share_desc_str = share_desc_str;
		}

		public void setStart_time_long(long start_time_long)
		{
			this.start_time_long = start_time_long;
		}
	}
}
