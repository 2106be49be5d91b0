/*
 * Holds one projection-hall action log record: the fields inherited from UserActionLogBaseEntity
 * plus a ContentBean payload. ContentBean carries a page child type and two lists, data entries of
 * DataBean and friends_watching_list entries of FriendsWatchingList, and each DataBean may in turn
 * hold a list of LiveUsers. Every class here is a getter/setter holder with no logic, validation
 * or shared state; a caller fills the tree from the top down and reads it back the same way. Every
 * getter returns the raw field, so unset object and list fields read as null and unset int fields
 * read as 0.
 */
package cn.belrafen.cinema.action;

import java.util.List;

/**
 * 影院观影点击动作日志的实体
 * */
public class PrjectionHallActionBean extends UserActionLogBaseEntity
{

    /**
     * Payload of the log entry; it stays null until setContent runs, so readers must check it
     * before descending into ContentBean.
     */
    private ContentBean content;

    public ContentBean getContent()
    {
        return content;
    }

    public void setContent(ContentBean content)
    {
        this.content = content;
    }

    /**
     * Top of the payload tree; nothing links page_child_type to which lists are filled, so any mix
     * is representable, including both lists null.
     */
    public static class ContentBean
    {
        /**
         * Plain int, so a value that was never set reads as 0 and cannot be told apart from an
         * explicit 0.
         */
        private int page_child_type;
        /**
         * Typed by the base class, so entries may be plain DataBean or LiveFollowDataBean; setData
         * keeps the caller's list reference, so later edits to that list show through getData.
         */
        private List<DataBean> data;
        /**
         * Each element describes one channel and its creator; the list is null until
         * setFriends_watching_list is called.
         */
        private List<FriendsWatchingList> friends_watching_list;

        public List<DataBean> getData()
        {
            return data;
        }

        public List<FriendsWatchingList> getFriends_watching_list()
        {
            return friends_watching_list;
        }

        public int getPage_child_type()
        {
            return page_child_type;
        }

        public void setData(List<DataBean> data)
        {
            this.data = data;
        }

        public void setFriends_watching_list(List<FriendsWatchingList> friends_watching_list)
        {
            this.friends_watching_list = friends_watching_list;
        }

        public void setPage_child_type(int page_child_type)
        {
            this.page_child_type = page_child_type;
        }

        /**
         * Element type of friends_watching_list; all six fields are Strings with no defaults or
         * checks, so each getter returns null until its setter runs and otherwise returns exactly
         * what was set.
         */
        public static class FriendsWatchingList
        {
            private String channel_id;
            private String channel_type;
            private String create_user_gender;
            private String create_user_id;
            private String create_user_img;
            private String create_user_name;

            public String getChannel_id()
            {
                return channel_id;
            }

            public String getChannel_type()
            {
                return channel_type;
            }

            public String getCreate_user_gender()
            {
                return create_user_gender;
            }

            public String getCreate_user_id()
            {
                return create_user_id;
            }

            public String getCreate_user_img()
            {
                return create_user_img;
            }

            public String getCreate_user_name()
            {
                return create_user_name;
            }

            public void setChannel_id(String channel_id)
            {
                this.channel_id = channel_id;
            }

            public void setChannel_type(String channel_type)
            {
                this.channel_type = channel_type;
            }

            public void setCreate_user_gender(String create_user_gender)
            {
                this.create_user_gender = create_user_gender;
            }

            public void setCreate_user_id(String create_user_id)
            {
                this.create_user_id = create_user_id;
            }

            public void setCreate_user_img(String create_user_img)
            {
                this.create_user_img = create_user_img;
            }

            public void setCreate_user_name(String create_user_name)
            {
                this.create_user_name = create_user_name;
            }
        }

        /**
         * Element type of DataBean.live_users; its fields are public, so code can assign them
         * directly or through the setters, and both paths write the same field that the getters
         * read back.
         */
        public static class LiveUsers{
            public String user_gender;
            public String user_id;
            public String user_img;
            public String user_name;

            public String getUser_gender()
            {
                return user_gender;
            }

            public String getUser_id()
            {
                return user_id;
            }

            public String getUser_img()
            {
                return user_img;
            }

            public String getUser_name()
            {
                return user_name;
            }

            public void setUser_gender(String user_gender)
            {
                this.user_gender = user_gender;
            }

            public void setUser_id(String user_id)
            {
                this.user_id = user_id;
            }

            public void setUser_img(String user_img)
            {
                this.user_img = user_img;
            }

            public void setUser_name(String user_name)
            {
                this.user_name = user_name;
            }
        }

        /**
         * A DataBean with one extra int, cellType; it fits into ContentBean.data, which is typed
         * List<DataBean>, so a reader needs an instanceof check and a cast to reach getCellType.
         */
        public static class LiveFollowDataBean extends DataBean{

            /**
             * Defaults to 0 when setCellType is never called.
             */
            private int cellType;

            public int getCellType()
            {
                return cellType;
            }

            public void setCellType(int cellType)
            {
                this.cellType = cellType;
            }
        }

        /**
         * One entry of ContentBean.data, describing a channel, its creator, its audience and a
         * movie.
         */
        public static class DataBean
        {
            private String channel_id;
            private String channel_img;
            private String channel_name;
            private String channel_type;
            private String create_user_id;
            private String create_user_img;
            private String create_user_name;
            /**
             * Both counts are held as Strings, not numbers, so a caller that needs arithmetic must
             * parse them and handle null or non-numeric text itself.
             */
            private String current_join_user_count;
            private String live_user_count;
            /**
             * official_status and the other int status fields below take no range check and
             * default to 0 when unset; the meaning of each code is not defined in this class.
             */
            private int official_status;
            private String user_level_desc;
            private int seed_movie_status;
            private String need_seed_desc;
            private String movie_id;
            private int red_packet_status;
            private int follow_status;
            private int is_search_result;

            /**
             * Null until setLive_users is called; there is no empty-list fallback.
             */
            private List<LiveUsers> live_users;

            private int friend_watch_status;

            public String getChannel_id()
            {
                return channel_id;
            }

            public String getChannel_img()
            {
                return channel_img;
            }

            public String getChannel_name()
            {
                return channel_name;
            }

            public String getChannel_type()
            {
                return channel_type;
            }

            public String getCreate_user_id()
            {
                return create_user_id;
            }

            public String getCreate_user_img()
            {
                return create_user_img;
            }

            public String getCreate_user_name()
            {
                return create_user_name;
            }

            public String getCurrent_join_user_count()
            {
                return current_join_user_count;
            }

            public int getFollow_status()
            {
                return follow_status;
            }

            public int getFriend_watch_status()
            {
                return friend_watch_status;
            }

            public int getIs_search_result()
            {
                return is_search_result;
            }

            public String getLive_user_count()
            {
                return live_user_count;
            }

            /**
             * Returns the stored list itself, so adding to or removing from it changes this bean's
             * contents.
             */
            public List<LiveUsers> getLive_users()
            {
                return live_users;
            }

            public String getMovie_id()
            {
                return movie_id;
            }

            public String getNeed_seed_desc()
            {
                return need_seed_desc;
            }

            public int getOfficial_status()
            {
                return official_status;
            }

            public int getRed_packet_status()
            {
                return red_packet_status;
            }

            public int getSeed_movie_status()
            {
                return seed_movie_status;
            }

            public String getUser_level_desc()
            {
                return user_level_desc;
            }

            public void setChannel_id(String channel_id)
            {
                this.channel_id = channel_id;
            }

            public void setChannel_img(String channel_img)
            {
                this.channel_img = channel_img;
            }

            public void setChannel_name(String channel_name)
            {
                this.channel_name = channel_name;
            }

            public void setChannel_type(String channel_type)
            {
                this.channel_type = channel_type;
            }

            public void setCreate_user_id(String create_user_id)
            {
                this.create_user_id = create_user_id;
            }

            public void setCreate_user_img(String create_user_img)
            {
                this.create_user_img = create_user_img;
            }

            public void setCreate_user_name(String create_user_name)
            {
                this.create_user_name = create_user_name;
            }

            public void setCurrent_join_user_count(String current_join_user_count)
            {
                this.current_join_user_count = current_join_user_count;
            }

            public void setFollow_status(int follow_status)
            {
                this.follow_status = follow_status;
            }

            public void setFriend_watch_status(int friend_watch_status)
            {
                this.friend_watch_status = friend_watch_status;
            }

            public void setIs_search_result(int is_search_result)
            {
                this.is_search_result = is_search_result;
            }

            public void setLive_user_count(String live_user_count)
            {
                this.live_user_count = live_user_count;
            }

            public void setLive_users(List<LiveUsers> live_users)
            {
                this.live_users = live_users;
            }

            public void setMovie_id(String movie_id)
            {
                this.movie_id = movie_id;
            }

            public void setNeed_seed_desc(String need_seed_desc)
            {
                this.need_seed_desc = need_seed_desc;
            }

            public void setOfficial_status(int official_status)
            {
                this.official_status = official_status;
            }

            public void setRed_packet_status(int red_packet_status)
            {
                this.red_packet_status = red_packet_status;
            }

            public void setSeed_movie_status(int seed_movie_status)
            {
                this.seed_movie_status = seed_movie_status;
            }

            /**
             * Like every setter here, it stores the argument without trimming or a null check, so
             * setting null makes getUser_level_desc return null.
             */
            public void setUser_level_desc(String user_level_desc)
            {
                this.user_level_desc = user_level_desc;
            }
        }
    }
}
