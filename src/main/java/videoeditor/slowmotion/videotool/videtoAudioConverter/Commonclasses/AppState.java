package videoeditor.slowmotion.videotool.videtoAudioConverter.Commonclasses;

/**
 * App-wide state shared by the screens. rateState 1 asks HomeScreen's onResume for the rate
 * prompt; showAd 1 lets it load an interstitial; the screen size is set by HomeScreen.
 */
public class AppState {
    private static AppState instance;
    public static int rateState = 0;
    public static int showAd = 0;
    public static int screenWidth;
    public static int screenHeight;

    public static AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }
}
