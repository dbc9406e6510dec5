package examples;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zendeno.bot.ad.AdView;
import com.zendeno.bot.ad.listener.O2OAdListener;

/**
 * A host app of the ad SDK: a banner at the top, and buttons that open the popup, full-screen and
 * open-screen forms. The listener prints what each form reports. Start it with "start examples.AdForms".
 */
public class AdForms extends Activity {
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
        setContentView(page);
        AdView bannerAd = AdView.createBanner(this, banner, 1, AD_ID);
        bannerAd.setAdListener(new PrintingListener("banner"));
        bannerAd.request();
    }

    private void button(LinearLayout page, String text, final String form) {
        Button b = new Button(this);
        b.setText(text);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdView ad = form.equals("popup") ? AdView.createPopup(AdForms.this, AD_ID)
                        : form.equals("full screen") ? AdView.createFullScreen(AdForms.this, AD_ID)
                        : AdView.createOpenScreen(AdForms.this, AD_ID);
                ad.setAdListener(new PrintingListener(form));
                ad.request();
            }
        });
        page.addView(b);
    }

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
