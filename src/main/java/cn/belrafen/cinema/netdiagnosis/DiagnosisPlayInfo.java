/*
 * Response entity built on BaseEntity whose content carries the diagnosis play URL.
 */
package cn.belrafen.cinema.netdiagnosis;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class DiagnosisPlayInfo extends BaseEntity {

    public DiagnosisPlayEntity content;
}
