/*
 * Holds a context, a target class and a DataBaseHelper created in the constructor, but defines no
 * operations that use them.
 */
package cn.belrafen.cinema.vclog.database.operator;

import android.content.Context;

import cn.belrafen.cinema.vclog.database.DataBaseHelper;

public class LogOperator<T> {


    public final static String TAG = LogOperator.class.getName();
    private DataBaseHelper mDBOpenHelper;

    private Context mContext;

    private Class<T> clazz;

    public LogOperator(Context context, Class<T> clazz) {
        this.mContext = context;
        this.clazz = clazz;
        //创建数据库
        this.mDBOpenHelper = new DataBaseHelper(mContext);
    }

}
