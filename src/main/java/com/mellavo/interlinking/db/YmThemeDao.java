package com.mellavo.interlinking.db;

import com.mellavo.interlinking.entity.YmTheme;

import java.util.List;

import io.realm.Realm;
import io.realm.Sort;

/**
 * 主题（频道）: the server's themes, with the user's pick of tabs kept on this device.
 */
public class YmThemeDao extends BaseDao {

    public YmThemeDao(Realm realm) {
        super(realm);
    }

    /**
     * The themes the user picked, in the order picked.
     */
    public List<YmTheme> getSelectThemeList() {
        return realm.copyFromRealm(realm.where(YmTheme.class)
                .equalTo("selected", true)
                .sort("index", Sort.ASCENDING)
                .findAll());
    }

    /**
     * All themes in the server's order.
     */
    public List<YmTheme> getAllTheme() {
        return realm.copyFromRealm(realm.where(YmTheme.class)
                .sort("orderNum", Sort.ASCENDING)
                .findAll());
    }

    /**
     * Replaces the stored themes with the server's list. A theme still on the list keeps whether the
     * user picked it and its place; a theme without an id is not kept.
     */
    public void saveYmTheme(final List<YmTheme> themes) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (YmTheme theme : themes) {
                    YmTheme stored = theme.getId() == null ? null
                            : realm.where(YmTheme.class).equalTo("id", theme.getId()).findFirst();
                    if (stored != null) {
                        theme.setSelected(stored.isSelected());
                        theme.setIndex(stored.getIndex());
                    }
                }
                realm.delete(YmTheme.class);
                for (YmTheme theme : themes) {
                    if (theme.getId() != null) {
                        realm.copyToRealmOrUpdate(theme);
                    }
                }
            }
        });
    }
    /**
     * Makes the given themes the user's tabs, in the given order; every other theme is unpicked.
     */
    public void saveSelectThemeList(final List<YmTheme> selectThemes) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (YmTheme theme : realm.copyFromRealm(realm.where(YmTheme.class).findAll())) {
                    int index = -1;
                    for (int i = 0; i < selectThemes.size(); i++) {
                        if (theme.getId().equals(selectThemes.get(i).getId())) {
                            index = i;
                        }
                    }
                    theme.setSelected(index >= 0);
                    theme.setIndex(Math.max(index, 0));
                    realm.copyToRealmOrUpdate(theme);
                }
            }
        });
    }
}
