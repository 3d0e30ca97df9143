// Stand-in for the Facebook sharing library: there is no sign-in here.
package com.sromku.simple.fb.listeners;

public abstract class OnPublishListener {

    public abstract void onComplete(String postId);

    public void onException(Throwable throwable) {
    }

    public void onFail(String reason) {
    }

    public void onThinking() {
    }
}
