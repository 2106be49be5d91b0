/*
 * Empty subclass of BaseEntity that declares no fields of its own.
 */
package cn.belrafen.cinema.entity.report;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class ReportEntity extends BaseEntity {
}
