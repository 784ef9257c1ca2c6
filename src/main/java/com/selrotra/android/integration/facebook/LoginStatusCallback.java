package com.selrotra.android.integration.facebook;

import com.badlogic.gdx.Gdx;
import com.facebook.FacebookException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.selrotra.events.EventService;
import com.selrotra.integration.social.UserLoggedInEvent;

/**
 * Login callback that loads the user, publishes UserLoggedInEvent, and then runs the caller's
 * listener.
 */
public class LoginStatusCallback implements Session.StatusCallback {
    AndroidFacebookAdapter adapter;
    WebDialog.OnCompleteListener completeListener;
    public LoginStatusCallback(AndroidFacebookAdapter adapter,  WebDialog.OnCompleteListener completeListener){
        this.adapter = adapter;
        this.completeListener = completeListener;
    }
    @Override
    public void call(Session session, SessionState state, Exception exception) {
        Gdx.app.log("AndroidFacebookAdapter"," openActiveSession call start");
        // The first call with an open session removes this callback, so a later
        // OPENED_TOKEN_UPDATED issues no second /me request and no second listener call.
        if (session.isOpened()) {
            Gdx.app.log("AndroidFacebookAdapter"," session.isOpened returns true ");
            session.removeCallback(this);
            // make request to the /me API
            Request.newMeRequest(session, new Request.GraphUserCallback() {
                public void onCompleted(GraphUser user, Response response) {
                    Gdx.app.log("AndroidFacebookAdapter", " onCompleted start");
                    if (user != null) {
                        Gdx.app.log("AndroidFacebookAdapter", " Facebook Login Succesfull");

                        Gdx.app.log("AndroidFacebookAdapter", " Facebook name is " + user.getName());
                        adapter.setName(user.getName());
                        EventService.instance().publish(new UserLoggedInEvent(user.getName(), user.getId()));
                    } else {
                        Gdx.app.log("AndroidFacebookAdapter", " Facebook Login failed");

                    }
                    // Runs whether or not the user was loaded, with a null bundle and the request's
                    // error, if any.
                    if(completeListener!=null)completeListener.onComplete(null, response.getError()==null?null:response.getError().getException());
                }
            }).executeAsync();
        }else {
            Gdx.app.log("AndroidFacebookAdapter", " session.isOpened() is false");
            // A cancelled or failed opening hands its exception on.
            if(exception!=null && completeListener!=null)completeListener.onComplete(null, exception instanceof FacebookException?(FacebookException)exception:new FacebookException(exception));
        }
    }
};
