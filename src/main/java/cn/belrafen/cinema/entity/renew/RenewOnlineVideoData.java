/*
 * Holds one page of video entries together with its paging data. Each ContentBean extends
 * BaseRenewVideoEntity and overrides its getters, mostly returning inherited fields. It also adds
 * its own button text, validity text, introduction and watch count. ExtendedContentBean carries
 * the page number, page size, totals and first/last flags that sit beside the list. Getters here
 * return null for unset references, unlike the empty defaults in RenewIconResult.
 */
package cn.belrafen.cinema.entity.renew;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * VIP观影数据
 */
public class RenewOnlineVideoData extends BaseEntity
{

	/**
	 * extended_content : {"last_page":true,"total_size":1,"total_page":1,"first_page":true,"page_size":10,"page_number":0}
	 */

	private List<ContentBean> content;
	/**
	 * Paging info for the list in content; null until set.
	 */
	private ExtendedContentBean extended_content;

	public List<ContentBean> getContent()
	{
		// Returns the list as stored, so a caller must check for null before iterating.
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
	 * Most overrides return fields inherited from BaseRenewVideoEntity, such as movie_id and
	 * movie_name, and the overriding setters below write those same inherited fields.
	 */
	public static class ContentBean extends BaseRenewVideoEntity
	{
		private String desc_button;
		private String effect_time_desc; //有效时间
		private String movie_introduce_str;
		/**
		 * Stays 0 when unset, since it is a primitive int.
		 */
		private int movie_watch_count;

		public String getDesc_button()
		{
			return desc_button;
		}

		public String getEffect_time_desc()
		{
			return effect_time_desc;
		}

		@Override
		public int getExchange_status_int()
		{
			return exchange_status_int;
		}

		@Override
		public int getMovieId()
		{
			// getMovieId and getMovie_id both read the same movie_id field.
			return movie_id;
		}

		@Override
		public int getMovieType()
		{
			// Always 0; no type is read from this entry's data.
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
			// Always 0; this entry carries no duration.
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
			// Callers going through the base type get movie_introduce_str as the description, the
			// same text getMovie_introduce_str returns.
			return movie_introduce_str;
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

		public String getMovie_introduce_str()
		{
			return movie_introduce_str;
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

		public int getMovie_watch_count()
		{
			return movie_watch_count;
		}

		@Override
		public String getMovie_year()
		{
			return movie_year;
		}

		@Override
		public String getNeed_seed_desc_str()
		{
			// Callers going through the base type get desc_button as the seed description, the
			// same text getDesc_button returns.
			return desc_button;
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

		public void setDesc_button(String desc_button)
		{
			this.desc_button = desc_button;
		}

		public void setEffect_time_desc(String effect_time_desc)
		{
			this.effect_time_desc = effect_time_desc;
		}

		@Override
		public void setExchange_status_int(int exchange_status_int)
		{
			this.exchange_status_int = exchange_status_int;
		}

		@Override
		public void setMovie_category(String movie_category)
		{
			this.movie_category = movie_category;
		}

		@Override
		public void setMovie_image_url(String movie_image_url)
		{
			this.movie_image_url = movie_image_url;
		}

		public void setMovie_introduce_str(String movie_introduce_str)
		{
			this.movie_introduce_str = movie_introduce_str;
		}

		@Override
		public void setMovie_status_int(int movie_status_int)
		{
			this.movie_status_int = movie_status_int;
		}

		public void setMovie_watch_count(int movie_watch_count)
		{
			this.movie_watch_count = movie_watch_count;
		}

		@Override
		public void setMovie_year(String movie_year)
		{
			this.movie_year = movie_year;
		}

		@Override
		public void setNeed_seed_number_str(String need_seed_number_str)
		{
			this.need_seed_number_str = need_seed_number_str;
		}

		@Override
		public void setSeed_movie_status_int(int seed_movie_status_int)
		{
			this.seed_movie_status_int = seed_movie_status_int;
		}

		@Override
		public void setTrailler_id(String trailler_id)
		{
			this.trailler_id = trailler_id;
		}
	}

	/**
	 * Values are stored exactly as given, with no checks between them; in the sample above, a
	 * single page of 1 item out of a page size of 10 is numbered 0 and is both first and last.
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
		 * Being an int, page_number reads as 0 when absent, which matches the first page in the
		 * sample.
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
