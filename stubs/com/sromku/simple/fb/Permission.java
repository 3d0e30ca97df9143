// Stand-in for the Facebook sharing library: there is no sign-in here.
package com.sromku.simple.fb;

public enum Permission {
    EMAIL, PUBLISH_ACTION
}
