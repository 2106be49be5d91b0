/*
 * Screening-condition response that feeds a MovieScreenData consumer: content holds one
 * ContentBean per filter category, and each category holds its options as FiltrateCatgObjBean
 * items. The interface methods are thin views over the parsed fields, so getScreenCondition and
 * getScreenSingleCondition hand back the very lists stored here. Each option also carries its
 * category's type, so it can be matched to its parent without walking back up the tree.
 */
package cn.belrafen.cinema.entity.search;

import cn.belrafen.cinema.activity.search.adapter.MovieScreenData;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class ScreenConditionListResult extends BaseEntity implements MovieScreenData {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * Returns the content list itself, typed with a wildcard to fit the interface. It is null if
     * content was never set, and changes to its elements are also seen through getContent.
     */
    @Override
    public List<? extends ScreenCondition> getScreenCondition() {
        return content;
    }

    /**
     * One filter category, with its display index, name, type key and list of option beans, as in
     * the sample above.
     */
    public static class ContentBean implements ScreenCondition{
        /**
         * filtrate_catg_index : 1
         * filtrate_catg_name : 类型
         * filtrate_catg_type : movie_types
         * filtrate_catg_obj : [{"filtrate_catg_type":"movie_types","filtrate_name":"全部","filtrate_type":""},{"filtrate_catg_type":"movie_types","filtrate_name":"爱情","filtrate_type":"12"},{"filtrate_catg_type":"movie_types","filtrate_name":"喜剧","filtrate_type":"2"},{"filtrate_catg_type":"movie_types","filtrate_name":"动作","filtrate_type":"3"},{"filtrate_catg_type":"movie_types","filtrate_name":"伦理","filtrate_type":"4"},{"filtrate_catg_type":"movie_types","filtrate_name":"科幻","filtrate_type":"16"},{"filtrate_catg_type":"movie_types","filtrate_name":"冒险","filtrate_type":"6"},{"filtrate_catg_type":"movie_types","filtrate_name":"惊悚","filtrate_type":"15"},{"filtrate_catg_type":"movie_types","filtrate_name":"恐怖","filtrate_type":"8"},{"filtrate_catg_type":"movie_types","filtrate_name":"纪录","filtrate_type":"9"},{"filtrate_catg_type":"movie_types","filtrate_name":"转播","filtrate_type":"10"},{"filtrate_catg_type":"movie_types","filtrate_name":"动画","filtrate_type":"5"},{"filtrate_catg_type":"movie_types","filtrate_name":"写真","filtrate_type":"17"},{"filtrate_catg_type":"movie_types","filtrate_name":"传记","filtrate_type":"18"}]
         */

        private String filtrate_catg_index;
        private String filtrate_catg_name;
        private String filtrate_catg_type;
        private List<FiltrateCatgObjBean> filtrate_catg_obj;

        public String getFiltrate_catg_index() {
            return filtrate_catg_index;
        }

        public void setFiltrate_catg_index(String filtrate_catg_index) {
            this.filtrate_catg_index = filtrate_catg_index;
        }

        public String getFiltrate_catg_name() {
            return filtrate_catg_name;
        }

        public void setFiltrate_catg_name(String filtrate_catg_name) {
            this.filtrate_catg_name = filtrate_catg_name;
        }

        public String getFiltrate_catg_type() {
            return filtrate_catg_type;
        }

        public void setFiltrate_catg_type(String filtrate_catg_type) {
            this.filtrate_catg_type = filtrate_catg_type;
        }

        public List<FiltrateCatgObjBean> getFiltrate_catg_obj() {
            return filtrate_catg_obj;
        }

        public void setFiltrate_catg_obj(List<FiltrateCatgObjBean> filtrate_catg_obj) {
            this.filtrate_catg_obj = filtrate_catg_obj;
        }

        /**
         * getIndex, getName and getType each return the raw category field with no null
         * substitution, so an absent field reads as null.
         */
        @Override
        public String getIndex() {
            return filtrate_catg_index;
        }

        @Override
        public String getName() {
            return filtrate_catg_name;
        }

        @Override
        public String getType() {
            return filtrate_catg_type;
        }

        /**
         * Exposes the option list unchanged; the wildcard return type keeps callers from adding
         * items through this view.
         */
        @Override
        public List<? extends ScreenSingleCondition> getScreenSingleCondition() {
            return filtrate_catg_obj;
        }

        /**
         * One selectable option of a category: its parent category type, display name and filter
         * value, plus two local ints for a screen id and a selection.
         */
        public static class FiltrateCatgObjBean implements ScreenSingleCondition{
            /**
             * filtrate_catg_type : movie_types
             * filtrate_name : 全部
             * filtrate_type :
             */

            private String filtrate_catg_type;
            private String filtrate_name;
            private String filtrate_type;
            /**
             * screenId and selected do not appear in the sample payload above, so they stay 0
             * until set through their setters.
             */
            private int screenId;
            private int selected;

            public void setFiltrate_catg_type(String filtrate_catg_type) {
                this.filtrate_catg_type = filtrate_catg_type;
            }

            public String getFiltrate_name() {
                return filtrate_name;
            }

            public void setFiltrate_name(String filtrate_name) {
                this.filtrate_name = filtrate_name;
            }

            public String getFiltrate_type() {
                return filtrate_type;
            }

            public void setFiltrate_type(String filtrate_type) {
                this.filtrate_type = filtrate_type;
            }

            @Override
            public int getScreenId() {
                return screenId;
            }

            public void setScreenId(int screenId) {
                this.screenId = screenId;
            }

            /**
             * This bean has no getFiltrate_catg_type, so the category type is readable only here.
             * In the sample, every option's value matches its category's filtrate_catg_type.
             */
            @Override
            public String getParentType() {
                return filtrate_catg_type;
            }

            @Override
            public String getScreenText() {
                return filtrate_name;
            }

            @Override
            public String getScreenType() {
                return filtrate_type;
            }


            public int getSelected() {
                return selected;
            }

            public void setSelected(int selected) {
                this.selected = selected;
            }
        }


    }
}
