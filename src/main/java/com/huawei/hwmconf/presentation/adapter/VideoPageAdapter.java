/*
 * Backs a ViewPager in which a short list of fixed pages (shared data, large video, audience
 * speaker, AR, waiting rooms) comes first and gallery pages follow, one per
 * GalleryVideoPagerEntity, unless ignoreGalleryPage hides them. The switch methods and the two
 * ViewPagerStrategy paths rebuild mainFragments and galleryPageList and then call
 * notifyDataSetChanged. The pager then asks getCount, getItem and getItemPosition to rebuild its
 * pages. Gallery fragments are created lazily by getItem or preloadNext and cached in
 * galleryFragmentsMap under their adapter position. destroyItem evicts them from that cache.
 * setViewPager must be called before any method that reads the pager's current item.
 */
package com.huawei.hwmconf.presentation.adapter;

import android.os.Parcelable;
import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.ConfUIState;
import com.huawei.hwmconf.presentation.model.ConfAttendeeEntity;
import com.huawei.hwmconf.presentation.model.GalleryVideoMode;
import com.huawei.hwmconf.presentation.model.GalleryVideoPagerEntity;
import com.huawei.hwmconf.presentation.util.ArUtil;
import com.huawei.hwmconf.presentation.util.InMeetingUtils;
import com.huawei.hwmconf.presentation.view.component.SwitchPager;
import com.huawei.hwmconf.presentation.view.fragment.AttendeeWaitingBeforeConfFragment;
import com.huawei.hwmconf.presentation.view.fragment.AttendeeWaitingRoomFragment;
import com.huawei.hwmconf.presentation.view.fragment.AudienceSpeakerFragment;
import com.huawei.hwmconf.presentation.view.fragment.BaseFragment;
import com.huawei.hwmconf.presentation.view.fragment.DataFragment;
import com.huawei.hwmconf.presentation.view.fragment.GalleryVideoFragment;
import com.huawei.hwmconf.presentation.view.fragment.LargeVideoFragment;
import com.huawei.hwmconf.presentation.view.fragment.WaitingRoomFragment;
import com.huawei.hwmconf.sdk.util.ConfShareUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.ArAssistState;
import com.huawei.hwmsdk.enums.SDKERR;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoPageAdapter extends FragmentStatePagerAdapter implements ZoomAdapter, ViewPagerStrategy {

    private static final String TAG = VideoPageAdapter.class.getSimpleName();

    /**
     * Page type passed to ArUtil.getArFragment when this client is the AR assist creator;
     * AR_PAGE_TYPE_JOIN is passed otherwise.
     */
    private static final int AR_PAGE_TYPE_START = 0;

    private static final int AR_PAGE_TYPE_JOIN = 1;

    /**
     * Selectors handled by switchViews; SWITCH_BFCP and SWITCH_BFCP_SEND are accepted but change
     * nothing.
     */
    public static final int SWITCH_VIDEO = 0;

    public static final int SWITCH_BFCP = 1;

    public static final int SWITCH_DATACONF = 2;

    public static final int SWITCH_BFCP_SEND = 3;

    public static final int SWITCH_ONLY_DATACONF = 4;

    public static final int SWITCH_WAITING_ROOM = 5;

    public static final int SWITCH_AR = 6;

    /**
     * Fixed pages occupying adapter positions 0 to size-1; gallery pages start right after them.
     */
    private List<Fragment> mainFragments = new ArrayList<>();

    /**
     * Gallery fragments keyed by adapter position, not by pager number, so every key shifts
     * whenever the size of mainFragments changes.
     */
    private Map<Integer, BaseFragment> galleryFragmentsMap = new HashMap<>();

    private List<GalleryVideoPagerEntity> galleryPageList = new ArrayList<>();

    /**
     * Mode given to every GalleryVideoFragment created from here on; it is set by initViewPager,
     * refreshViewPager and setVideoData.
     */
    private GalleryVideoMode galleryVideoMode;

    private LargeVideoFragment mLargeVideoFragment;

    private Fragment mArFragment;

    /**
     * When true the page count is only mainFragments.size(), and cached gallery fragments are
     * treated as absent by getItemPosition, onPageSelected preloading and setFragmentPositionNone.
     */
    private boolean ignoreGalleryPage = false;

    private DataFragment mDataFragment;

    private AudienceSpeakerFragment mAudienceSpeakerFragment;

    /**
     * Last selected position, used by onPageSelected to tell the swipe direction; reset to 0
     * whenever the lists are cleared or refreshed.
     */
    private int currentPosition;

    private ViewPager viewPager;

    public VideoPageAdapter(FragmentManager fm) {
        super(fm);
        // The large video fragment is created only here; the other single-instance fragments are
        // built on demand by their getters.
        mLargeVideoFragment = LargeVideoFragment.newInstance();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public Parcelable saveState() {
        HCLog.w(TAG, "VideoPageAdapter saveState return null");
        // Returning null means the pager keeps no saved fragment states to restore, so pages are
        // always rebuilt from the lists above.
        return null;
    }

    public void switchOnlyLargeVideo() {
        HCLog.i(TAG, " switchOnlyLargeVideo isAudience: "
                + ConfUIConfig.getInstance().isAudience());
        clearList();
        // An audience member gets the speaker page instead of the large video page; gallery pages
        // are hidden either way.
        if (ConfUIConfig.getInstance().isAudience()) {
            mainFragments.add(getAudienceSpeakerFragment());
        } else {
            mainFragments.add(mLargeVideoFragment);
        }

        ignoreGalleryPage = true;
        notifyDataSetChanged();
    }

    /**
     * 清除数据
     */
    private void clearList() {
        mainFragments.clear();
        galleryPageList.clear();
        galleryFragmentsMap.clear();
        currentPosition = 0;
    }

    /**
     * 清除数据
     */
    public void clearData() {
        // The pager is notified of the empty lists before the held fragments are cleared and
        // dropped. The data, audience speaker and AR getters build new instances on their next
        // call, but nothing here recreates mLargeVideoFragment.
        clearList();
        notifyDataSetChanged();

        if (mLargeVideoFragment != null) {
            mLargeVideoFragment.clearData();
            mLargeVideoFragment = null;
        }
        if (mDataFragment != null) {
            mDataFragment.clearData();
            mDataFragment = null;
        }
        if(mAudienceSpeakerFragment != null){
            mAudienceSpeakerFragment.clearData();
            mAudienceSpeakerFragment = null;
        }
        if(mArFragment != null){
            mArFragment = null;
        }

    }

    private DataFragment getDataFragment() {
        if (mDataFragment == null) {
            mDataFragment = DataFragment.newInstance();
        }
        return mDataFragment;
    }

    private Fragment getArFragment() {
        if (mArFragment == null) {
            HCLog.i(TAG, "userId:" + InMeetingUtils.getGeneralWatchUserId());
            // The role is read only when no AR fragment is cached, so switchArFragment nulls the
            // field first to pick up a changed role.
            if (ConfUIState.getInstance().isArAssistCreator()) {
                HCLog.i(TAG, "start ar assist");
                mArFragment = ArUtil.getArFragment(InMeetingUtils.getArWatchId(), AR_PAGE_TYPE_START);
            } else {
                HCLog.i(TAG, "join ar assist");
                mArFragment = ArUtil.getArFragment(InMeetingUtils.getArWatchId(), AR_PAGE_TYPE_JOIN);
            }
        }
        return mArFragment;
    }

    private AudienceSpeakerFragment getAudienceSpeakerFragment() {
        if (mAudienceSpeakerFragment == null) {
            mAudienceSpeakerFragment = AudienceSpeakerFragment.newInstance();
        }
        return mAudienceSpeakerFragment;
    }

    /**
     * Only pages that already exist are asked to scan: a main page, or a gallery page already in
     * the cache. Nothing is created, so an uncached gallery position does nothing.
     */
    public void startMultiStreamScanRequest(int i) {
        Fragment fragment = null;
        if (i < mainFragments.size()) {
            fragment = mainFragments.get(i);
        } else {
            if (!ignoreGalleryPage && i < getValidPageSize()) {
                fragment = galleryFragmentsMap.get(i);
            } else {
                HCLog.i(TAG, "ignoreGalleryPage : "
                    + ignoreGalleryPage + " position : " + i + " size : " + getValidPageSize());
            }
        }

        if (fragment != null && fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).startMultiStreamScanRequest();
        }
    }

    /**
     * After notifying the selected page, the next gallery page in the swipe direction is built
     * ahead of time. Example: moving from 1 to 2 preloads 3, and moving from 3 to 2 preloads 1.
     * Preloading runs only when the page is a BaseFragment and the position differs from the last
     * one.
     */
    public void onPageSelected(int position) {
        Fragment fragment;
        if (mainFragments.size() > position) {
            fragment = mainFragments.get(position);
        } else {
            fragment = galleryFragmentsMap.get(position);
        }
        if (fragment != null) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onPageSelected();

                // Preload Gallery view
                if (position != currentPosition) {
                    int nextPosition;
                    if (position > currentPosition) {
                        nextPosition = position + 1;
                    } else {
                        nextPosition = position - 1;
                    }
                    preloadNext(nextPosition);
                    currentPosition = position;
                }
            }
        }
    }

    /**
     * Creates and caches a gallery fragment only for a position inside the gallery range that has
     * no cached fragment yet. The list index is the position minus the main page count, so with
     * two main pages position 4 uses galleryPageList entry 2.
     */
    private void preloadNext(int position) {
        if (position >= mainFragments.size() && !ignoreGalleryPage) {
            if (position < getValidPageSize()) {
                if (!galleryFragmentsMap.containsKey(position)) {
                    int pos = position - mainFragments.size();
                    GalleryVideoPagerEntity galleryVideoPagerEntity = galleryPageList.get(pos);
                    GalleryVideoFragment fragment = GalleryVideoFragment.newInstance(galleryVideoPagerEntity.getAttendeeList(),
                            galleryVideoPagerEntity.getPagerNo(), galleryVideoMode);
                    galleryFragmentsMap.put(position, fragment);
                }
            } else {
                HCLog.i(TAG, "no need to preload out of size ");
            }
        } else {
            HCLog.i(TAG, "no need to preload " + position);
        }
    }

    /**
     * Maps the current pager item to a gallery pager number, where 0 means a fixed page is
     * showing. With data and large video pages, item 3 gives pager 2. With only a large video
     * page, item 3 gives 3. getItem(0) is only a type test, but when mainFragments is empty it
     * returns, and may create, a gallery fragment.
     */
    public int getCurrentGalleryVideoPagerNo() {
        int pagerNo = 0;
        if (ConfUIConfig.getInstance().isAudience()){
            pagerNo = getAudienceCurrentGalleryVideoPagerNo();
        } else {
            int currentItem = viewPager.getCurrentItem();
            if (getItem(0) instanceof DataFragment) {
                if (currentItem > 1) {
                    pagerNo = currentItem - 1;
                }
            } else {
                if (currentItem > 0) {
                    pagerNo = currentItem;
                }
            }
        }
        return pagerNo;
    }

    private int getAudienceCurrentGalleryVideoPagerNo(){
        // Audience layouts built by initViewPager have no fixed pages, so item 0 is taken as pager
        // 1.
        return viewPager.getCurrentItem() + 1;
    }

    @Override
    public void refreshViewPager(List<GalleryVideoPagerEntity> galleryVideoPagerEntities, GalleryVideoMode mode) {
        HCLog.i(TAG, " start refreshViewPager galleryVideoMode: " + mode);
        galleryVideoMode = mode;
        galleryPageList.clear();
        currentPosition = 0;
        // An empty or null list empties the gallery but leaves ignoreGalleryPage unchanged.
        if (galleryVideoPagerEntities != null && galleryVideoPagerEntities.size() > 0) {
            galleryPageList.addAll(galleryVideoPagerEntities);
            ignoreGalleryPage = false;
        }
        int currentItem = viewPager.getCurrentItem();
        // Both values are read before mainFragments is rebuilt, because the pager number depends
        // on the current page layout.
        int currPagerNo = getCurrentGalleryVideoPagerNo();
        GalleryVideoFragment fragment = null;
        if (currPagerNo > 0 && galleryFragmentsMap.containsKey(currentItem)) {
            fragment = (GalleryVideoFragment) galleryFragmentsMap.get(currentItem);
        }
        //check if has datafragment
        if (getItem(0) instanceof DataFragment) {
            mainFragments.clear();
            mainFragments.add(getDataFragment());
        } else {
            mainFragments.clear();
        }
        // All cached gallery fragments are dropped. Only the one showing the current pager number
        // is carried over, and the rest are recreated by getItem.
        galleryFragmentsMap.clear();
        if (!ConfUIConfig.getInstance().isAudience()) {
            mainFragments.add(mLargeVideoFragment);
        }
        GalleryVideoPagerEntity tmpEntity;
        int i = 0;
        for (i = 0; i < galleryPageList.size(); i++) {
            tmpEntity = galleryPageList.get(i);
            // The reused fragment gets the new attendees and is marked POSITION_UNCHANGED, so the
            // pager keeps it instead of recreating it. It is stored under its new position, which
            // is its list index plus the rebuilt main page count.
            if (tmpEntity.getPagerNo() == currPagerNo) {
                if (fragment != null) {
                    List<ConfAttendeeEntity> tmpList = tmpEntity.getAttendeeList();
                    HCLog.i(TAG, " refreshViewPager  pagerNo: " + currPagerNo);
                    fragment.setIsPositionChanged(POSITION_UNCHANGED);
                    fragment.updatePagerInfo(tmpList, mode);
                    galleryFragmentsMap.put(i + mainFragments.size(), fragment);
                }
                break;
            }
        }

        HCLog.i(TAG, " refreshViewPager end and mainFragments size =" + mainFragments.size());
        notifyDataSetChanged();
    }

    @Override
    public void initViewPager(List<GalleryVideoPagerEntity> galleryVideoPagerEntities, GalleryVideoMode mode) {
        HCLog.i(TAG, " initViewPager galleryVideoMode: " + mode);
        galleryVideoMode = mode;
        // Resets everything, then lays out a data page when another participant is sharing, then
        // the large video page. An audience member gets no fixed pages, so the pager opens
        // directly on the gallery.
        clearList();
        ignoreGalleryPage = false;
        if (!ConfUIConfig.getInstance().isAudience()) {
            if (ConfShareUtil.isOtherSharing()) {
                mainFragments.add(getDataFragment());
            }
            mainFragments.add(mLargeVideoFragment);
        }
        if (galleryVideoPagerEntities != null && galleryVideoPagerEntities.size() > 0) {
            galleryPageList.addAll(galleryVideoPagerEntities);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to mainFragments without clearing it, so callers prepare the list first; the gallery
     * is shown again.
     */
    private void setVideoData(GalleryVideoMode mode) {
        galleryVideoMode = mode;
        mainFragments.add(mLargeVideoFragment);
        ignoreGalleryPage = false;
        HCLog.i(TAG, " setVideoData end and mainFragments size = " + mainFragments.size());
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        HCLog.i(TAG, " notifyDataSetChanged ");
        super.notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HCLog.i(TAG, " instantiateItem  pos: " + position);
        Object obj = super.instantiateItem(container, position);
        return obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        HCLog.i(TAG, "  destroyItem  pos: " + position + " object: " + object);
        super.destroyItem(container, position, object);
        // values().remove drops the first map entry holding this fragment, so a destroyed gallery
        // page is rebuilt by getItem when the pager needs it again.
        if (object instanceof BaseFragment) {
            galleryFragmentsMap.values().remove(object);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // A fragment that is neither a fixed page nor a visible cached gallery page returns
        // POSITION_NONE and is removed. Otherwise the fragment's own flag decides, which is how
        // setFragmentPositionNone forces a rebuild and refreshViewPager keeps a page.
        if (object instanceof BaseFragment) {
            if (!mainFragments.contains(object) && !(!ignoreGalleryPage && galleryFragmentsMap
                .containsValue(object))) {
                HCLog.i(TAG, " Fragments not contains object: " + object);
                return POSITION_NONE;
            } else {
                HCLog.i(TAG, " getItemPosition: "
                        + ((BaseFragment) object).getIsPositionChanged() + " object: " + object);
                return ((BaseFragment) object).getIsPositionChanged();
            }
        }

        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions outside 0 to count-1 return null instead of throwing.
        if (getValidPageSize() == 0 || position >= getValidPageSize() || position < 0) {
            return null;
        }
        if (position < mainFragments.size()) {
            return mainFragments.get(position);
        } else {
            // A missing gallery fragment is created from galleryPageList and cached under this
            // position, so repeated calls return the same instance.
            if (galleryFragmentsMap.containsKey(position)) {
                return galleryFragmentsMap.get(position);
            } else {
                int pos = position - mainFragments.size();
                GalleryVideoPagerEntity galleryVideoPagerEntity = galleryPageList.get(pos);
                GalleryVideoFragment fragment = GalleryVideoFragment.newInstance(galleryVideoPagerEntity.getAttendeeList(),
                        galleryVideoPagerEntity.getPagerNo(), galleryVideoMode);
                galleryFragmentsMap.put(position, fragment);
                return fragment;
            }
        }
    }

    @Override
    public int getCount() {
        return getValidPageSize();
    }

    public void switchViews(int type) {
        switch (type) {
            case SWITCH_VIDEO:
                switchVideoFragment();
                break;
            case SWITCH_DATACONF:
                switchDataConfFragment();
                break;
            case SWITCH_BFCP:
                break;
            case SWITCH_BFCP_SEND:
                break;
            case SWITCH_ONLY_DATACONF:
                switchOnlyDataConf();
                break;
            case SWITCH_WAITING_ROOM:
                switchOnlyWebinarAudienceWaitingRoom();
                break;
            case SWITCH_AR:
                switchArFragment();
                break;
            default:
                break;
        }
    }

    private void switchArFragment() {
        HCLog.i(TAG, " switchArFragment");

        // Discarding the cached fragment makes getArFragment build a new one for the current
        // creator or joiner role.
        mArFragment = null;
        mainFragments.clear();
        // Without the AR SDK there is no AR page (getArFragment gives null); the pager stays empty.
        if (getArFragment() != null) {
            mainFragments.add(mArFragment);
        }

        ignoreGalleryPage = true;

        // Only the creator asks the SDK to enter the prepare state; both outcomes are only logged.
        if (ConfUIState.getInstance().isArAssistCreator()) {
            PrivateNativeSDK.getPrivateConfArAssistApi()
                .startArAssist(ArAssistState.AR_ASSIST_STATE_PREPARE, new SdkCallback<Void>() {
                    @Override
                    public void onFailed(SDKERR sdkerr) {
                        HCLog.i(TAG, " start ar failed:" + sdkerr);
                    }

                    @Override
                    public void onSuccess(Void aVoid) {
                        HCLog.i(TAG, " start ar succeed");
                    }
                });
        }

        notifyDataSetChanged();
    }

    public void switchVideoFragment() {
        HCLog.i(TAG, " switchVideoFragment ");
        // Flags are set before the lists change so the next notifyDataSetChanged recreates the
        // pages already attached instead of keeping them.
        setFragmentPositionNone();

        mainFragments.clear();
        // The result is the large video page followed by the gallery in four-video mode.
        setVideoData(GalleryVideoMode.FOUR_VIDEO_CONTAINS_SELF);
    }

    private void switchDataConfFragment() {
        HCLog.i(TAG, " switchDataConfFragment");
        setFragmentPositionNone();
        mainFragments.clear();
        // Layout becomes the data page, then the large video page, then the gallery.
        mainFragments.add(getDataFragment());
        setVideoData(GalleryVideoMode.FOUR_VIDEO_CONTAINS_SELF);
    }

    private void switchOnlyDataConf() {
        HCLog.i(TAG, " switchOnlyDataConf ");
        // The data page is the only page; the gallery is hidden but its list stays in place.
        mainFragments.clear();
        mainFragments.add(getDataFragment());

        ignoreGalleryPage = true;

        notifyDataSetChanged();
    }

    public void switchOnlyWebinarAudienceWaitingRoom() {
        HCLog.i(TAG, " switchOnlyWebinarAudienceWaitingRoom ");
        mainFragments.clear();
        // A new waiting room fragment is created on every call; it is not cached like the data
        // page.
        mainFragments.add(WaitingRoomFragment.newInstance());

        ignoreGalleryPage = true;

        notifyDataSetChanged();
    }

    public void switchOnlyAttendeeWaitingRoom() {
        HCLog.i(TAG, " switchOnlyAttendeeWaitingRoom ");
        mainFragments.clear();
        mainFragments.add(AttendeeWaitingRoomFragment.newInstance());

        ignoreGalleryPage = true;

        notifyDataSetChanged();
    }

    public void switchOnlyAttendeeWaitingBeforeConf() {
        HCLog.i(TAG, " switchOnlyAttendeeWaitingBeforeConf ");
        mainFragments.clear();
        mainFragments.add(AttendeeWaitingBeforeConfFragment.newInstance());

        ignoreGalleryPage = true;

        notifyDataSetChanged();
    }

    public void setFragmentPositionNone() {
        mLargeVideoFragment.setIsPositionChanged(POSITION_NONE);
        // getDataFragment creates a DataFragment if none exists, so this call can build one even
        // when no data page is shown.
        getDataFragment().setIsPositionChanged(POSITION_NONE);

        if (!ignoreGalleryPage) {
            int size = getValidPageSize();
            // The cache is keyed by position, so walking 0 to count-1 reaches every gallery entry
            // in range; missing keys are skipped.
            for (int i = 0; i < size; i++) {
                BaseFragment fragment = galleryFragmentsMap.get(i);
                if (fragment != null) {
                    fragment.setIsPositionChanged(POSITION_NONE);
                }
            }
        }
    }

    public void clear() {
        HCLog.i(TAG,"[SvcConf_Key_Log] SvcPagerAdapter clear");
        clearList();
        notifyDataSetChanged();
    }

    /**
     * Returns null when the current gallery position has no cached fragment, and logs the call
     * stack for that case.
     */
    public Fragment getCurrFragment() {
        if (getValidPageSize() == 0) {
            return null;
        }
        int position = viewPager.getCurrentItem();
        if (position < mainFragments.size()) {
            return mainFragments.get(position);
        } else {
            if (galleryFragmentsMap.containsKey(position)) {
                return galleryFragmentsMap.get(position);
            } else {
                HCLog.e(TAG, "failed get current GalleryFragment from map " + Log.getStackTraceString(new Throwable()));
                return null;
            }
        }
    }

    @Override
    public SwitchPager currentPager(int position) {
        // Returns null whenever there are no fixed pages, even if gallery pages exist. A position
        // equal to the count is moved back to the last page.
        if (mainFragments == null || mainFragments.size() == 0 || position > getValidPageSize()) {
            return null;
        }
        if (position == getValidPageSize()) {
            position--;
        }
        // A fixed page that is not a BaseFragment falls through to a gallery cache lookup at the
        // same position.
        if (position < mainFragments.size()) {
            Fragment fragment = mainFragments.get(position);
            if (fragment instanceof BaseFragment) {
                return (BaseFragment) fragment;
            }
        }
        return galleryFragmentsMap.get(position);
    }

    private int getValidPageSize(){
        // Example: two fixed pages and three gallery entries give 5 pages, or 2 while the gallery
        // is ignored.
        return ignoreGalleryPage ? mainFragments.size() : mainFragments.size() + galleryPageList.size();
    }

    /**
     * Used while AR assist is active: AR replaces the large video page after any data page. A new
     * AR fragment is fetched on every init, and refreshes are ignored so the AR page is not torn
     * down.
     */
    private ViewPagerStrategy mArViewPagerStrategy = new ViewPagerStrategy() {
        @Override
        public void initViewPager(List<GalleryVideoPagerEntity> galleryVideoPagerEntities,
                                  GalleryVideoMode mode) {
            HCLog.i(TAG, "init view page when ar assisting");
            galleryVideoMode = mode;
            clearList();
            ignoreGalleryPage = false;
            if (!ConfUIConfig.getInstance().isAudience()) {
                if (ConfShareUtil.isOtherSharing()) {
                    mainFragments.add(getDataFragment());
                }
                if (ConfUIState.getInstance().isArAssistCreator()) {
                    mArFragment = ArUtil.getArFragment(InMeetingUtils.getArWatchId(), AR_PAGE_TYPE_START);
                } else {
                    mArFragment = ArUtil.getArFragment(InMeetingUtils.getArWatchId(), AR_PAGE_TYPE_JOIN);
                }

                mainFragments.add(mArFragment);
            }
            if (galleryVideoPagerEntities != null && galleryVideoPagerEntities.size() > 0) {
                galleryPageList.addAll(galleryVideoPagerEntities);
            }
            notifyDataSetChanged();
        }

        @Override
        public void refreshViewPager(List<GalleryVideoPagerEntity> galleryVideoPagerEntities,
                                     GalleryVideoMode mode) {
            HCLog.i(TAG, "not refresh page since in ar assist");
        }
    };

    public ViewPagerStrategy getViewPagerStrategy() {
        // The choice is made on each call, so callers should fetch the strategy again once AR
        // assist starts or ends.
        if (ArUtil.isArAssisting()) {
            return mArViewPagerStrategy;
        }
        return this;
    }
}
