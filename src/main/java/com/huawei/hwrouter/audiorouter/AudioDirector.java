/*
 * Keeps an ordered list of plugged-in audio routes and picks the one that should play. The mode
 * numbers it returns are the ones RouterChangeHelper.AudioRouteChangeWithMode turns into speaker,
 * headset or Bluetooth routing. Modes above 1 form the first-priority list, whose last entry is
 * the active route; modes 0 and 1 collapse into a single second-priority action used when that
 * list is empty. init builds both from a snapshot of inputs, devicePlugForChange then appends or
 * removes entries as devices come and go, and userClickForChange cycles the active action. Every
 * public method except devicePlugForChange is synchronized on the instance, and that one only
 * calls synchronized helpers.
 */
package com.huawei.hwrouter.audiorouter;

import com.huawei.hwrouter.audiorouter.entity.AudioAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AudioDirector {
    private static final String TAG = "audioDirector ";

    /**
     * Plugged-in routes with mode above 1, in order of arrival; the last element is the active
     * route for getAudioRouter and userClickForChange, and indexOf finds entries by their plugin
     * mode.
     */
    private final List<AudioAction> mFirstPriorityActions = new ArrayList<>();

    /**
     * Fallback used while the first-priority list is empty; init and getAudioRouter recreate it as
     * AudioAction(1, 0) whenever they find it null.
     */
    private AudioAction mSecondPriorityAction;

    /**
     * 初始化设备优先级
     *
     * @param inputs 可用的设备类型
     */
    public synchronized int init(List<Integer> inputs) {
        LogUI.i(TAG, "init : mFirstPriorityActions size is "
                + mFirstPriorityActions.size() + " content = " + mFirstPriorityActions.toString());

        // Both priorities are rebuilt from scratch, so calling init again discards every earlier
        // plug event.
        if (mFirstPriorityActions.size() > 0) {
            mFirstPriorityActions.clear();
        }

        // 初始化可用的设备
        mSecondPriorityAction = null;

        if (!CustomUtil.isListEmpty(inputs)) {
            LogUI.i(TAG, "init : inputs is " + inputs.toString());

            // Each input is classified by value: any value of 1 or below, negatives included,
            // replaces the second-priority action, so the last such input wins; larger values are
            // appended in input order. For example inputs [0, 2, 3] give a second-priority
            // AudioAction(0, 1) and a first-priority list built from 2 then 3.
            for (Integer input : inputs) {
                //第二优先级
                if (input <= 1) {
                    if (input == 1) {
                        mSecondPriorityAction
                                = new AudioAction(1,
                                0);
                    } else {
                        mSecondPriorityAction
                                = new AudioAction(0,
                                1);
                    }

                    continue;
                }

                //第一优先级
                AudioAction audioAction = new AudioAction(input,
                        0);
                mFirstPriorityActions.add(audioAction);
            }
        } else {
            LogUI.i(TAG, "init : inputs is null!!");
        }

        // With two or more first-priority entries, the first two are swapped if the last entry
        // reports audio mode 2. Only positions 0 and 1 move, so with three or more entries the
        // last, active entry stays where it is.
        if (mFirstPriorityActions.size() > 1) {
            LogUI.i(TAG, "init : mFirstPriorityActions size = " + mFirstPriorityActions.size());

            int audioMode =
                    mFirstPriorityActions.get(mFirstPriorityActions.size() - 1).getAudioMode();
            if (audioMode == 2) {
                Collections.swap(mFirstPriorityActions, 0, 1);
            }
        }

        // When no input was 1 or below, the fallback defaults to AudioAction(1, 0).
        if (null == mSecondPriorityAction) {
            //兜底
            mSecondPriorityAction = new AudioAction(1,
                    0);
        }

        // The mode handed back is read through getAudioRouter, so init and later queries report
        // the same choice.
        int audioMode = getAudioRouter();
        LogUI.i(TAG, "init : getAudioMode is " + audioMode);

        return audioMode;
    }

    /**
     * 获取当前音频设备
     */
    public synchronized int getAudioRouter() {
        int audioMode;

        // The most recently added first-priority entry wins; the second-priority action is
        // consulted only when that list is null or empty.
        if (!CustomUtil.isListEmpty(mFirstPriorityActions)) {
            LogUI.i(TAG, "getAudioRouter : mFirstPriorityActions size == "
                    + mFirstPriorityActions.size());

            audioMode =
                    mFirstPriorityActions.get(mFirstPriorityActions.size() - 1).getAudioMode();
        } else {
            if (mSecondPriorityAction == null) {
                LogUI.i(TAG, "getAudioRouter : mSecondPriorityAction == null!! ");

                //兜底
                mSecondPriorityAction = new AudioAction(1,
                        0);
            }

            audioMode = mSecondPriorityAction.getAudioMode();
        }

        LogUI.i(TAG, "getAudioRouter : getAudioMode is " + audioMode);

        return audioMode;
    }

    /**
     * 用户点击切换设备
     */
    public synchronized int userClickForChange() {
        int currentMode;

        // Only the active action changes: the last first-priority entry, or otherwise the
        // second-priority action. The returned value is whatever AudioAction.changeMode reports.
        if (!CustomUtil.isListEmpty(mFirstPriorityActions)) {
            currentMode =
                    mFirstPriorityActions.get(mFirstPriorityActions.size() - 1).changeMode();
        } else {
            currentMode = mSecondPriorityAction.changeMode();
        }

        LogUI.i(TAG, "userClickForChange : change mode is " + currentMode);

        return currentMode;
    }

    /**
     * 设备插入拔出
     *
     * @param audioMode 设备类型
     * @param isPlugin  1 插入, 0 拔出
     * @return 需要切换到的设备类型, -1 表示不切换
     */
    public int devicePlugForChange(int audioMode, int isPlugin) {
        // Any isPlugin value other than 1 or 0 leaves the state unchanged and returns -1.
        int type = -1;

        if (isPlugin == 1) {
            type = handleInsertPlugin(audioMode);
        } else if (isPlugin == 0) {
            type = handleExtractPlugin(audioMode);
        }

        return type;
    }

    /**
     * Removes the entry whose plugin mode matches audioMode and decides whether the route must
     * move. It returns a mode only when the removed entry had audio mode above 1 and was either
     * not at the head or the sole entry. Every other path adjusts an action in place and returns
     * -1.
     */
    private synchronized int handleExtractPlugin(int audioMode) {
        //return : 有变更时返回新的type
        //return : -1 = 没有变更、无效的type

        int index = indexOf(audioMode);
        LogUI.i(TAG, "handleExtractPlugin : mFirstPriorityActions = "
                + mFirstPriorityActions.toString() + " index = " + index + " mode  = " + audioMode);

        // An unknown device, or an empty list, changes nothing.
        if (index == -1) {
            LogUI.i(TAG, "handleExtractPlugin : index = " + index + " must return!!!! ");
            return -1;
        }

        if (mFirstPriorityActions.size() > 1) {
            //先头优先级
            if (index > 0) {
                // Removing a non-head entry with audio mode above 1 returns the mode of whichever
                // entry is now last. For example, with three entries and index 2, entry 1 becomes
                // last and its mode is returned.
                if (mFirstPriorityActions.get(index).getAudioMode()
                        > 1) {
                    mFirstPriorityActions.remove(index);

                    int actionMode1 = mFirstPriorityActions
                            .get(mFirstPriorityActions.size() - 1).getAudioMode();
                    LogUI.i(TAG, "handleExtractPlugin : actionMode1 = " + actionMode1);

                    return actionMode1;
                }

                //移除没有用的index设备
                mFirstPriorityActions.remove(index);

                //切换到输出设备外的其他设备，更新输出设备具体值
                if (mFirstPriorityActions.get(index - 1).getAudioMode()
                        > 1) {
                    // When the removed entry had mode 1 or below, index - 1 still points at the
                    // entry that preceded it. That entry is toggled with changeMode if its own
                    // mode is above 1, and no route change is reported.
                    mFirstPriorityActions.get(index - 1).changeMode();
                }

                LogUI.i(TAG, "handleExtractPlugin : actionMode2 = -1");

                return -1;
            }

            //兜底空的处理
            if (mSecondPriorityAction != null
                    && mFirstPriorityActions.get(index).getUnPluginMode()
                    != mSecondPriorityAction.getAudioMode()) {
                // Removing the head of a longer list toggles the second-priority action when its
                // audio mode differs from the removed entry's unplug mode. No route change is
                // reported, because the last entry stays active.
                mSecondPriorityAction.changeMode();
            }

            mFirstPriorityActions.remove(index);
            LogUI.i(TAG, "handleExtractPlugin : actionMode3 = -1");
            return -1;
        } else {
            // Sole entry: if its mode is above 1, the list empties and the caller gets the
            // second-priority mode (1 when that action is absent). Otherwise the second-priority
            // action is toggled only when it is not already at mode 0.
            if (mFirstPriorityActions.get(index).getAudioMode()
                    > 1) {
                //动作拔出
                mFirstPriorityActions.remove(index);

                int actionMode4 = mSecondPriorityAction != null
                        ? mSecondPriorityAction.getAudioMode()
                        : 1;

                LogUI.i(TAG, "handleExtractPlugin : actionMode4 = " + actionMode4);

                return actionMode4;

            } else {
                //输出设备拔出，需要切换到手机外放
                mFirstPriorityActions.remove(index);

                if (isNotSpeakerMode()) {
                    mSecondPriorityAction.changeMode();
                }

                LogUI.i(TAG, "handleExtractPlugin : actionMode5 = -1");

                return -1;
            }
        }
    }

    /**
     * 当前不是手机外放
     */

    private boolean isNotSpeakerMode() {
        // False when the second-priority action is null, so callers that check this never call
        // changeMode on a null action.
        return mSecondPriorityAction != null
                && mSecondPriorityAction.getAudioMode() != 0;
    }


    /**
     * Moves a device to the end of the first-priority list, making it the active route for
     * getAudioRouter. An existing entry with the same plugin mode is removed first, so a repeated
     * insert leaves no stale copy. The caller is always told to switch to the inserted mode.
     */
    private synchronized int handleInsertPlugin(int audioMode) {
        //设备插入，需要切换到插入的设备
        int index = indexOf(audioMode);

        LogUI.i(TAG, "handleInsertPlugin : mFirstPriorityActions size = "
                + mFirstPriorityActions.toString() + " index = " + index + " mode  = " + audioMode);

        //移除已经存在的index
        if (index != -1) {
            try {
                mFirstPriorityActions.remove(index);
            } catch (Exception e) {
                LogUI.i(TAG, "handleInsertPlugin : error == " + e.getMessage());
            }
        }

        //放到队列的最后面
        AudioAction audioAction = new AudioAction(audioMode,
                0);
        mFirstPriorityActions.add(audioAction);

        return audioMode;
    }

    /**
     * Linear scan returning the position of the first entry whose plugin mode equals audioMode, or
     * -1 when the list is empty or nothing matches. Java monitors are reentrant, so the
     * synchronized callers can invoke it while holding the lock.
     */
    private synchronized int indexOf(int audioMode) {
        if (CustomUtil.isListEmpty(mFirstPriorityActions)) {
            LogUI.i(TAG, "indexOf : List is Empty !!");
            return -1;
        }

        for (int i = 0; i < mFirstPriorityActions.size(); i++) {
            if (mFirstPriorityActions.get(i).getPluginMode() == audioMode) {
                return i;
            }
        }

        return -1;
    }


}
