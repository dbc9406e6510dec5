package examples;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zendeno.bot.ad.AdCloser;
import com.zendeno.bot.ad.AdView;
import com.zendeno.bot.ad.listener.AdEventListener;
import com.zendeno.bot.ad.listener.O2OAdListener;

/**
 * A host app of the ad SDK: a banner at the top, buttons that open the popup, full-screen and
 * open-screen forms, and buttons that show and remove the float icon. The listener prints what each form reports. Start it with "start examples.AdForms".
 */
public class AdForms extends Activity {
    /**
     * The banner and every button's form all request with this one ad id.
     */
    static final String AD_ID = "example-ad-id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        LinearLayout banner = new LinearLayout(this);
        page.addView(banner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        button(page, "popup", "popup");
        button(page, "full screen", "full screen");
        button(page, "open screen", "open screen");
        // The show and remove buttons are given this same listener instance.
        final AdEventListener iconListener = new FloatIconListener();
        Button show = new Button(this);
        show.setText("float icon");
        show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdCloser.showFloatWindow(getApplicationContext(), "http://ad.adserver.example/landing/float.html",
                        "float-advert", iconListener);
            }
        });
        page.addView(show);
        Button remove = new Button(this);
        remove.setText("remove icon");
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdCloser.removeFloatWindow(getApplicationContext(), iconListener);
            }
        });
        page.addView(remove);
        setContentView(page);
        // The banner is made after setContentView, so its container is already part of the shown
        // page.
        AdView bannerAd = AdView.createBanner(this, banner, 1, AD_ID);
        bannerAd.setAdListener(new PrintingListener("banner"));
        bannerAd.request();
    }

    /**
     * The text is only the button's label, and form picks the factory; the callers here pass the
     * same string for both.
     */
    private void button(LinearLayout page, String text, final String form) {
        Button b = new Button(this);
        b.setText(text);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any form other than "popup" or "full screen" gets the open-screen ad.
                AdView ad = form.equals("popup") ? AdView.createPopup(AdForms.this, AD_ID)
                        : form.equals("full screen") ? AdView.createFullScreen(AdForms.this, AD_ID)
                        : AdView.createOpenScreen(AdForms.this, AD_ID);
                ad.setAdListener(new PrintingListener(form));
                ad.request();
            }
        });
        page.addView(b);
    }

    /**
     * Page load, show and click events are left silent.
     */
    static final class FloatIconListener implements AdEventListener {
        @Override
        public void onPageLoaded() {
        }

        @Override
        public void onShown() {
        }

        @Override
        public void onClicked() {
        }

        @Override
        public void onError() {
            System.out.println("[AdForms] float icon: onClick");
        }

        @Override
        public void onDismissed() {
            System.out.println("[AdForms] float icon: onDismissed");
        }
    }

    /**
     * Each line is tagged with its form's name, so output from several forms can be told apart in
     * one log.
     */
    static final class PrintingListener implements O2OAdListener {
        private final String form;

        PrintingListener(String form) {
            this.form = form;
        }

        @Override
        public void onClose() {
            System.out.println("[AdForms] " + form + ": onClose");
        }

        @Override
        public void onAdSuccess() {
            System.out.println("[AdForms] " + form + ": onAdSuccess");
        }

        @Override
        public void onAdFailed() {
            System.out.println("[AdForms] " + form + ": onAdFailed");
        }

        @Override
        public void onClick() {
            System.out.println("[AdForms] " + form + ": onClick");
        }
    }
}
