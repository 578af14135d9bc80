/*
 * Lists interpretation language channels in a vertical RecyclerView backed by a
 * SelectableItemAdapter. The LanguageChannelPresenter is the adapter's listener: it receives item
 * picks and pushes the list and selected position back through updateLanguageList and
 * setSelectedLanguage, which move to the UI thread. Resume, pause, stop and destroy are forwarded
 * to the presenter. initView must create the adapter before setPresenter attaches the listener.
 */
package com.huawei.hwmconf.presentation.view.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudlink.annotation.CloudlinkRouter;
import com.huawei.hwmcommonui.ui.popup.navigation.NavigationBar;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.adapter.SelectableItemAdapter;
import com.huawei.hwmconf.presentation.presenter.LanguageChannelPresenter;
import com.huawei.hwmconf.presentation.view.LanguageChannelView;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmmobileconfui.R;

import java.util.List;

@CloudlinkRouter("cloudlink://hwmeeting/conf?action=languagechannel")
public class LanguageChannelActivity extends InMeetingBaseActivity implements LanguageChannelView {
    public static final String TAG = LanguageChannelActivity.class.getSimpleName();

    private RecyclerView languageChannelView;
    private LanguageChannelPresenter languageChannelPresenter;
    private SelectableItemAdapter adapter;

    @Override
    public int bindLayout() {
        return R.layout.hwmconf_activity_language_channel;
    }

    @Override
    public void initView() {
        languageChannelView = findViewById(R.id.language_channel_list);

        // Starts with null data; the list arrives later through updateLanguageList.
        adapter = new SelectableItemAdapter(this, null);
        languageChannelView.setAdapter(adapter);
        languageChannelView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

    }

    @Override
    public void initNavigation() {
        String title = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_Interpret);
        NavigationBar navigationBar = initNavigationBar(title, null);
        ConfUI.getInstance().getiThmeHandle().setThemeFont(navigationBar.getBackTextView());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (languageChannelPresenter != null) {
            languageChannelPresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (languageChannelPresenter != null) {
            languageChannelPresenter.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (languageChannelPresenter != null) {
            languageChannelPresenter.onStop();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (languageChannelPresenter != null) {
            // The presenter is released and cleared, so the lifecycle methods above skip it after
            // destroy.
            languageChannelPresenter.onDestroy();
            languageChannelPresenter = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always closes the screen directly; the presenter is not consulted.
        finish();
    }

    @Override
    public void setPresenter() {
        languageChannelPresenter = new LanguageChannelPresenter(this);
        // The adapter is used without a null check, so initView must already have run.
        adapter.setListener(languageChannelPresenter);
    }

    @Override
    public void updateLanguageList(List<? extends SelectableItemAdapter.SelectableItemData> itemDataList) {
        // Posting through runOnUiThread lets the presenter call from any thread, and the null
        // check runs when the posted block executes.
        runOnUiThread(() -> {
            if (adapter != null) {
                adapter.updateDataList(itemDataList);
            }
        });
    }

    @Override
    public void setSelectedLanguage(int pos) {
        // pos is passed unchanged to the adapter as the position of the item shown as selected.
        runOnUiThread(() -> {
            if (adapter != null) {
                adapter.setSelectedPosition(pos);
            }
        });
    }
}
