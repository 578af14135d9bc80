/* Stand-in for the AR assistance SDK that ArUtil loads by reflection: it hands out the AR page
 * and, when its user quits the AR page, tells the meeting which page ended. */
package com.huawei.cooperation.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.huawei.hwmbiz.eventbus.ArAssistingState;

import org.greenrobot.eventbus.EventBus;

public class ARSdk {
    /** The page open now: "start" for the one who started the assistance, "join" for a joiner. */
    private static String openPage;

    /** Signs in to the AR service with the access token; nothing to sign in to here. */
    public static void init(String accessToken) {
    }

    /** The AR service's domain; nothing to reach here. */
    public static void setDomain(String domain) {
    }

    /** The AR page watching userId: page type 0 starts the assistance, 1 joins it. */
    public static Fragment getArAssistFragment(int userId, int pageType) {
        openPage = pageType == 0 ? "start" : "join";
        return new ArPage();
    }

    /** Quits the AR page: the meeting hears which page ended. */
    public void quiteArAssistWithTipDialog() {
        if (openPage != null) {
            EventBus.getDefault().post(new ArAssistingState(openPage));
            openPage = null;
        }
    }

    /** The AR page: the camera view the assistance draws on. */
    public static class ArPage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }
    }
}
