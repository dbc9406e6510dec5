package examples;

import android.app.Activity;
import android.os.Bundle;

import com.zendeno.bot.wall.OffersManager;
import com.zendeno.bot.wall.listener.WallListener;

/**
 * A host app of the offer wall: it sets a points listener that prints, and opens the wall.
 * Start it with "start examples.OfferWall".
 */
public class OfferWall extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The points listener is set before the wall opens, so points awarded from the wall are
        // printed.
        OffersManager.setOffersListener(new WallListener() {
            @Override
            public void awardPoints(int points) {
                System.out.println("[OfferWall] awardPoints(" + points + ")");
            }
        });
        OffersManager.showOffers(this, "example-site-id");
    }
}
