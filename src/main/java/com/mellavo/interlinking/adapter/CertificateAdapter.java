/*
 * Shows certified entries with BaseQuickAdapter. Each item_certificate row is filled with the
 * nick, a formatted page-view count, the certificate name and a rounded user image.
 */
package com.mellavo.interlinking.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.CertifiedInfo;
import com.mellavo.interlinking.utils.GlideRoundTransform;

import java.util.List;

public class CertificateAdapter extends BaseQuickAdapter<CertifiedInfo> {

  public CertificateAdapter(List<CertifiedInfo> data) {
    super(R.layout.item_certificate, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, CertifiedInfo item) {
    // The page-view count is formatted into the page_view_num string resource.
    helper.setText(R.id.tv_nick_name, item.getNick())
        .setText(R.id.tv_pageView, mContext.getString(R.string.page_view_num, item.getPageView()))
        .setText(R.id.tv_certificate_name, item.getCertifiedName());

    // Swaps YM0000 for 240X240 in the image URL and caches both the source and resized images on
    // disk. It rounds the corners through GlideRoundTransform with 5 and falls back to
    // icon_image_loading if the load fails.
    Glide.with(mContext)
        .load(item.getImage().replace("YM0000","240X240"))
        .centerCrop()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .transform(new GlideRoundTransform(mContext, 5))
        .error(R.drawable.icon_image_loading)
        .into((ImageView) helper.getView(R.id.iv_user_head));
  }
}
