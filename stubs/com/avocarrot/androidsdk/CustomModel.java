// Stand-in for the Avocarrot SDK (CustomModel): never created, since loads never fill.
package com.avocarrot.androidsdk;

public interface CustomModel {
    String getImageUrl();

    String getTitle();

    String getCTAText();

    AdChoices getAdChoices();
}
