/*
 * Fixed tab data handed to the tab layout library through CustomTabEntity. It holds a title plus
 * selected and unselected icon resource ids, set once in the constructor and returned unchanged.
 */
package com.garnonix.wallet.sdk.widget.tab;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 标签页数据：标题和选中/未选中图标。
 */
public class TabEntity implements CustomTabEntity {
    private final String title;
    private final int selectedIcon;
    private final int unselectedIcon;

    public TabEntity(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
