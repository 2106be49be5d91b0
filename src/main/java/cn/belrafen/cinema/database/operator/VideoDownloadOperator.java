/*
 * Stores and reads video download records in the "videodownloadinfo" table of the database that
 * LitePal opens, turning each row into a VideoDownloadInfo and each VideoDownloadInfo back into a
 * row. Every read builds its objects through createFileDownloadInfo, and saveOrUpdate is the one
 * writer of whole rows. The other writers change one or two columns of the rows matched by
 * download_url, video_id or teleplay_episode_id. The extra_c and extra_k values pass through
 * encryptMessage on the way in and decrpytMessage on the way out, and a flag column tells the
 * reader which form was stored. Each method that touches the table opens the database through
 * LitePal.getDatabase() itself, and when that throws it returns early with false, 0, null or
 * nothing.
 */
package cn.belrafen.cinema.database.operator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.belrafen.cinema.utils.AESCrypt;

import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.litepal.LitePal;

public class VideoDownloadOperator {

    /**
     * Log tag used by saveOrUpdate.
     */
    public static final String TAG = VideoDownloadOperator.class.getCanonicalName();

    /**
     * Key passed to AESCrypt by both encryptMessage and decrpytMessage; a row written with flag 1
     * decrypts correctly only under the same key it was written with.
     */
    public static final String password = "YOUR_AES_PASSWORD";

    /**
     * Read only by canDownload, to ask NetworkUtil about the current connection.
     */
    private Context mContext;

    public VideoDownloadOperator(Context context) {
        mContext = context;
    }

	/**
	 * Sets file_size on every row whose download_url equals url; a url with no row updates
	 * nothing, and a database that cannot be opened means no write at all.
	 */
	public synchronized void updateFileSize(String url, long size){
        SQLiteDatabase db;
        // LitePal.getDatabase() can throw SQLiteException; here, as in the methods below, it is
        // caught and the method gives up instead of passing it on.
        try{
            db = LitePal.getDatabase();
		}catch(SQLiteException e){
			e.printStackTrace();
			return;
		}
		ContentValues values = new ContentValues();
		values.put("file_size", size);
		db.update("videodownloadinfo", values, "download_url=?", new String[]{url});
	}
	

    /**
     * Copies the row the cursor is positioned on into a new VideoDownloadInfo, so callers must
     * have moved the cursor onto a row first. Every column read here must be in the result, which
     * callers arrange by querying with a null column list. The table's id column becomes _id,
     * iscollect becomes true for any value above 0, and full_dir is set through setFullDir.
     */
    private synchronized VideoDownloadInfo createFileDownloadInfo(Cursor cursor) {
        VideoDownloadInfo info = new VideoDownloadInfo();
        info._id = cursor.getInt(cursor.getColumnIndex("id"));
        info.video_id = cursor.getInt(cursor.getColumnIndex("video_id"));
        info.name = cursor.getString(cursor.getColumnIndex("name"));
        info.movieImageUrl = cursor.getString(cursor.getColumnIndex("movieimageurl"));
        info.director = cursor.getString(cursor.getColumnIndex("director"));
        info.actor = cursor.getString(cursor.getColumnIndex("actor"));
        info.language = cursor.getString(cursor.getColumnIndex("language"));
        info.area = cursor.getString(cursor.getColumnIndex("area"));
        info.year = cursor.getString(cursor.getColumnIndex("year"));
        info.content = cursor.getString(cursor.getColumnIndex("content"));
        info.terrorismIndex = cursor.getString(cursor.getColumnIndex("terrorismindex"));
        info.is_type = cursor.getInt(cursor.getColumnIndex("is_type"));
        info.season_id = cursor.getInt(cursor.getColumnIndex("season_id"));
        info.teleplayIndex = cursor.getInt(cursor.getColumnIndex("teleplayindex"));
        info.tvsetsnumber = cursor.getInt(cursor.getColumnIndex("tvsetsnumber"));
        info.updateTvsetsnumber = cursor.getInt(cursor.getColumnIndex("updatetvsetsnumber"));
        info.isCollect = cursor.getInt(cursor.getColumnIndex("iscollect")) > 0;
        info.moviePathType = cursor.getInt(cursor.getColumnIndex("moviepathtype"));
        info.vipMovie = cursor.getInt(cursor.getColumnIndex("vipmovie"));
        info.chipRate = cursor.getString(cursor.getColumnIndex("chiprate"));
        info.teleplay_episode_id = cursor.getInt(cursor.getColumnIndex("teleplay_episode_id"));
        info.season_counts = cursor.getInt(cursor.getColumnIndex("season_counts"));
        info.season_number = cursor.getInt(cursor.getColumnIndex("season_number"));
        info.teleplay_episode_image_url = cursor.getString(cursor.getColumnIndex("teleplay_episode_image_url"));
        info.season_name = cursor.getString(cursor.getColumnIndex("season_name"));
        info.movie_season_is_show = cursor.getInt(cursor.getColumnIndex("movie_season_is_show"));
        info.movie_start_subtitles_end_position = cursor.getLong(cursor.getColumnIndex("movie_start_subtitles_end_position"));
        info.movie_end_subtitles_start_position = cursor.getLong(cursor.getColumnIndex("movie_end_subtitles_start_position"));
        info.movie_download_complete_time = cursor.getLong(cursor.getColumnIndex("movie_download_complete_time"));

        // the *_flag columns tell whether the matching extra column is stored encrypted
        String extra_c_value = cursor.getString(cursor.getColumnIndex("extra_c"));
        int c_flag = cursor.getInt(cursor.getColumnIndex("extra_c_flag"));
        // When decryption fails, decrpytMessage hands back the stored text, so the field then
        // holds what was in the column rather than causing an error.
        info.extra_c = this.decrpytMessage(c_flag, extra_c_value);
        String extra_k_value = cursor.getString(cursor.getColumnIndex("extra_k"));
        int k_flag = cursor.getInt(cursor.getColumnIndex("extra_k_flag"));
        info.extra_k = this.decrpytMessage(k_flag, extra_k_value);
        info.playlength = cursor.getLong(cursor.getColumnIndex("playlength"));
        info.movielength = cursor.getLong(cursor.getColumnIndex("movielength"));
        info.file_name = cursor.getString(cursor.getColumnIndex("file_name"));
        info.file_size = cursor.getLong(cursor.getColumnIndex("file_size"));
        info.setFullDir(cursor.getString(cursor.getColumnIndex("full_dir")));
        info.block_size = cursor.getInt(cursor.getColumnIndex("block_size"));
        info.download_size = cursor.getLong(cursor.getColumnIndex("download_size"));
        info.download_url = cursor.getString(cursor.getColumnIndex("download_url"));
        info.has_saw = cursor.getInt(cursor.getColumnIndex("has_saw"));
        info.state = cursor.getInt(cursor.getColumnIndex("state"));
        info.phone = cursor.getString(cursor.getColumnIndex("phone"));

        return info;
    }

    /**
     * Written into the version column of every row that saveOrUpdate stores.
     */
    public static final int VERSION = 4;


    /**
     * Writes the whole info as one row. With isInsert true, a new row is inserted and stamped with
     * create_date in milliseconds; otherwise every row whose download_url matches is overwritten.
     * It returns false only when the database cannot be opened, and true whatever the insert or
     * update actually affected.
     */
    public boolean saveOrUpdate(VideoDownloadInfo info, boolean isInsert) {
        PkLog.d(TAG, "saveOrUpdate is called + url is " + info.getDownloadUrl());
        ContentValues values = new ContentValues();
        SQLiteDatabase db;
        try {
            db = LitePal.getDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return false;
        }
        // The numeric and download columns are put unconditionally, so an update always replaces
        // them with the info's current values, zeros included.
        values.put("video_id", info.video_id);
        values.put("download_url", info.getDownloadUrl());
        values.put("file_name", info.file_name);
        values.put("full_dir", info.getFullDir());
        values.put("file_size", info.file_size);
        values.put("block_size", info.block_size);
        values.put("download_size", info.download_size);
        values.put("state", info.state);
        values.put("version", VideoDownloadOperator.VERSION);
        values.put("vipmovie", info.vipMovie);
        values.put("moviepathtype", info.moviePathType);
        values.put("chiprate", info.chipRate);
        values.put("teleplay_episode_id", info.teleplay_episode_id);
        values.put("season_counts", info.season_counts);
        values.put("season_number", info.season_number);
        values.put("season_name", info.season_name);
        values.put("teleplay_episode_image_url", info.teleplay_episode_image_url);
        values.put("movie_season_is_show", info.movie_season_is_show);
        values.put("movie_start_subtitles_end_position", info.movie_start_subtitles_end_position);
        values.put("movie_end_subtitles_start_position", info.movie_end_subtitles_start_position);
        values.put("movie_download_complete_time", info.movie_download_complete_time);

        // Each descriptive text column below is put only when non-empty. An update therefore keeps
        // the stored value instead of blanking it, and an insert leaves the column at its default.
        String name = info.name;
        if (!TextUtils.isEmpty(name)) {
            values.put("name", name);
        }

        String movieImageUrl = info.movieImageUrl;
        if (!TextUtils.isEmpty(movieImageUrl)) {
            values.put("movieimageurl", movieImageUrl);
        }

        String director = info.director;
        if (!TextUtils.isEmpty(director)) {
            values.put("director", director);
        }

        String actor = info.actor;
        if (!TextUtils.isEmpty(actor)) {
            values.put("actor", actor);
        }

        String language = info.language;
        if (!TextUtils.isEmpty(language)) {
            values.put("language", language);
        }

        String area = info.area;
        if (!TextUtils.isEmpty(area)) {
            values.put("area", area);
        }

        String year = info.year;
        if (!TextUtils.isEmpty(year)) {
            values.put("year", year);
        }

        String content = info.content;
        if (!TextUtils.isEmpty(content)) {
            values.put("content", content);
        }

        String terrorismIndex = info.terrorismIndex;
        if (!TextUtils.isEmpty(terrorismIndex)) {
            values.put("terrorismindex", terrorismIndex);
        }

        // An empty result means there was nothing to encrypt or AESCrypt threw. In that case the
        // raw value is stored with flag 0, so createFileDownloadInfo reads it back unchanged,
        // while real ciphertext goes in with flag 1.
        String extra_c = VideoDownloadOperator.this.encryptMessage(info.extra_c);
        if (!TextUtils.isEmpty(extra_c)) {
            values.put("extra_c", extra_c);
            values.put("extra_c_flag", 1);
        } else {
            values.put("extra_c", info.extra_c);
            values.put("extra_c_flag", 0);
        }

        String extra_k = VideoDownloadOperator.this.encryptMessage(info.extra_k);
        if (!TextUtils.isEmpty(extra_k)) {
            values.put("extra_k", extra_k);
            values.put("extra_k_flag", 1);
        } else {
            values.put("extra_k", info.extra_k);
            values.put("extra_k_flag", 0);
        }

        // An empty phone is replaced by a fixed default string, so this method never writes an
        // empty phone column.
        String phone = info.phone;
        if (!TextUtils.isEmpty(phone)) {
            values.put("phone", phone);
        } else {
            values.put("phone", "11111111111");
        }

        values.put("is_type", info.is_type);
        values.put("season_id", info.season_id);
        values.put("teleplayindex", info.teleplayIndex);
        values.put("tvsetsnumber", info.tvsetsnumber);
        values.put("updatetvsetsnumber", info.updateTvsetsnumber);
        // ContentValues stores the boolean as 1 or 0, which createFileDownloadInfo turns back into
        // a boolean by testing for a value above 0.
        values.put("iscollect", info.isCollect);

        values.put("playlength", info.playlength);
        values.put("movielength", info.movielength);
        values.put("vipmovie", info.vipMovie);
        // has_saw is written only on update and create_date only on insert. A fresh row therefore
        // starts with the column default for has_saw, and an update keeps the row's first
        // create_date.
        if (isInsert) {
            values.put("create_date", System.currentTimeMillis());
            db.insert("videodownloadinfo", null, values);
        } else {
            values.put("has_saw", info.has_saw);
            db.update("videodownloadinfo", values, "download_url=?", new String[]{info.getDownloadUrl()});
        }
        return true;
    }

    /**
     * Returns the AES ciphertext of message under password, or an empty string when
     * StringUtils.isNull reports the message or encryption throws; saveOrUpdate relies on that
     * empty result to choose flag 0.
     */
    public String encryptMessage(String message) {
        String value = "";
        if (!StringUtils.isNull(message)) {
            try {
                value = AESCrypt.encrypt(password, message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return value;
    }

    /**
     * Reverses encryptMessage when flag is above 0, and returns the message unchanged for a flag
     * of 0 or below. When StringUtils.isNull reports the message, the result is an empty string; a
     * decryption that throws leaves the stored text as the result.
     */
    public String decrpytMessage(int flag, String message) {
        String value = "";
        if (StringUtils.isNull(message)) {
            value = "";
        } else {
            value = message;
            if (flag > 0) {
                try {
                    value = AESCrypt.decrypt(password, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        return value;
    }

    /**
     * True when at least one row has exactly this full_dir; false when there is none, when the
     * database cannot be opened or when the query throws.
     */
    public synchronized boolean hasDownloadFile(String full_dir) {
        SQLiteDatabase db;
        try {
            db = LitePal.getDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return false;
        }
        Cursor cursor = null;
        try {
            cursor = db.query("videodownloadinfo", null, "full_dir=?", new String[]{full_dir}, null, null, null);
            // The finally block still closes the cursor on this early return.
            return cursor.getCount() > 0;
            
        }catch(Exception e){
            e.printStackTrace();
        }finally{
        	if(cursor != null){
        		cursor.close();
        	}
        }
        return false;
    }

    /**
     * 根据季id查询它的所有分集信息
     */
    public synchronized List<VideoDownloadInfo> getTeleplayList(int vid) {
        // The caller gets null only when the database cannot be opened; no matching rows, or a
        // query that throws, give an empty list. vid is bound as text and compared with season_id.
        List<VideoDownloadInfo> list = new LinkedList<VideoDownloadInfo>();
        Cursor cursor = null;
        SQLiteDatabase db;
        try {
            db = LitePal.getDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
        try {
            cursor = db.query("videodownloadinfo", null, "season_id=?", new String[]{vid + ""}, null, null, null);
            // moveToFirst is false on an empty result, which skips the loop; otherwise the
            // do-while reads the first row before it advances.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    VideoDownloadInfo info = createFileDownloadInfo(cursor);
                    list.add(info);
                } while (cursor.moveToNext());
            }
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 获取完成集数信息
     */
    public synchronized List<VideoDownloadInfo> getFinishedTeleplayList(int vid) {
        // Runs the same season_id query as getTeleplayList but keeps only state 4 rows, the state
        // getFinishTaskList also treats as finished; for example, rows in states 4, 1 and 4 give a
        // list of two.
        List<VideoDownloadInfo> list = new LinkedList<VideoDownloadInfo>();
        Cursor cursor = null;
        SQLiteDatabase db;
        try {
            db = LitePal.getDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
        try {
            cursor = db.query("videodownloadinfo", null, "season_id=?", new String[]{vid + ""}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    VideoDownloadInfo info = createFileDownloadInfo(cursor);
                    if (info.state == 4) {
                        list.add(info);
                    }
                } while (cursor.moveToNext());
            }
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 查询分集下的id数据信息
     */
    public synchronized VideoDownloadInfo getTeleplayDownloadInfo(String season_id, String teleplayIndex) {
        VideoDownloadInfo info = null;
        Cursor cursor = null;
        SQLiteDatabase db;
        try {
            db = LitePal.getDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
        try {
            cursor = db.query("videodownloadinfo", null, "season_id=? and teleplayindex=?",
                new String[]{season_id, teleplayIndex}, null, null, null);
            // When several rows share this season_id and teleplayindex, only the first one the
            // cursor returns is used; null means no row, no database or a failing query.
            if ((cursor != null) && cursor.moveToFirst()) {
                info = createFileDownloadInfo(cursor);
            }
        } catch(Exception e){
        	e.printStackTrace();
        }finally{
        	if(cursor != null){
        		cursor.close();
        	}
        }
        return info;
    }

    /**
     * 查询分集id信息
     */
    public synchronized VideoDownloadInfo getTeleplayEpisodeDownloadInfo(int episodeId) {
        VideoDownloadInfo info = null;
        Cursor cursor = null;
        SQLiteDatabase db;
        try {
            db = LitePal.getDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
        try {
            cursor = db.query("videodownloadinfo", null, "teleplay_episode_id=?",
                new String[]{episodeId + ""}, null, null, null);
            // Returns the first row with this teleplay_episode_id, or null when none exists, the
            // database cannot be opened or the query throws.
            if ((cursor != null) && cursor.moveToFirst()) {
                info = createFileDownloadInfo(cursor);
            }
        }catch(Exception e){
        	e.printStackTrace();
        }finally{
        	if(cursor != null){
        		cursor.close();
        	}
        }
        return info;
    }

    /**
     * 更新数据库中的影片关联的分集的info
     * @param downloadUrl
     * @param episodeId
     */
    public synchronized void updateTeleplayDownloadUrl(String downloadUrl,int episodeId){
        SQLiteDatabase db = null;
        try {
            db = LitePal.getDatabase();
        }catch (SQLiteException e){
            e.printStackTrace();
            return;
        }
        ContentValues values = new ContentValues();
        // Every row of that episode gets the new download_url; after this, lookups and updates
        // keyed on download_url must use the new value to find these rows.
        values.put("download_url",downloadUrl);
        db.update("videodownloadinfo",values,"teleplay_episode_id=?",
            new String[]{episodeId + ""});
    }

    /**
     * 更新分集已看状态
     */
    public synchronized void updateTeleplaySaw(int episodeId) {
        SQLiteDatabase db;
        try {
            db = LitePal.getDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return;
        }
        ContentValues values = new ContentValues();
        // Marks every row of the episode with has_saw 1; getWatchState counts any non-zero has_saw
        // as seen.
        values.put("has_saw", 1);
        db.update("videodownloadinfo", values, "teleplay_episode_id=?",
            new String[]{episodeId + ""});
    }

    /**
     * 更新url链接地址
     *
     * @param downloadUrl
     * @param vid
     */
    public synchronized void updateMovieDownloadUrl(String downloadUrl, int vid) {
        SQLiteDatabase db;
        try {
            db = LitePal.getDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return;
        }
        ContentValues values = new ContentValues();
        values.put("download_url", downloadUrl);
        // Rewrites download_url on every row with this video_id, so a video stored as several rows
        // ends up with one url shared by all of them.
        db.update("videodownloadinfo", values, "video_id=?", new String[]{vid + ""});
    }

    /**
     * 根据文件的下载链接删除数据库的下载数据
     */
    public synchronized void deleteInfoByTag(String tag) {
        SQLiteDatabase db;
        try {
            db = LitePal.getDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return;
        }
        // Removes every row whose download_url equals tag; a tag with no row deletes nothing.
        db.delete("videodownloadinfo", "download_url=?", new String[]{tag});
    }

    /**
     * 删除数据库
     *
     * @param selection
     */
    public synchronized void deleteBatch(String selection) {
        SQLiteDatabase db;
        try {
            db = LitePal.getDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return;
        }
        // selection is inserted as written into the IN list, so it must already be comma-separated
        // SQL literals such as 'a','b'; no selection arguments are bound.
        db.delete("videodownloadinfo", "download_url in (" + selection + ")", null);
    }

    /**
     * 删除数据库所有
     */
    public synchronized void deleteAllInfo() {
        SQLiteDatabase db;
        try {
            db = LitePal.getDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return;
        }
        // A null where clause removes every row in the table.
        db.delete("videodownloadinfo", null, null);
    }

    /**
     * 更新下载列表的状态
     */
    public synchronized void updateListState(String selection, int newState) {
        SQLiteDatabase db;
        try {
            db = LitePal.getDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return;
        }
        // Takes the same IN-list format as deleteBatch: a selection of "'u1','u2'" becomes
        // download_url in ('u1','u2'), and every listed row gets newState.
        selection = "download_url in (" + selection + ")";
        ContentValues values = new ContentValues();
        values.put("state", newState);
        db.update("videodownloadinfo", values, selection, null);
    }

    /**
     * Writes progress and state in one statement for every row with this url, so neither column is
     * updated without the other.
     */
    public synchronized void update(String url, long downloadSize, int state) {
        PkLog.i("HHHH", "url1 is " + url + "  state is " + state);
        SQLiteDatabase db;
        try {
            db = LitePal.getDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return;
        }
        ContentValues values = new ContentValues();
        values.put("download_size", downloadSize);
        values.put("state", state);
        db.update("videodownloadinfo", values, "download_url=?",
            new String[]{url});
    }

    /**
     * Changes only state; download_size keeps its stored value.
     */
    public synchronized void updateState(String url, int state) {
        PkLog.i("HHHH", "url is " + url + "  state is " + state);
        SQLiteDatabase db;
        try {
            db = LitePal.getDatabase();
        } catch (SQLiteException e) {
            PkLog.i("FFFF", "e is " + e.getMessage());
            e.printStackTrace();
            return;
        }
        ContentValues values = new ContentValues();
        values.put("state", state);
        db.update("videodownloadinfo", values, "download_url=?",
            new String[]{url});
    }

    /**
     * The given state is written into the vipmovie column, not into the download state column.
     */
    public synchronized void updateVipstate(String url, int state) {
        PkLog.i("LLLL", "url is " + url + "  state is " + state);
        SQLiteDatabase db;
        try {
            db = LitePal.getDatabase();
        } catch (SQLiteException e) {
            PkLog.i("FFFF", "e is " + e.getMessage());
            e.printStackTrace();
            return;
        }
        ContentValues values = new ContentValues();
        values.put("vipmovie", state);
        db.update("videodownloadinfo", values, "download_url=?",
            new String[]{url});
    }


    /**
     * Returns the download_size of the first row with this url. It returns 0 when there is no such
     * row, the database cannot be opened or the query throws. A full VideoDownloadInfo is built
     * just to read that one field.
     */
    public synchronized long getDownloadsize(String url) {
        long ds = 0;
        SQLiteDatabase db;
        try {
            db = LitePal.getDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return 0;
        }
        Cursor cursor = null;
        try {
            cursor = db.query("videodownloadinfo", null, "download_url=?",
                new String[]{url}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                VideoDownloadInfo info = createFileDownloadInfo(cursor);
                ds = info.download_size;
            }
        }catch(Exception e){
        	e.printStackTrace();
        }finally{
        	if(cursor != null){
        		cursor.close();
        	}
        }
        return ds;
    }

    /**
     * Returns the first row with this url, or null when none exists, the database cannot be opened
     * or the query throws.
     */
    public synchronized VideoDownloadInfo getSingleDownloadInfo(String url) {
        VideoDownloadInfo info = null;
        Cursor cursor = null;
        SQLiteDatabase db;
        try {
            db = LitePal.getDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
        try {
            cursor = db.query("videodownloadinfo", null, "download_url=?",
                new String[]{url}, null, null, null);
            if ((cursor != null) && cursor.moveToFirst()) {
                info = createFileDownloadInfo(cursor);
            }
        }catch(Exception e){
        	e.printStackTrace();
        }finally{
        	if(cursor != null){
        		cursor.close();
        	}
        }
        return info;
    }


    /**
     * Reads the same field through the same query as getDownloadsize, so both return the same
     * value for a given url.
     */
    public synchronized long getDownloadInfo(String url) {
        long ds = 0;
        Cursor cursor = null;
        SQLiteDatabase db;
        try {
            db = LitePal.getDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return 0;
        }
        try {
            cursor = db.query("videodownloadinfo", null, "download_url=?",
                new String[]{url}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                VideoDownloadInfo info = createFileDownloadInfo(cursor);
                ds = info.download_size;
            }
        } catch(Exception e){
        	e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ds;
    }

    /**
     * Returns null when the database cannot be opened, and otherwise a list that is empty when no
     * row is read.
     */
    public synchronized LinkedList<VideoDownloadInfo> getWaittingTaskList() {
        LinkedList<VideoDownloadInfo> infos = new LinkedList<VideoDownloadInfo>();
        Cursor cursor = null;
        SQLiteDatabase db;
        try {
            db = LitePal.getDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
        try {
            cursor = db.query("videodownloadinfo", null, "state in(?,?,?,?)", new String[]{"1",
                "0"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    VideoDownloadInfo info = createFileDownloadInfo(cursor);
                    infos.add(info);
                } while (cursor.moveToNext());
            }
        } catch(Exception e){
        	e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return infos;
    }

    /** The download state the home pages' download icon shows, with the running task's percent. */
    public interface DownloadStateListener {
        void stateAndPercent(int state, float percent);
    }

    /**
     * Tells the listener the overall download state: 1 with the percent of a running task, else 0
     * when a task waits, 2 when one is paused (2, 6, 8), 4 when every task has finished, -1 with
     * no task at all.
     */
    public void getDownloadStateForHomePage(DownloadStateListener listener) {
        // With no listener, nothing is queried and nothing is reported.
        if (listener == null) {
            return;
        }
        List<VideoDownloadInfo> unfinished = getNoFinishedTaskList();
        int state = -1;
        float percent = 0f;
        if (unfinished != null) {
            // A state 1 task ends the scan at once, so the first running task decides both state
            // and percent. A waiting task (0) sets 0, and the state != 0 test keeps later paused
            // tasks from replacing it, while a paused task seen first is overwritten by a later
            // waiting one. Any other state leaves the result as it was.
            for (VideoDownloadInfo info : unfinished) {
                int s = info.getState();
                if (s == 1) {
                    state = 1;
                    // Example: a download_size of 250 and a file_size of 1000 give 250 * 100f /
                    // 1000 = 25.0; a file_size of 0 or less reports 0 instead of dividing.
                    percent = info.file_size > 0 ? info.download_size * 100f / info.file_size : 0f;
                    break;
                } else if (s == 0) {
                    state = 0;
                } else if ((s == 2 || s == 6 || s == 8) && state != 0) {
                    state = 2;
                }
            }
        }
        // -1 here means no unfinished row was running, waiting or paused, which includes having no
        // unfinished rows at all. Only then is the finished list read, and any finished row turns
        // the result into 4 with 100 percent.
        if (state == -1) {
            List<VideoDownloadInfo> finished = getFinishTaskList();
            if (finished != null && !finished.isEmpty()) {
                state = 4;
                percent = 100f;
            }
        }
        listener.stateAndPercent(state, percent);
    }

    /**
     * Every row whose state is not 4. A query that throws is passed to
     * ExceptionErrorCollectManager, and the list then holds whatever rows were read before the
     * failure; null means the database could not be opened.
     */
    public synchronized List<VideoDownloadInfo> getNoFinishedTaskList() {
        List<VideoDownloadInfo> infos = new LinkedList<VideoDownloadInfo>();
        Cursor cursor = null;
        SQLiteDatabase db;
        try {
            db = LitePal.getDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
        try {
            // The "4" is bound as text against the state column, the same value getFinishTaskList
            // selects, so together the two queries cover every row.
            cursor = db.query("videodownloadinfo", null, "state!=?", new String[]{"4"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    VideoDownloadInfo info = createFileDownloadInfo(cursor);
                    infos.add(info);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return infos;
    }

    /**
     * 获取完成下载的任务
     */
    public synchronized List<VideoDownloadInfo> getFinishTaskList() {
        // Rows in state 4, in cursor order; null only when the database cannot be opened.
        List<VideoDownloadInfo> infos = new LinkedList<VideoDownloadInfo>();
        Cursor cursor = null;
        SQLiteDatabase db;
        try {
            db = LitePal.getDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
        try {
            cursor = db.query("videodownloadinfo", null, "state=?", new String[]{"4"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    VideoDownloadInfo info = createFileDownloadInfo(cursor);
                    infos.add(info);
                } while (cursor.moveToNext());
            }
        } catch(Exception e){
        	e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return infos;
    }


    /**
     * Keeps one unfinished row per video_id: the first row read for each video_id stays and later
     * rows with the same id are dropped. Each kept row is put at the front, so the list runs in
     * reverse cursor order. For example, rows read as video_id 5, 7, 5 give [7, 5], where the 5 is
     * the first of the two rows read.
     */
    public synchronized List<VideoDownloadInfo> getDifferentNoFinishedTaskList() {
        List<VideoDownloadInfo> retInfos = new LinkedList<VideoDownloadInfo>();
        Cursor cursor = null;
        SQLiteDatabase db;
        try {
            db = LitePal.getDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
        try {
            cursor = db.query("videodownloadinfo", null, "state!=?", new String[]{"4"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    VideoDownloadInfo info = createFileDownloadInfo(cursor);
                    boolean hasExist = false;
                    for (VideoDownloadInfo downloadInfo : retInfos) {
                        if (downloadInfo.video_id == info.video_id) {
                            hasExist = true;
                        }
                    }
                    if (!hasExist) {
                        retInfos.add(0, info);
                    }
                } while (cursor.moveToNext());
            }
        }catch (Exception e){
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return retInfos;
    }

    /**
     * 获取不同的下载完成的任务
     */
    public synchronized List<VideoDownloadInfo> getDifferentFinishedVideoIdList() {
        // Applies the same one-row-per-video_id rule and reversed order as
        // getDifferentNoFinishedTaskList, but to the finished (state 4) rows.
        List<VideoDownloadInfo> retInfos = new LinkedList<VideoDownloadInfo>();
        Cursor cursor = null;
        SQLiteDatabase db;
        try {
            db = LitePal.getDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
        try {
            cursor = db.query("videodownloadinfo", null, "state=?", new String[]{"4"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    VideoDownloadInfo info = createFileDownloadInfo(cursor);
                    boolean hasExist = false;
                    for (VideoDownloadInfo downloadInfo : retInfos) {
                        if (downloadInfo.video_id == info.video_id) {
                            hasExist = true;
                        }
                    }
                    if (!hasExist) {
                        retInfos.add(0, info);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return retInfos;
    }

    /**
     * 根据videoid获取对应的存储路径
     */
    public synchronized String getCachePath(int videoId) {
        VideoDownloadInfo info = getVideoDownloadInfo(videoId);
        return (info != null) ? ("file://" + info.getFullDir()) : ("");
    }

    /**
     * 判断该影片的所有视频段是否已经播放完成
     */
    public synchronized boolean getWatchState(int id) {
        // Only finished (state 4) rows count. A null from getFinishedList gives false, but a video
        // with no finished rows yields an empty list and so returns true. The first finished row
        // with has_saw 0 returns false at once.
        List<VideoDownloadInfo> infos = getFinishedList(id);
        if (infos == null) {
            return false;
        }
        boolean retValue = true;
        for (VideoDownloadInfo videoDownloadInfo : infos) {
            if (videoDownloadInfo.has_saw != 0) {
                retValue = true;
            } else {
                return false;
            }
        }
        return retValue;

    }

    /**
     * 更新影片正片已看状态
     */
    public synchronized void updateMovieSaw(int video_id) {
        SQLiteDatabase db;
        try {
            db = LitePal.getDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return;
        }
        ContentValues values = new ContentValues();
        // Sets has_saw to 1 on all rows of the video, so getWatchState afterwards finds every
        // finished row seen and returns true for it.
        values.put("has_saw", 1);
        db.update("videodownloadinfo", values, "video_id=?",
            new String[]{video_id + ""});
    }

    /**
     * 获取文件已经下载好了的数据
     */
    public synchronized List<VideoDownloadInfo> getFinishedList(int video_id) {
        // Matches video_id in SQL and filters to state 4 in code. It returns null only when the
        // database cannot be opened, and otherwise a list that may be empty.
        List<VideoDownloadInfo> infos = new LinkedList<VideoDownloadInfo>();
        Cursor cursor = null;
        SQLiteDatabase db;
        try {
            db = LitePal.getDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
        try {
            cursor = db.query("videodownloadinfo", null, "video_id=?", new String[]{video_id + ""}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    VideoDownloadInfo info = createFileDownloadInfo(cursor);
                    if (info.state == 4) {
                        infos.add(info);
                    }
                } while (cursor.moveToNext());
            }
        } catch(Exception e){
        	e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return infos;
    }

    /**
     * 获取已经完成的任务数
     */
    public synchronized int getFinishedCounts(int video_id) {
        // Number of state 4 rows for the video, as listed by getFinishedList.
        return getFinishedList(video_id).size();
    }

    /**
     * 获取已完成任务的大小
     */
    public synchronized long getFinishedSize(int video_id) {
        // Adds up file_size over the finished rows only; finished rows of 300 and 700 give 1000,
        // and rows still downloading add nothing.
        List<VideoDownloadInfo> infos = getFinishedList(video_id);
        if (infos == null) {
            return 0;
        }
        long size = 0;
        for (VideoDownloadInfo videoDownloadInfo : infos) {
            size += videoDownloadInfo.file_size;
        }
        return size;
    }

    /**
     * The download of an episode (seriesId other than "0": looked up by the episode id) or of the
     * movie (by movieId); null when there is none. seasonId is not needed for either lookup.
     */
    public synchronized VideoDownloadInfo getDownloadState(String movieId, String seasonId, String seriesId) {
        // parseId turns null or non-numeric text into 0, so only a positive seriesId goes to the
        // episode lookup. A seriesId of 0 or below falls back to the movie, and a movieId that
        // does not parse is looked up as video_id 0.
        int episodeId = parseId(seriesId);
        if (episodeId > 0) {
            return getTeleplayEpisodeDownloadInfo(episodeId);
        }
        return getVideoDownloadInfo(parseId(movieId));
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, for text such as "12a" and for
     * numbers beyond the int range; all of these map to 0.
     */
    private static int parseId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 根据影片id获取下载数据
     */
    public synchronized VideoDownloadInfo getVideoDownloadInfo(int video_id) {
        PkLog.e("VVVVV", "video_id:" + video_id);
        VideoDownloadInfo info = null;
        Cursor cursor = null;
        SQLiteDatabase db;
        try {
            db = LitePal.getDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
        try {
            cursor = db.query("videodownloadinfo", null, "video_id=?", new String[]{video_id + ""}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The loop visits every matching row but keeps only the last one built, so with
                // several rows for one video_id the result is the last row the cursor returns.
                do {
                    info = createFileDownloadInfo(cursor);
                } while (cursor.moveToNext());
            } else {
                PkLog.e("VVVVV", "cursor is null");
            }
        } catch(Exception e){
        	e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return info;
    }

    /**
     * 获取所有下载数据
     */
    public synchronized ArrayList<VideoDownloadInfo> getDownloadInfoList() {
        // Returns every row in the table in the order the query returns them, as an ArrayList
        // rather than the LinkedList the other list methods build; null only when the database
        // cannot be opened.
        ArrayList<VideoDownloadInfo> infos = new ArrayList<VideoDownloadInfo>();
        Cursor cursor = null;
        SQLiteDatabase db;
        try {
            db = LitePal.getDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
        try {
            // Null arguments select every row and every column, which createFileDownloadInfo
            // needs.
            cursor = db.query("videodownloadinfo", null, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    VideoDownloadInfo info = createFileDownloadInfo(cursor);
                    infos.add(info);
                } while (cursor.moveToNext());
            }
        } catch(Exception e){
        	e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return infos;
    }

    /**
     * Changes only download_size on rows with this url and leaves state alone, unlike update(url,
     * size, state).
     */
    public synchronized void updateDownloadSize(String url, long size) {
        SQLiteDatabase db;
        try {
            db = LitePal.getDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return;
        }
        ContentValues values = new ContentValues();
        values.put("download_size", size);
        db.update("videodownloadinfo", values, "download_url=?",
            new String[]{url});
    }

    /**
     * False when NetworkUtil.isOnlyMobileType reports only a mobile connection for the context
     * given to the constructor, true otherwise; no table is read.
     */
    public boolean canDownload() {
        return !NetworkUtil.isOnlyMobileType(mContext);
    }
}
