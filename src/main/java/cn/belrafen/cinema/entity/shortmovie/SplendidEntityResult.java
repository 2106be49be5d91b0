/*
 * Wraps a list of short-video entries as the content of a response.
 */
package cn.belrafen.cinema.entity.shortmovie;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.ArrayList;

public class SplendidEntityResult extends BaseEntity {

    public ArrayList<SplendidEntity> content;
}
