package cn.belrafen.cinema.database.column;

/**
 * Table userinfo: The signed-in users kept on the device.
 */
public final class UserInfoColumns {

    public static final String TABLE_NAME = "userinfo";

    public static final String userInfoTable = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT"
            + ", user_id INTEGER"
            + ")";

    private UserInfoColumns() {
    }
}
