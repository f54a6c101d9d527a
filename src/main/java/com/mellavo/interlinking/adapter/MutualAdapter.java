/*
 * Binds MicroPowder items into item_mutual rows. Each row gets the nick, the content, the
 * top-modification time made relative to today, a city name and a rounded avatar. The city name is
 * looked up by id through a CityDao backed by Realm. The add-friend button is registered for child
 * clicks.
 */
package com.mellavo.interlinking.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.db.CityDao;
import com.mellavo.interlinking.db.RealmDBManager;
import com.mellavo.interlinking.entity.MicroPowder;
import com.mellavo.interlinking.utils.GetTime;
import com.mellavo.interlinking.utils.GlideRoundTransform;

import java.util.List;

public class MutualAdapter extends BaseQuickAdapter<MicroPowder> {

    private CityDao cityDao;

    public MutualAdapter(List<MicroPowder> data) {
        super(R.layout.item_mutual, data);
        // One DAO is built from RealmDBManager's realm and reused on every bind.
        cityDao = new CityDao(RealmDBManager.getRealm());
    }

    @Override
    protected void convert(BaseViewHolder holder, MicroPowder item) {
        holder.setText(R.id.tv_mutual_nick, item.getNick())
                .setText(R.id.tv_mutual_desc, item.getContent())
                .setText(R.id.tv_time, GetTime.getTimeToToday(item.getModifyTopTime()));
        // A null or negative city id, such as -1, leaves the city empty. Any other id uses
        // getCity's result directly, so that city must exist.
        if (item.getCityId() != null && item.getCityId() > -1L) {
            holder.setText(R.id.tv_city, cityDao.getCity(item.getCityId()).getCityName());
        } else {
            holder.setText(R.id.tv_city, "");
        }
        // getImage must be non-null, since replace is called on it directly. Corners are rounded
        // with radius 5, and a failed load shows the black_9 colour.
        Glide.with(mContext).load(item.getImage().replace("YM0000", "240X240"))
                .transform(new GlideRoundTransform(mContext, 5))
                .error(R.color.black_9).into((ImageView) holder.getView(R.id.iv_user_head));
        holder.addOnClickListener(R.id.btn_add_friend);
    }
}
