/*
 * Sets up comScore analytics once when the app process starts, before any activity, with a
 * publisher configuration. This gives InitialActivity's notifyViewEvent calls a started client.
 */
package jornada.unam.mx.lajornada.view;

import android.app.Application;

import com.comscore.Analytics;
import com.comscore.PublisherConfiguration;

public class JOApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        PublisherConfiguration myPublisherConfig = ((PublisherConfiguration.Builder) new PublisherConfiguration.Builder()
                .publisherId("YOUR_PUBLISHER_ID")
                .publisherSecret("YOUR_PUBLISHER_SECRET")
                .applicationName("LAJORNADAONLINEIOS"))
                .build();
        // Adds the publisher client to the configuration, then starts tracking with the
        // application context rather than an activity's.
        Analytics.getConfiguration().addClient(myPublisherConfig);
        Analytics.start(getApplicationContext());
    }
}
