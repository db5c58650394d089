// Stand-in for the Millennial Media SDK (UserData).
package com.millennialmedia;

public class UserData {
    public UserData setKeywords(String keywords) {
        return this;
    }
}
