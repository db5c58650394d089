// Stand-in for the Millennial Media SDK (MMSDK): settings are ignored.
package com.millennialmedia;

import android.app.Application;

public class MMSDK {
    public static void initialize(Application application) {
    }

    public static void setUserData(UserData userData) {
    }
}
