// Stand-in for the Avocarrot SDK (AdError).
package com.avocarrot.androidsdk;

public enum AdError {
    NO_FILL
}
