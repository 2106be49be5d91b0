package cn.belrafen.cinema.entity;

import cn.belrafen.cinema.entity.user.PayRecordEntity;

import java.util.List;

/**
 * One page of the user's payment records.
 */
public class RecordListResponseEntity {

    public List<PayRecordEntity.PayRecordResult> list;
}
