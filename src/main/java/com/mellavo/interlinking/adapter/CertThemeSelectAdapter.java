/*
 * Lists certified types with BaseQuickAdapter, filling one item_string row per entry with the
 * type's name.
 */
package com.mellavo.interlinking.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.CertifiedType;

import java.util.List;

public class CertThemeSelectAdapter extends BaseQuickAdapter<CertifiedType> {


  public CertThemeSelectAdapter(List<CertifiedType> data) {
    super(R.layout.item_string, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, CertifiedType item) {
    // Runs for each bound row and sets only the name text.
    helper.setText(R.id.name, item.getName());
  }
}
