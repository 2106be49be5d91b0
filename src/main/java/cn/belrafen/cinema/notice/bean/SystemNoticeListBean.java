/*
 * Models a page of system notices as parsed data and sorts each notice into a list row type.
 * SystemNoticeListBean holds the notice list. Each ContentBean carries one notice's id, time, read
 * flag and user, plus a NotifyEventBean with the action and resource details. ContentBean's
 * getItemType checks the event's action type and image lists to pick one of four row kinds, so a
 * multi-item list adapter can choose a layout per notice. NotifyEventBean also turns its string
 * resource id into an int for callers that need a number.
 */
package cn.belrafen.cinema.notice.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.notice.bean.ChatUser;
import com.belrafen.vcinemalibrary.notice.bean.NoticeActionType;

import java.util.List;

public class SystemNoticeListBean extends BaseEntity {
    /**
     * Row kinds returned by getItemType. getItemType can also return 0, which matches none of
     * these, when the event or its action type is null.
     */
    public static final int ITEM_TYPE_TEXT = 1;
    public static final int ITEM_TYPE_IMAGE = 2;
    public static final int ITEM_TYPE_IMAGE_TEXT = 3;
    public static final int ITEM_TYPE_TEXT_ACTION = 4;

    /**
     * Null until setContent is called. getContent returns this same list reference, so a caller's
     * changes to it show here.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * One notice entry. As a MultiItemEntity, its getItemType decides which row layout the
     * multi-item adapter uses for it.
     */
    public static class ContentBean implements MultiItemEntity {

        @Override
        public int getItemType() {
            // Reads the notifyEvent field directly rather than through getNotifyEvent, so a
            // missing event gives 0 without creating an empty one.
            if (notifyEvent == null)
                return 0;
            String action_type = notifyEvent.getActionType();
            if (action_type == null) {
                return 0;
            }
            // A NOTIFY action with at least one action image is an image row, otherwise a text
            // row. For example, actionImages ["a.jpg"] gives 2, while an empty or null list gives
            // 1.
            if (action_type.equals(NoticeActionType.NOTIFY.toString())) {
                if (notifyEvent.getActionImages() != null && notifyEvent.getActionImages().size() != 0) {
                    return ITEM_TYPE_IMAGE;
                }
                return ITEM_TYPE_TEXT;
            }
            // Any other non-null action type depends on resource images instead: one or more gives
            // 3, none or null gives 4, whatever actionImages holds.
            if (notifyEvent.getResourceImages() != null && notifyEvent.getResourceImages().size() != 0) {
                return ITEM_TYPE_IMAGE_TEXT;
            }
            return ITEM_TYPE_TEXT_ACTION;
        }

        /**
         * Null until set. getNotifyEvent fills it lazily, while getItemType treats null as type 0.
         */
        private NotifyEventBean notifyEvent;
        private String notifyId;
        private String notifyIndexStr;
        private String notifyTime;
        private boolean readStatus;
        private int userId;


        /**
         * Never returns null. When no event is set, it stores and returns an empty
         * NotifyEventBean, so later calls share that instance. getItemType then sees a non-null
         * event whose null action type still gives 0.
         */
        public NotifyEventBean getNotifyEvent() {
            if (notifyEvent == null) {
                notifyEvent = new NotifyEventBean();
            }
            return notifyEvent;
        }

        public String getNotifyId() {
            return notifyId;
        }

        public String getNotifyIndexStr() {
            return notifyIndexStr;
        }

        public String getNotifyTime() {
            return notifyTime;
        }


        public int getUserId() {
            return userId;
        }

        public boolean isReadStatus() {
            return readStatus;
        }

        public void setNotifyEvent(NotifyEventBean notifyEvent) {
            this.notifyEvent = notifyEvent;
        }

        public void setNotifyId(String notifyId) {
            this.notifyId = notifyId;
        }

        public void setNotifyIndexStr(String notifyIndexStr) {
            this.notifyIndexStr = notifyIndexStr;
        }

        public void setNotifyTime(String notifyTime) {
            this.notifyTime = notifyTime;
        }

        public void setReadStatus(boolean readStatus) {
            this.readStatus = readStatus;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        /**
         * Plain holder for a notice's action fields and resource fields. All of them stay null, or
         * 0 for redirectType, until set.
         */
        public static class NotifyEventBean {

            private String actionContent;
            /**
             * Only emptiness matters to getItemType: a non-empty list makes a NOTIFY notice an
             * image row.
             */
            private List<String> actionImages;
            private String actionResourceId;
            private String actionTime;
            private String actionType;
            private ChatUser actionUser;
            private String actionUserId;
            private String resourceContent;
            private String resourceId;
            /**
             * For actions other than NOTIFY, a non-empty list makes the row type 3 instead of 4.
             */
            private List<String> resourceImages;
            private String resourceTitle;
            private String resourceType;
            private String resourceUri;
            private String resourceUrl;

            public String getActionContent() {
                return actionContent;
            }

            public List<String> getActionImages() {
                return actionImages;
            }

            public String getActionResourceId() {
                return actionResourceId;
            }

            public String getActionTime() {
                return actionTime;
            }

            public String getActionType() {
                return actionType;
            }

            public ChatUser getActionUser() {
                return actionUser;
            }

            public String getActionUserId() {
                return actionUserId;
            }

            public String getResourceContent() {
                return resourceContent;
            }

            public String getResourceId() {
                return resourceId;
            }

            public List<String> getResourceImages() {
                return resourceImages;
            }

            public String getResourceTitle() {
                return resourceTitle;
            }

            public String getResourceType() {
                return resourceType;
            }

            public String getResourceUri() {
                return resourceUri;
            }

            public String getResourceUrl() {
                return resourceUrl;
            }

            public void setActionContent(String actionContent) {
                this.actionContent = actionContent;
            }

            public void setActionImages(List<String> actionImages) {
                this.actionImages = actionImages;
            }

            public void setActionResourceId(String actionResourceId) {
                this.actionResourceId = actionResourceId;
            }

            public void setActionTime(String actionTime) {
                this.actionTime = actionTime;
            }

            public void setActionType(String actionType) {
                this.actionType = actionType;
            }

            public void setActionUser(ChatUser actionUser) {
                this.actionUser = actionUser;
            }

            public void setActionUserId(String actionUserId) {
                this.actionUserId = actionUserId;
            }

            public void setResourceContent(String resourceContent) {
                this.resourceContent = resourceContent;
            }

            public void setResourceId(String resourceId) {
                this.resourceId = resourceId;
            }

            public void setResourceImages(List<String> resourceImages) {
                this.resourceImages = resourceImages;
            }

            public void setResourceTitle(String resourceTitle) {
                this.resourceTitle = resourceTitle;
            }

            public void setResourceType(String resourceType) {
                this.resourceType = resourceType;
            }

            public void setResourceUri(String resourceUri) {
                this.resourceUri = resourceUri;
            }

            public void setResourceUrl(String resourceUrl) {
                this.resourceUrl = resourceUrl;
            }

            /** Where a system notice leads: 0 nowhere, 1 a subject, 3 a web page (redirectIntent). */
            private int redirectType;
            private String redirectIntent;

            public int getRedirectType() {
                return redirectType;
            }

            public String getRedirectIntent() {
                return redirectIntent;
            }

            /** resourceId as a number, 0 when it is missing or not a number. */
            public int getResourceID() {
                // Trimming lets padded input parse, so " 42 " gives 42. "4a", or a value too large
                // for an int such as "99999999999", throws NumberFormatException and gives 0.
                try {
                    return resourceId == null ? 0 : Integer.parseInt(resourceId.trim());
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        }
    }
}
