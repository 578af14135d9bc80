package com.huawei.hwmconf.presentation.view;

import com.huawei.hwmconf.presentation.adapter.SelectableItemAdapter;
import java.util.List;

/**
 * The interpretation channel list as LanguageChannelPresenter fills it.
 */
public interface LanguageChannelView extends InMeetingBaseView {
    void updateLanguageList(List<? extends SelectableItemAdapter.SelectableItemData> itemDataList);
    void setSelectedLanguage(int pos);
}

