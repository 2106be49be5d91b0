/*
 * Holds the ids and flags that describe one movie to be played: movie, season, series and type
 * ids, episode number, download state, trailer and seed fields, a shake flag, a play length, a
 * diagnosis mode with its URL, and an Android Bundle. Callers build it through one of several
 * constructors and then adjust fields with setters, some of which return the object so calls can
 * be chained. It is Java-serializable, and because Bundle is not, the custom writeObject and
 * readObject carry the Bundle as Parcel-marshalled bytes after the default fields.
 */
package cn.belrafen.cinema.pumpkinplayer.entity;

import android.os.Bundle;
import android.os.Parcel;

import com.belrafen.vcinemalibrary.utils.PkLog;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class InitParams implements Serializable {

    private int movieId;//电影id
    private int movieSeasonId;//季的id
    private int movieSeriesId;//属于专辑的哪一部
    private int movieType;//电影的类型
    private int movieNum;
    private int movieDownloadState;
    private boolean diagnosisMode;
    /**
     * Kept out of the default serialized form: writeObject and readObject carry it separately as
     * marshalled Parcel bytes, so it survives a round trip even though Bundle is Parcelable rather
     * than Serializable.
     */
    private Bundle bundle;
    private String diagnosisUrl;
    private String trailerId;//预告片id
    private String need_seed_number_str;
    private int seed_movie_status_int;//点播剧是否符合免费小视频效果
    private boolean isShakeMovie;
    private int play_length;

    public int getPlay_length() {
        return play_length;
    }

    public void setPlay_length(int play_length) {
        this.play_length = play_length;
    }

    public boolean isShakeMovie() {
        return isShakeMovie;
    }

    public void setShakeMovie(boolean shakeMovie) {
        isShakeMovie = shakeMovie;
    }

    public String getTrailerId() {
        return trailerId;
    }

    /**
     * Setters that return this, like this one, can be chained after a constructor, e.g. new
     * InitParams(id, type).setTrailerId(t).setSeed_movie_status_int(1).
     */
    public InitParams setTrailerId(String trailerId) {
        this.trailerId = trailerId;
        return this;
    }

    public String getNeed_seed_number_str() {
        return need_seed_number_str;
    }

    public InitParams setNeed_seed_number_str(String need_seed_number_str) {
        this.need_seed_number_str = need_seed_number_str;
        return this;
    }

    public int getSeed_movie_status_int() {
        return seed_movie_status_int;
    }

    public InitParams setSeed_movie_status_int(int seed_movie_status_int) {
        this.seed_movie_status_int = seed_movie_status_int;
        return this;
    }

    //点播剧是否是小视频的模式
    public boolean isSmallVideo() {
        // Only the exact value 1 counts; 0, 2 or any other status gives false.
        return seed_movie_status_int == 1;
    }

    /**
     * Fills every id field plus the trailer and seed values and logs the three ids; the diagnosis
     * fields, bundle, shake flag and play length keep their defaults of false, null and 0.
     */
    public InitParams(String trailerId, String need_seed_number_str, int seed_movie_status_int, int movieId, int movieSeasonId, int movieSeriesId, int movieType, int movieNum, int movieDownloadState) {
        PkLog.d("nihao", "---InitParams  movieId--->" + movieId + "---movieSeasonId--->" + movieSeasonId + "---movieSeriesId--->" + movieSeriesId);
        this.movieId = movieId;
        this.movieSeasonId = movieSeasonId;
        this.movieSeriesId = movieSeriesId;
        this.movieType = movieType;
        this.movieNum = movieNum;
        this.movieDownloadState = movieDownloadState;
        this.trailerId = trailerId;
        this.need_seed_number_str = need_seed_number_str;
        this.seed_movie_status_int = seed_movie_status_int;
    }

    public InitParams(int movieId, int movieSeasonId, int movieSeriesId, int movieType, int movieNum, int movieDownloadState) {
        this.movieId = movieId;
        this.movieSeasonId = movieSeasonId;
        this.movieSeriesId = movieSeriesId;
        this.movieType = movieType;
        this.movieNum = movieNum;
        this.movieDownloadState = movieDownloadState;
    }

    public InitParams() {

    }

    /**
     * Sets only the diagnosis fields and the bundle; all ids stay 0.
     */
    public InitParams(boolean diagnosisMode, String diagnosisUrl, Bundle bundle) {
        this.diagnosisMode = diagnosisMode;
        this.diagnosisUrl = diagnosisUrl;
        this.bundle = bundle;
    }

    /**
     * Season, series, episode number and download state stay 0.
     */
    public InitParams(int movieId, int movieType) {
        this.movieId = movieId;
        this.movieType = movieType;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Writes the default fields with bundle temporarily set to null so the default writer never
     * tries to serialize the Bundle, and restores it in finally even if writing throws; then
     * appends the Bundle as a byte array, or null when there is none. readObject must read in this
     * same order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        Bundle held = bundle;
        bundle = null;
        try {
            out.defaultWriteObject();
        } finally {
            bundle = held;
        }
        byte[] data = null;
        if (held != null) {
            // Parcels come from a pool, so the one obtained here is recycled in finally once
            // marshall has copied its bytes out.
            Parcel parcel = Parcel.obtain();
            try {
                parcel.writeBundle(held);
                data = parcel.marshall();
            } finally {
                parcel.recycle();
            }
        }
        out.writeObject(data);
    }

    /**
     * Reads the default fields first, then the byte array written after them; a null array leaves
     * bundle null, matching a null bundle at write time.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        byte[] data = (byte[]) in.readObject();
        if (data != null) {
            Parcel parcel = Parcel.obtain();
            try {
                parcel.unmarshall(data, 0, data.length);
                // unmarshall leaves the read position at the end of the data, so it is reset to 0
                // before the Bundle is read back.
                parcel.setDataPosition(0);
                // The class's own loader is handed to the Bundle so Parcelable values inside it
                // can be resolved when they are read.
                bundle = parcel.readBundle(InitParams.class.getClassLoader());
            } finally {
                parcel.recycle();
            }
        }
    }

    public boolean isDiagnosisMode() {
        return diagnosisMode;
    }

    public void setDiagnosisMode(boolean diagnosisMode) {
        this.diagnosisMode = diagnosisMode;
    }

    public int getMovieId() {
        return movieId;
    }

    public void setMovieId(int movieId) {
        this.movieId = movieId;
    }

    public int getMovieSeasonId() {
        return movieSeasonId;
    }

    public void setMovieSeasonId(int movieSeasonId) {
        this.movieSeasonId = movieSeasonId;
    }

    public int getMovieSeriesId() {
        return movieSeriesId;
    }

    public InitParams setMovieSeriesId(int movieSeriesId) {
        this.movieSeriesId = movieSeriesId;
        return this;
    }

    public int getMovieType() {
        return movieType;
    }

    public void setMovieType(int movieType) {
        this.movieType = movieType;
    }

    public int getMovieNum() {
        return movieNum;
    }

    public void setMovieNum(int movieNum) {
        this.movieNum = movieNum;
    }

    public int getMovieDownloadState() {
        return movieDownloadState;
    }

    public String getDiagnosisUrl() {
        return diagnosisUrl;
    }

    public void setDiagnosisUrl(String diagnosisUrl) {
        this.diagnosisUrl = diagnosisUrl;
    }

    public void setMovieDownloadState(int movieDownloadState) {
        this.movieDownloadState = movieDownloadState;
    }

    @Override
    public String toString() {
        return "InitParams{" +
                "movieId=" + movieId +
                ", movieSeasonId=" + movieSeasonId +
                ", movieSeriesId=" + movieSeriesId +
                ", movieType=" + movieType +
                ", movieNum=" + movieNum +
                ", movieDownloadState=" + movieDownloadState +
                ", diagnosisMode=" + diagnosisMode +
                ", bundle=" + bundle +
                ", diagnosisUrl='" + diagnosisUrl + '\'' +
                ", trailerId='" + trailerId + '\'' +
                ", need_seed_number_str='" + need_seed_number_str + '\'' +
                ", seed_movie_status_int=" + seed_movie_status_int +
                '}';
    }
}
