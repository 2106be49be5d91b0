/*
 * Models a medal list response in three nested levels. content holds an overall honors count and a
 * list of categories. Each category holds its name, picture, type, two count strings and a list of
 * medal items, and each item holds a key, a count, condition text, an image, a name, a type and a
 * link. All values are strings except the item's get flag. Only the two category counts are
 * normalized on read; every other getter returns the stored value unchanged.
 */
package cn.belrafen.cinema.user.bean;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * 徽章列表
 */

public class MedalListBean extends BaseEntity{

    /**
     * content : {"honorsCount":"6","medalCatgEntityList":[{"medalCatgName":"系列徽章","medalCatgPic":"金粉徽章-010_44.png","medalCatgType":"11","medalList":[{"collectionKey":"2","hasCount":"0","honorConditions":"未解锁","honorImg":"2系列徽章-02鬼灭之刃.png","honorMatch":"无","honorName":"徽章-鬼灭之刃","honorType":"101","honorUri":"importCommonUrl/jump/bind/jump.html?seriesCode=XL00141"},{"collectionKey":"1","hasCount":"1","honorConditions":"已解锁","honorImg":"1系列徽章-01名侦探柯南彩绘1.png","honorMatch":"无","honorName":"徽章-名侦探柯南彩绘","honorType":"101","honorUri":"importCommonUrl/jump/bind/jump.html?seriesCode=XL00140"},{"collectionKey":"3","hasCount":"1","honorConditions":"已解锁","honorImg":"3系列徽章-01小黄人2.png","honorMatch":"无","honorName":"徽章-小黄人","honorType":"101","honorUri":"importCommonUrl/jump/bind/jump.html?seriesCode=XL00142"},{"collectionKey":"4","hasCount":"1","honorConditions":"已解锁","honorImg":"4系列徽章-01火影忍者1.png","honorMatch":"无","honorName":"徽章-火影忍者","honorType":"101","honorUri":"importCommonUrl/jump/bind/jump.html?seriesCode=XL00143"},{"collectionKey":"5","hasCount":"1","honorConditions":"已解锁","honorImg":"5系列徽章-02神探狄仁杰1.png","honorMatch":"无","honorName":"徽章-神探狄仁杰","honorType":"101","honorUri":"importCommonUrl/jump/bind/jump.html?seriesCode=XL00144"},{"collectionKey":"6","hasCount":"1","honorConditions":"已解锁","honorImg":"6系列徽章-03查理与巧克力工厂副本.png","honorMatch":"无","honorName":"徽章-查理与巧克力工厂","honorType":"101","honorUri":"importCommonUrl/jump/bind/jump.html?seriesCode=XL00145"}],"movieHonorsCount":"1","movieHonorsTotal":"6"}]}
     */

    private ContentBean content;

    /**
     * Returns null until setContent is called.
     */
    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Holds the response totals and the category list; honorsCount covers the whole response,
     * while each category carries its own pair of counts.
     */
    public static class ContentBean {
        /**
         * honorsCount : 6
         * medalCatgEntityList : [{"medalCatgName":"系列徽章","medalCatgPic":"金粉徽章-010_44.png","medalCatgType":"11","medalList":[{"collectionKey":"2","hasCount":"0","honorConditions":"未解锁","honorImg":"2系列徽章-02鬼灭之刃.png","honorMatch":"无","honorName":"徽章-鬼灭之刃","honorType":"101","honorUri":"importCommonUrl/jump/bind/jump.html?seriesCode=XL00141"},{"collectionKey":"1","hasCount":"1","honorConditions":"已解锁","honorImg":"1系列徽章-01名侦探柯南彩绘1.png","honorMatch":"无","honorName":"徽章-名侦探柯南彩绘","honorType":"101","honorUri":"importCommonUrl/jump/bind/jump.html?seriesCode=XL00140"},{"collectionKey":"3","hasCount":"1","honorConditions":"已解锁","honorImg":"3系列徽章-01小黄人2.png","honorMatch":"无","honorName":"徽章-小黄人","honorType":"101","honorUri":"importCommonUrl/jump/bind/jump.html?seriesCode=XL00142"},{"collectionKey":"4","hasCount":"1","honorConditions":"已解锁","honorImg":"4系列徽章-01火影忍者1.png","honorMatch":"无","honorName":"徽章-火影忍者","honorType":"101","honorUri":"importCommonUrl/jump/bind/jump.html?seriesCode=XL00143"},{"collectionKey":"5","hasCount":"1","honorConditions":"已解锁","honorImg":"5系列徽章-02神探狄仁杰1.png","honorMatch":"无","honorName":"徽章-神探狄仁杰","honorType":"101","honorUri":"importCommonUrl/jump/bind/jump.html?seriesCode=XL00144"},{"collectionKey":"6","hasCount":"1","honorConditions":"已解锁","honorImg":"6系列徽章-03查理与巧克力工厂副本.png","honorMatch":"无","honorName":"徽章-查理与巧克力工厂","honorType":"101","honorUri":"importCommonUrl/jump/bind/jump.html?seriesCode=XL00145"}],"movieHonorsCount":"1","movieHonorsTotal":"6"}]
         */

        private String honorsCount;
        /**
         * One entry per medal category; the list is returned as stored and is null when never set.
         */
        private List<MedalCatgEntityListBean> medalCatgEntityList;

        /**
         * This count is returned without the normalization the category counts get, so a missing
         * value comes back as null.
         */
        public String getHonorsCount() {
            return honorsCount;
        }

        public void setHonorsCount(String honorsCount) {
            this.honorsCount = honorsCount;
        }

        public List<MedalCatgEntityListBean> getMedalCatgEntityList() {
            return medalCatgEntityList;
        }

        public void setMedalCatgEntityList(List<MedalCatgEntityListBean> medalCatgEntityList) {
            this.medalCatgEntityList = medalCatgEntityList;
        }

        /**
         * Groups the medals of one category together with that category's counts.
         */
        public static class MedalCatgEntityListBean {
            /**
             * medalCatgName : 系列徽章
             * medalCatgPic : 金粉徽章-010_44.png
             * medalCatgType : 11
             * medalList : [{"collectionKey":"2","hasCount":"0","honorConditions":"未解锁","honorImg":"2系列徽章-02鬼灭之刃.png","honorMatch":"无","honorName":"徽章-鬼灭之刃","honorType":"101","honorUri":"importCommonUrl/jump/bind/jump.html?seriesCode=XL00141"},{"collectionKey":"1","hasCount":"1","honorConditions":"已解锁","honorImg":"1系列徽章-01名侦探柯南彩绘1.png","honorMatch":"无","honorName":"徽章-名侦探柯南彩绘","honorType":"101","honorUri":"importCommonUrl/jump/bind/jump.html?seriesCode=XL00140"},{"collectionKey":"3","hasCount":"1","honorConditions":"已解锁","honorImg":"3系列徽章-01小黄人2.png","honorMatch":"无","honorName":"徽章-小黄人","honorType":"101","honorUri":"importCommonUrl/jump/bind/jump.html?seriesCode=XL00142"},{"collectionKey":"4","hasCount":"1","honorConditions":"已解锁","honorImg":"4系列徽章-01火影忍者1.png","honorMatch":"无","honorName":"徽章-火影忍者","honorType":"101","honorUri":"importCommonUrl/jump/bind/jump.html?seriesCode=XL00143"},{"collectionKey":"5","hasCount":"1","honorConditions":"已解锁","honorImg":"5系列徽章-02神探狄仁杰1.png","honorMatch":"无","honorName":"徽章-神探狄仁杰","honorType":"101","honorUri":"importCommonUrl/jump/bind/jump.html?seriesCode=XL00144"},{"collectionKey":"6","hasCount":"1","honorConditions":"已解锁","honorImg":"6系列徽章-03查理与巧克力工厂副本.png","honorMatch":"无","honorName":"徽章-查理与巧克力工厂","honorType":"101","honorUri":"importCommonUrl/jump/bind/jump.html?seriesCode=XL00145"}]
             * movieHonorsCount : 1
             * movieHonorsTotal : 6
             */

            private String medalCatgName;
            private String medalCatgPic;
            /**
             * The category type is a string code; no constants for its values are defined here, so
             * callers compare raw text.
             */
            private String medalCatgType;
            /**
             * Both counts are held as strings, and their getters, not the fields, decide what a
             * missing value looks like.
             */
            private String movieHonorsCount;
            private String movieHonorsTotal;
            private List<MedalListItem> medalList;

            public String getMedalCatgName() {
                return medalCatgName;
            }

            public void setMedalCatgName(String medalCatgName) {
                this.medalCatgName = medalCatgName;
            }

            public String getMedalCatgPic() {
                return medalCatgPic;
            }

            public void setMedalCatgPic(String medalCatgPic) {
                this.medalCatgPic = medalCatgPic;
            }

            public String getMedalCatgType() {
                return medalCatgType;
            }

            public void setMedalCatgType(String medalCatgType) {
                this.medalCatgType = medalCatgType;
            }

            /**
             * Treats null, the literal text null and the empty string as zero: a stored "null"
             * returns "0", a stored "" returns "0", and a stored "1" returns "1". The getter
             * therefore never returns null or an empty string. Any other text, such as " " or
             * "abc", is returned unchanged, so code that parses the result must still handle
             * non-numeric input.
             */
            public String getMovieHonorsCount() {
                if(movieHonorsCount == null || movieHonorsCount.equals("null") || movieHonorsCount.equals("")) {
                    return "0";
                } else {
                    return movieHonorsCount;
                }
            }

            /**
             * Stores the value unchanged; the zero substitution happens only on read, so a stored
             * "null" stays "null" in the field.
             */
            public void setMovieHonorsCount(String movieHonorsCount) {
                this.movieHonorsCount = movieHonorsCount;
            }

            /**
             * Follows the same rule as getMovieHonorsCount: null, "null" and "" all become "0",
             * and anything else is returned as stored.
             */
            public String getMovieHonorsTotal() {
                if(movieHonorsTotal == null || movieHonorsTotal.equals("null") || movieHonorsTotal.equals("")) {
                    return "0";
                } else {
                    return movieHonorsTotal;
                }
            }

            public void setMovieHonorsTotal(String movieHonorsTotal) {
                this.movieHonorsTotal = movieHonorsTotal;
            }

            /**
             * Returns the stored list itself, not a copy, so changes made through it alter this
             * category's list; it is null until set.
             */
            public List<MedalListItem> getMedalList() {
                return medalList;
            }

            public void setMedalList(List<MedalListItem> medalList) {
                this.medalList = medalList;
            }

            /**
             * Describes one medal in a category; every field except get is a string.
             */
            public static class MedalListItem {
                /**
                 * collectionKey : 2
                 * hasCount : 0
                 * honorConditions : 未解锁
                 * honorImg : 2系列徽章-02鬼灭之刃.png
                 * honorMatch : 无
                 * honorName : 徽章-鬼灭之刃
                 * honorType : 101
                 * honorUri : importCommonUrl/jump/bind/jump.html?seriesCode=XL00141
                 */

                private String collectionKey;
                /**
                 * The count is text; nothing here parses it, so any numeric check is left to the
                 * caller.
                 */
                private String hasCount;
                /**
                 * Condition text is stored as received; nothing here derives get or hasCount from
                 * it, or the reverse.
                 */
                private String honorConditions;
                private String honorImg;
                private String honorMatch;
                private String honorName;
                private String honorType;
                /**
                 * The link is kept as the relative text received; no base address is joined to it
                 * here.
                 */
                private String honorUri;
                /**
                 * This flag has no matching key in the sample above. It is false for each new item
                 * until setGet changes it.
                 */
                private boolean get;

                /**
                 * The key is stored as a string; nothing here enforces uniqueness within the list
                 * or keeps the list in key order.
                 */
                public String getCollectionKey() {
                    return collectionKey;
                }

                public void setCollectionKey(String collectionKey) {
                    this.collectionKey = collectionKey;
                }

                public String getHasCount() {
                    return hasCount;
                }

                public void setHasCount(String hasCount) {
                    this.hasCount = hasCount;
                }

                public boolean isGet() {
                    return get;
                }

                /**
                 * This is the only member that changes the get flag; no other setter touches it.
                 */
                public void setGet(boolean get) {
                    this.get = get;
                }

                public String getHonorConditions() {
                    return honorConditions;
                }

                public void setHonorConditions(String honorConditions) {
                    this.honorConditions = honorConditions;
                }

                public String getHonorImg() {
                    return honorImg;
                }

                public void setHonorImg(String honorImg) {
                    this.honorImg = honorImg;
                }

                public String getHonorMatch() {
                    return honorMatch;
                }

                public void setHonorMatch(String honorMatch) {
                    this.honorMatch = honorMatch;
                }

                public String getHonorName() {
                    return honorName;
                }

                public void setHonorName(String honorName) {
                    this.honorName = honorName;
                }

                public String getHonorType() {
                    return honorType;
                }

                public void setHonorType(String honorType) {
                    this.honorType = honorType;
                }

                public String getHonorUri() {
                    return honorUri;
                }

                public void setHonorUri(String honorUri) {
                    this.honorUri = honorUri;
                }
            }
        }
    }
}
