/*
 * Stand-in for the TUP call manager of the native media engine (TE): it hands the Android
 * objects (application context) to the engine. Nothing native runs here; the steps asked for
 * are remembered.
 */
package confsdk;

import android.content.Context;

/**
 * Binds the media engine to the application.
 */
public class TupCallManager {
    private static Context engineContext;

    private static boolean teLibOnly;

    private final Context context;

    public TupCallManager(Context context) {
        this.context = context;
    }

    /**
     * Loads only the TE media libraries (old library set), without the call service.
     */
    public void onlyLoadLibForTE() {
        teLibOnly = true;
    }

    /**
     * Hands the application context to the media engine.
     */
    public void setAndroidObjects() {
        engineContext = context == null ? null : context.getApplicationContext();
    }
}
