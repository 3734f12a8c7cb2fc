// Stand-in for the push-messaging service's application base, which no served package holds. It is
// a plain Application: no push messages are registered for or received.
package com.mivorio.dev660614.app707472;

import android.app.Application;

public class AirBopApplication extends Application {
}
