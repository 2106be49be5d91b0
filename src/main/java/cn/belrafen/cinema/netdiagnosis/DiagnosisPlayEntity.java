/*
 * Serializable holder for one play URL, the content of DiagnosisPlayInfo.
 */
package cn.belrafen.cinema.netdiagnosis;

import java.io.Serializable;

public class DiagnosisPlayEntity implements Serializable {
    public String play_url;
}
