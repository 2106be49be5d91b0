/*
 * Holds a user's birth date, gender, numeric id and nickname. The string getters map null to an
 * empty string, while user_id is a primitive int.
 */
package cn.belrafen.cinema.entity;

/*
 *    用户编辑个人资料成功 返回实体
 */
public class UserInfoUpdate {
    /**
     * user_date_of_birth :
     * user_gender :
     * user_id : 0
     * user_nickname :
     */

    private String user_date_of_birth;
    private String user_gender;
    private int user_id;
    private String user_nickname;

    public String getUser_date_of_birth() {
        return user_date_of_birth == null ? "" : user_date_of_birth;
    }

    public String getUser_gender() {
        return user_gender == null ? "" : user_gender;
    }

    /**
     * An id that was never set and an id of 0 both read as 0, so the two cannot be told apart.
     */
    public int getUser_id() {
        return user_id;
    }

    public String getUser_nickname() {
        return user_nickname == null ? "" : user_nickname;
    }

    public void setUser_date_of_birth(String user_date_of_birth) {
        this.user_date_of_birth = user_date_of_birth;
    }

    public void setUser_gender(String user_gender) {
        this.user_gender = user_gender;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }
}
