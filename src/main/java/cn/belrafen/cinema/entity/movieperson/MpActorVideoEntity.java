/*
 * Holds one page of a person's videos: the outer entity wraps a ContentBean with the page data, a
 * has-more flag and a total, and its DataBean holds the ActorDataBean list and a source string.
 * Reads go from getContent() through getData() to getActor_data(). The getters in DataBean and
 * ActorDataBean turn null strings into "" and a null list into an empty one. getContent() and
 * getData() have no fallback and return null when unset, so callers must check those two levels.
 * Each item also carries a boolean open-video flag that starts false and changes only through its
 * setter.
 */
package cn.belrafen.cinema.entity.movieperson;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：演职人员的视屏数据类
 */
public class MpActorVideoEntity extends BaseEntity
{

    private ContentBean content;

    public ContentBean getContent()
    {
        return content;
    }

    public void setContent(ContentBean content)
    {
        this.content = content;
    }

    public static class ContentBean
    {
        /**
         * data : {"actor_data":[],"data_from":""}
         * next_page : false
         * total : 11
         */

        private DataBean data;
        /**
         * Defaults to false, so a missing value reads as no further page.
         */
        private boolean next_page;
        /**
         * Boxed Integer, so it stays null when no value was set; getTotal() then returns null, and
         * unboxing that to int throws NullPointerException.
         */
        private Integer total;

        public DataBean getData()
        {
            return data;
        }

        public Integer getTotal()
        {
            return total;
        }

        public boolean isNext_page()
        {
            return next_page;
        }

        public void setData(DataBean data)
        {
            this.data = data;
        }

        public void setNext_page(boolean next_page)
        {
            this.next_page = next_page;
        }

        public void setTotal(Integer total)
        {
            this.total = total;
        }

        public static class DataBean
        {
            /**
             * actor_data : []
             * data_from :
             */

            private List<ActorDataBean> actor_data;
            private String data_from;

            public List<ActorDataBean> getActor_data()
            {
                // On null a new empty list is built on every call, so items added to it are not
                // stored in this object; keep a list with setActor_data.
                return actor_data == null ? new ArrayList<ActorDataBean>() : actor_data;
            }

            public String getData_from()
            {
                // A null source reads as "", so it can be compared or shown without a null check.
                return data_from == null ? "" : data_from;
            }

            public void setActor_data(List<ActorDataBean> actor_data)
            {
                this.actor_data = actor_data;
            }

            public void setData_from(String data_from)
            {
                this.data_from = data_from;
            }

            public static class ActorDataBean
            {
                /**
                 * All seven string fields follow one rule: their getters return "" when the field
                 * is null, so a view can bind them directly. duration and video_size stay strings,
                 * so any arithmetic on them needs a parse.
                 */
                private String description;
                private String duration;
                private String title;
                private String vedio_img;
                private String vedio_url;
                private String video_id;
                private String video_size;

                public boolean isOpenVideo()
                {
                    return this.isOpenVideo;
                }

                public void setOpenVideo(boolean openVideo)
                {
                    this.isOpenVideo = openVideo;
                }

                /**
                 * Initialised to false, so every new item starts unopened until setOpenVideo(true)
                 * is called.
                 */
                private boolean isOpenVideo = false;

                public String getDescription()
                {
                    return description == null ? "" : description;
                }

                public String getDuration()
                {
                    return duration == null ? "" : duration;
                }

                public String getTitle()
                {
                    return title == null ? "" : title;
                }

                public String getVedio_img()
                {
                    return vedio_img == null ? "" : vedio_img;
                }

                /**
                 * Despite the Vedio spelling in its name, this reads the video_size field; null
                 * gives "".
                 */
                public String getVedio_size()
                {
                    return video_size == null ? "" : video_size;
                }

                public String getVedio_url()
                {
                    return vedio_url == null ? "" : vedio_url;
                }

                public String getVideo_id()
                {
                    return video_id == null ? "" : video_id;
                }

                public void setDescription(String description)
                {
                    this.description = description;
                }

                public void setDuration(String duration)
                {
                    this.duration = duration;
                }

                public void setTitle(String title)
                {
                    this.title = title;
                }

                public void setVedio_img(String vedio_img)
                {
                    this.vedio_img = vedio_img;
                }

                /**
                 * Writes video_size, the field read by getVedio_size.
                 */
                public void setVedio_size(String video_size)
                {
                    this.video_size = video_size;
                }

                public void setVedio_url(String vedio_url)
                {
                    this.vedio_url = vedio_url;
                }

                /**
                 * The parameter is spelled vedio_id, but the value lands in video_id and is read
                 * back by getVideo_id.
                 */
                public void setVideo_id(String vedio_id)
                {
                    this.video_id = vedio_id;
                }
            }
        }
    }
}
