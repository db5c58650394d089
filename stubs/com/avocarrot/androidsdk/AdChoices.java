// Stand-in for the Avocarrot SDK (AdChoices).
package com.avocarrot.androidsdk;

public interface AdChoices {
    boolean isAvailable();

    String getIconUrl();

    String getRedirectionUrl();
}
