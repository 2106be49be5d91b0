/*
 * Holds a list of sound task parameters: message id, task id, start time and voice length.
 * getSoundParams returns a fresh empty list when the field is null, and the String getters return
 * "" in place of null.
 */
package cn.belrafen.cinema.entity;

import java.util.ArrayList;
import java.util.List;

public class CheckSoundEntity {

    private List<SoundParamsBean> soundParams;

    /**
     * The empty list made for a null field is not stored, so adding to it changes nothing; use
     * setSoundParams instead.
     */
    public List<SoundParamsBean> getSoundParams() {
        return soundParams == null ? new ArrayList<>() : soundParams;
    }

    public void setSoundParams(List<SoundParamsBean> soundParams) {
        this.soundParams = soundParams;
    }

    /**
     * One sound task entry. Its String ids and length read "" when null, and the start time is a
     * primitive long that reads 0 when unset.
     */
    public static class SoundParamsBean {
        private String message_id;
        private long task_start_time;
        private String task_id;
        private String voice_length;

        public String getMessage_id() {
            return message_id == null ? "" : message_id;
        }

        public String getTask_id() {
            return task_id == null ? "" : task_id;
        }

        /**
         * A primitive long, so a missing value gives 0 and not null. No unit is applied here.
         */
        public long getTask_start_time() {
            return task_start_time;
        }

        /**
         * The length is kept as text and is not converted to a number here.
         */
        public String getVoice_length() {
            return voice_length == null ? "" : voice_length;
        }

        public void setMessage_id(String message_id) {
            this.message_id = message_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public void setTask_start_time(long task_start_time) {
            this.task_start_time = task_start_time;
        }

        public void setVoice_length(String voice_length) {
            this.voice_length = voice_length;
        }
    }
}
