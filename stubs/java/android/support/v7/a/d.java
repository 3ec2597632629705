package android.support.v7.a;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v7.widget.Toolbar;

/**
 * Stand-in for the support library's compat activity base (obfuscated as d): its delegate and
 * action bar hand on to the platform's Activity action bar.
 */
public class d extends Activity {

    public Delegate d() {
        return new Delegate();
    }

    public class Delegate {
        /** Makes the toolbar this activity's action bar. */
        public void a(Toolbar toolbar) {
            setActionBar(toolbar);
        }

        /** The action bar. */
        public Bar a() {
            return new Bar(getActionBar());
        }
    }

    public static class Bar {
        private final ActionBar actionBar;

        Bar(ActionBar actionBar) {
            this.actionBar = actionBar;
        }

        /** Shows or hides the Up arrow. */
        public void a(boolean showHomeAsUp) {
            actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        }

        /** Shows the bar. */
        public void a() {
            actionBar.show();
        }
    }
}
