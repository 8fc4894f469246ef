// Stand-in for the location SDK's GeofenceClient (com.baidu.location), which can't be had here.
// The app only makes one; it sets no fences.
package com.baidu.location;

import android.content.Context;

public class GeofenceClient {
    public GeofenceClient(Context context) {
    }
}
