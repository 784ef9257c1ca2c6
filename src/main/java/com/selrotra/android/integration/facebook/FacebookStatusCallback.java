/*
 * Session status callback that ignores every state change; initializeAfterShow hands it to
 * UiLifecycleHelper.
 */
package com.selrotra.android.integration.facebook;

import com.facebook.Session;
import com.facebook.SessionState;

public class FacebookStatusCallback implements Session.StatusCallback {

    @Override
    public void call(Session session, SessionState state, Exception exception) {

    }
}
