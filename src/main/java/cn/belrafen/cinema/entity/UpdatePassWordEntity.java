/*
 * Request body with a user id and a password, both starting as empty strings. The getters return
 * the fields as stored, so they become null only if null is passed to a setter.
 */
package cn.belrafen.cinema.entity;

/*
 *    设置登录密码 请求实体
 */
public class UpdatePassWordEntity {

    /**
     * user_id :
     * pwd :
     */

    private String user_id = "";
    private String pwd = "";

    public String getPwd() {
        return pwd;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
