// Stand-in for the Facebook sharing library: there is no sign-in here.
package com.facebook.login;

public enum DefaultAudience {
    FRIENDS
}
