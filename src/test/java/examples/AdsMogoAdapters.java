package examples;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.adapters.sdk.AdChinaSplashAdapter;
import com.adsmogo.adapters.sdk.AdwoSplashAdapter;
import com.adsmogo.adapters.sdk.YoumiAdapter;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.controller.listener.AdsMogoCoreListener;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.splash.AdsMogoSplashCore;

/**
 * Plays the AdsMogo SDK's part for the three network adapters: a banner host, a ration each,
 * a listener that prints what it gets, and handle(). Start it with "start examples.AdsMogoAdapters".
 */
public class AdsMogoAdapters extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdsMogoLayout host = new AdsMogoLayout(this, "example-app-key");
        setContentView(host);
        // All three adapters report into the same host layout.
        run("Adwo", new AdwoSplashAdapter(host, ration("adwo-publisher-id", "Adwo")));
        AdChinaSplashAdapter adChina = new AdChinaSplashAdapter(host, ration("adchina-adspace-id", "AdChina"));
        // Only the AdChina adapter is given a splash core, and it gets it before handle() runs.
        adChina.setAdsMogoSplashCore(new AdsMogoSplashCore());
        run("AdChina", adChina);
        // The Youmi ration's key is a JSON object holding an AppID and an AppSecret rather than a
        // plain id.
        run("Youmi", new YoumiAdapter(host, ration("{\"AppID\":\"example-id\",\"AppSecret\":\"example-secret\"}", "Youmi")));
    }

    private static Ration ration(String key, String name) {
        Ration ration = new Ration();
        ration.key = key;
        // timeOut stays 0, which the adapter base shown here replaces with its 8000 ms default
        // when a timer starts.
        ration.testmodel = true;
        ration.name = name;
        return ration;
    }

    private static void run(final String name, AdsMogoAdapter adapter) {
        // The listener is set before handle(), so results reported during handle() reach it and
        // print ahead of the "handle()" line.
        adapter.setAdsMogoCoreListener(new AdsMogoCoreListener() {
            @Override
            public void requestAdSuccess(ViewGroup adView, int networkType) {
                System.out.println("[AdsMogoAdapters] " + name + ": requestAdSuccess(" + describe(adView) + ", " + networkType + ")");
            }

            @Override
            public void requestAdFail(ViewGroup adView) {
                System.out.println("[AdsMogoAdapters] " + name + ": requestAdFail(" + describe(adView) + ")");
            }

            @Override
            public void playEnd() {
                System.out.println("[AdsMogoAdapters] " + name + ": playEnd");
            }
        });
        adapter.handle();
        System.out.println("[AdsMogoAdapters] " + name + ": handle()");
    }

    private static String describe(ViewGroup view) {
        // A null view prints "null"; a non-null view must already have a parent, or getParent()
        // throws.
        return view == null ? "null" : view.getClass().getSimpleName() + " in " + view.getParent().getClass().getSimpleName();
    }
}
