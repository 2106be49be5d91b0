/*
 * Holds one page of recommended video entries plus paging data, in the same shape as
 * RenewOnlineVideoData. Its ContentBean adds no fields and declares no setters of its own. Each of
 * its overrides returns a field inherited from BaseRenewVideoEntity, or a fixed 0.
 * ExtendedContentBean repeats the same paging fields and accessors.
 */
package cn.belrafen.cinema.entity.renew;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * 南瓜子推荐接口
 */
public class RenewPumpkinSeedVodEntity extends BaseEntity
{


	/**
	 * extended_content : {"last_page":true,"total_size":1,"total_page":1,"first_page":true,"page_size":10,"page_number":0}
	 */

	private List<ContentBean> content;
	/**
	 * Paging info for content; null until set.
	 */
	private ExtendedContentBean extended_content;

	public List<ContentBean> getContent()
	{
		// Returns the stored list without a null guard.
		return content;
	}

	public ExtendedContentBean getExtended_content()
	{
		return extended_content;
	}

	public void setContent(List<ContentBean> content)
	{
		this.content = content;
	}

	public void setExtended_content(ExtendedContentBean extended_content)
	{
		this.extended_content = extended_content;
	}

	/**
	 * Unlike RenewOnlineVideoData, the description getters here return the inherited movie_desc
	 * and need_seed_desc_str instead of remapping other fields.
	 */
	public static class ContentBean extends BaseRenewVideoEntity
	{


		@Override
		public int getExchange_status_int()
		{
			return exchange_status_int;
		}

		@Override
		public int getMovieId()
		{
			// getMovieId and getMovie_id both read movie_id.
			return movie_id;
		}

		@Override
		public int getMovieType()
		{
			// Always 0, as is getMovieDuration below.
			return 0;
		}

		@Override
		public String getMovieName()
		{
			return movie_name;
		}

		@Override
		public String getMovie_category()
		{
			return movie_category;
		}

		@Override
		public long getMovieDuration()
		{
			return 0;
		}

		@Override
		public String getMovie_country()
		{
			return movie_country;
		}

		@Override
		public String getMovie_degree()
		{
			return movie_degree;
		}

		@Override
		public String getMovie_desc()
		{
			return movie_desc;
		}

		@Override
		public int getMovie_id()
		{
			return movie_id;
		}

		@Override
		public String getMovie_image_url()
		{
			return movie_image_url;
		}

		@Override
		public String getMovie_name()
		{
			return movie_name;
		}

		@Override
		public int getMovie_status_int()
		{
			return movie_status_int;
		}

		@Override
		public String getMovie_year()
		{
			return movie_year;
		}

		@Override
		public String getNeed_seed_desc_str()
		{
			return need_seed_desc_str;
		}

		@Override
		public String getNeed_seed_number_str()
		{
			return need_seed_number_str;
		}

		@Override
		public int getSeed_movie_status_int()
		{
			return seed_movie_status_int;
		}

		@Override
		public String getTrailler_id()
		{
			return trailler_id;
		}
	}

	/**
	 * Same paging fields as the one in RenewOnlineVideoData, but a separate type, so one cannot be
	 * passed where the other is expected.
	 */
	public static class ExtendedContentBean
	{
		/**
		 * last_page : true
		 * total_size : 1
		 * total_page : 1
		 * first_page : true
		 * page_size : 10
		 * page_number : 0
		 */

		private boolean last_page;
		private int total_size;
		private int total_page;
		private boolean first_page;
		private int page_size;
		/**
		 * Primitive fields read as 0 or false when the payload leaves them out.
		 */
		private int page_number;

		public int getPage_number()
		{
			return page_number;
		}

		public int getPage_size()
		{
			return page_size;
		}

		public int getTotal_page()
		{
			return total_page;
		}

		public int getTotal_size()
		{
			return total_size;
		}

		public boolean isFirst_page()
		{
			return first_page;
		}

		public boolean isLast_page()
		{
			return last_page;
		}

		public void setFirst_page(boolean first_page)
		{
			this.first_page = first_page;
		}

		public void setLast_page(boolean last_page)
		{
			this.last_page = last_page;
		}

		public void setPage_number(int page_number)
		{
			this.page_number = page_number;
		}

		public void setPage_size(int page_size)
		{
			this.page_size = page_size;
		}

		public void setTotal_page(int total_page)
		{
			this.total_page = total_page;
		}

		public void setTotal_size(int total_size)
		{
			this.total_size = total_size;
		}
	}
}
