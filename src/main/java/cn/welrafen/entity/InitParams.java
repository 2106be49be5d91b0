/*
 * Holds the values passed when starting playback, as one of two groups: movie identifiers (id,
 * type, season, series, number, download state) or a diagnosis setup made of a flag, a URL and a
 * Bundle. Each constructor fills only its own group, so the fields of the other group keep Java
 * defaults of 0, false or null until a setter changes them.
 */
package cn.welrafen.entity;

import android.os.Bundle;

import java.io.Serializable;

public class InitParams implements Serializable {
    private int movieId;
    private int movieType;
    private int movieSeasonId;
    private int movieSeriesId;
    private int movieNum;
    private int movieDownloadState;
    
    
    private boolean diagnosisMode;
    private String diagnosisUrl;
    private Bundle bundle;
    
    /**
     * The arguments run id, season, series, type, num, state, which is not the order the fields
     * are declared in, so callers must match this order; passing type second would store it as the
     * season id.
     */
    public InitParams(int movieId, int movieSeasonId, int movieSeriesId, int movieType, int movieNum, int movieDownloadState) {
        super();
        this.movieId = movieId;
        this.movieSeasonId = movieSeasonId;
        this.movieSeriesId = movieSeriesId;
        this.movieType = movieType;
        this.movieNum = movieNum;
        this.movieDownloadState = movieDownloadState;
    }

    /**
     * Every movie field stays 0 here, so code reading getMovieId on a diagnosis instance gets 0.
     */
    public InitParams(boolean diagnosisMode, String diagnosisUrl, Bundle bundle) {
        super();
        this.diagnosisMode = diagnosisMode;
        this.diagnosisUrl = diagnosisUrl;
        this.bundle = bundle;
    }

    public boolean isDiagnosisMode() {
        return diagnosisMode;
    }

    public void setDiagnosisMode(boolean diagnosisMode) {
        this.diagnosisMode = diagnosisMode;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getDiagnosisUrl() {
        return diagnosisUrl;
    }

    public void setDiagnosisUrl(String diagnosisUrl) {
        this.diagnosisUrl = diagnosisUrl;
    }

    /**
     * Season, series, num and download state stay 0.
     */
    public InitParams(int movieId, int movieType) {
        super();
        this.movieId = movieId;
        this.movieType = movieType;
    }

    public InitParams() {
        super();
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

    /**
     * Unlike the other setters this one returns the same instance, so it can be chained, for
     * example new InitParams(5, 1).setMovieSeriesId(9).
     */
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

    public void setMovieDownloadState(int movieDownloadState) {
        this.movieDownloadState = movieDownloadState;
    }

	@Override
	public String toString() {
		// Only the six movie fields are printed; the diagnosis flag, URL and bundle are left out.
		return "InitParams{" +
				"movieId=" + movieId +
				", movieSeasonId=" + movieSeasonId +
				", movieSeriesId=" + movieSeriesId +
				", movieType=" + movieType +
				", movieNum=" + movieNum +
				", movieDownloadState=" + movieDownloadState +
				'}';
	}
}
