/*
 * Connects a libGDX game to the Facebook Android SDK for one Activity. It covers login and logout,
 * app requests, friend invites, feed and share dialogs, likes and profile pictures. The host
 * forwards its lifecycle calls here, and most of them pass on to a UiLifecycleHelper once
 * initializeAfterShow has built it. sendRequest and publishFeed check isLoggedIn against the SDK's
 * active Session; when it is not open, they run loginFacebookImp with a listener that carries the
 * action on after login. Login goes through ensureOpenSession and LoginStatusCallback, and all
 * dialog and session work is posted to the UI thread with runOnUiThread.
 */
package com.selrotra.android.integration.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.facebook.AppEventsLogger;
import com.facebook.FacebookException;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.internal.LikeActionController;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.LikeView;
import com.facebook.widget.LoginButton;
import com.facebook.widget.WebDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndroidFacebookAdapter  implements FacebookAndroidIntegration {
    private static final String TAG = "AndroidFacebookAdapter";
    /**
     * Display name stored by LoginStatusCallback after a successful /me request; it stays empty
     * until then.
     */
    private String name = "";
    public Activity androidActivity;
    /**
     * Created by the first likePressed call and reused for every later toggle.
     */
    LikeActionController likeController;

    /**
     * Null until initializeAfterShow runs; the lifecycle forwarders check for null, but shareLink
     * and shareMessage call it directly, so initializeAfterShow must have run before they are
     * used.
     */
    private UiLifecycleHelper uiHelper;
    private static Activity activity;

    private LikeView likeView;
    LoginButton loginBtn;

    public AndroidFacebookAdapter(Activity activity) {
        androidActivity = activity;
        this.activity = androidActivity;
    }
    @Override
    public void initializeAfterShow(){
        // Restores from the bundle kept by onCreate or onSaveInstanceState, so the host calls
        // onCreate before this.
        uiHelper = new UiLifecycleHelper(androidActivity, new FacebookStatusCallback());
        uiHelper.onCreate(savedBundle);
    }
    /**
     * The listener goes to LoginStatusCallback, which calls it after the /me request finishes or
     * when opening fails with an exception; a null listener is allowed.
     */
    final void loginFacebookImp(final WebDialog.OnCompleteListener completeListener){
        Gdx.app.log(TAG," Facebook login starts");
        androidActivity.runOnUiThread(new Runnable() {
            public void run() {
                // When a session is already open, ensureOpenSession returns true without
                // registering the callback, so the listener never runs; sendRequest and
                // publishFeed therefore only log in after isLoggedIn is false.
                ensureOpenSession(new LoginStatusCallback(AndroidFacebookAdapter.this, completeListener));
            }
        });
    }
    /**
     * Needs an active session. A session that is neither opened nor closed is opened with the read
     * permissions; one that already holds user_friends is reopened with UI allowed; otherwise only
     * user_friends is requested.
     */
    public void onClickLogin(Session.StatusCallback statusCallback) {
        Session session = Session.getActiveSession();
        if (!session.isOpened() && !session.isClosed()) {
            session.openForRead(new Session.OpenRequest(androidActivity)
                    .setPermissions(Arrays.asList("public_profile", "email", "user_likes", "user_friends"))
                    .setCallback(statusCallback));
        } else if(Session.getActiveSession().getPermissions().contains("user_friends")) {
            Session.openActiveSession(androidActivity, true, null);
        } else {
            Session.getActiveSession().requestNewReadPermissions(new Session.NewPermissionsRequest(androidActivity, "user_friends"));
        }
    }
    @Override
    public String getName(){
        return name;
    }
    @Override
    public void loginFacebook(){
        loginFacebookImp(null);
    }
    @Override
    public void logout(){
        Session.getActiveSession().close();
    }

    @Override
    public void loginFacebook(final Runnable completeListener){
        // The Runnable runs only after a login whose /me request reported no error; after a
        // cancelled or failed login it is dropped.
        loginFacebookImp(new WebDialog.OnCompleteListener() {
            @Override
            public void onComplete(Bundle values, FacebookException error) {
                if(completeListener!=null && error==null)completeListener.run();
            }
        });
    }
    public void onCreate(Bundle savedInstanceState) {
        // The bundle is kept for initializeAfterShow, and any session still open from an earlier
        // run is closed and its token cleared, so each launch starts logged out.
        savedBundle = savedInstanceState;
        Session session = Session.getActiveSession();
        if (session != null && session.isOpened()) {
            Session.getActiveSession().closeAndClearTokenInformation();
        }

    }
    @Override
    public void onResume() {
        Session session = Session.getActiveSession();
        // Only opened or closed sessions are passed on, and onSessionStateChange only logs them.
        if (session != null &&
                (session.isOpened() || session.isClosed()) ) {
            onSessionStateChange(session, session.getState(), null);
        }
        if(uiHelper!=null)uiHelper.onResume();
        // Paired with deactivateApp in onPause so the SDK's app events see the foreground periods.
        AppEventsLogger.activateApp(androidActivity);
    }
    @Override
    public boolean alreadyHasLike(){
        // Always reports no existing like.
        return false;
    }
    @Override
    public void shareLink(String link) {
        FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(androidActivity)
                .setLink(link).build();
        // Tracking the pending call lets uiHelper.onActivityResult deliver the share dialog's
        // result.
        uiHelper.trackPendingDialogCall(shareDialog.present());
    }
    @Override
    public void sendRequest(final String message) {
        // When logged out, the request is sent from the login listener, so it goes out only if
        // login succeeds.
        if(!isLoggedIn()) {
            loginFacebook(new Runnable() {
                @Override
                public void run() {
                    sendRequestImp(message);
                }
            });
        } else {
            sendRequestImp(message);
        }

    }
    final void sendRequestImp(final String message) {
        Gdx.app.log(TAG," sendRequest starts");
        androidActivity.runOnUiThread(new Runnable() {
            public void run() {
                Gdx.app.log(TAG," runOnUiThread runs");

                // The dialog gets only a message and no recipient list, unlike the one
                // OnFriendRequestCallback builds; OnRequestSendComplete handles its result.
                Bundle params = new Bundle();
                params.putString("message", message);

                WebDialog dialog = (new WebDialog.RequestsDialogBuilder(androidActivity,
                        Session.getActiveSession(), params))
                        .setOnCompleteListener(new OnRequestSendComplete(AndroidFacebookAdapter.this))
                        .build();
                dialog.show();
            }

        });
    }
    @Override
    public void removeLoginButton(){
        androidActivity.runOnUiThread(new Runnable() {
            public void run() {
                if(androidActivity==null)return;
                Gdx.app.log(TAG," removeAllViews:"+(androidActivity==null));
                // Clears every child of the loginView container rather than one specific button.
                ViewGroup view = (ViewGroup) androidActivity.findViewById(R.id.loginView);
                view.removeAllViews();
            }

        });
    }
    @Override
    public void likePressed(String title){
        // The first call looks up a controller for title asynchronously and toggles inside its
        // callback; later calls reuse that controller and ignore title.
        if(likeController==null){
            LikeActionController.getControllerForObjectId(androidActivity, title, new LikeActionController.CreationCallback() {
                @Override
                public void onComplete(LikeActionController controller) {
                    likeController = controller;
                    likeController.toggleLike(androidActivity, null);
                }

            });
        } else{
            // The reused controller is toggled on the UI thread, while the creation path toggles
            // from within the SDK callback.
            androidActivity.runOnUiThread(new Runnable() {
                public void run() {
                    likeController.toggleLike(androidActivity, null);
                } });
        }
    }

    private void onSessionStateChange(Session session, SessionState state, Exception exception) {
        if (state.isOpened()) {
            Gdx.app.log(TAG, "Logged in...");
        } else if (state.isClosed()) {
            Gdx.app.log(TAG, "Logged out...");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(uiHelper!=null)uiHelper.onActivityResult(requestCode, resultCode, data);
        // Every result also goes to LikeActionController, since like toggles can return through
        // this Activity.
        LikeActionController.handleOnActivityResult(androidActivity, requestCode, resultCode, data);
    }
    /**
     * Written by onCreate and onSaveInstanceState and read by initializeAfterShow.
     */
    private Bundle savedBundle;
    public void onSaveInstanceState(Bundle outState) {
        if(uiHelper!=null)uiHelper.onSaveInstanceState(outState);
        savedBundle = outState;
    }
    @Override
    public void onStop(){
        if(uiHelper!=null)uiHelper.onStop();
    }
    @Override
    public boolean isLoggedIn(){
        // False both when there is no active session and when one exists but is not opened.
        return Session.getActiveSession()!=null && Session.getActiveSession().isOpened();
    }
    @Override
    public void onPause(){
        if(uiHelper!=null)uiHelper.onPause();
        AppEventsLogger.deactivateApp(androidActivity);
    }
    @Override
    public void onDestroy(){
        if(uiHelper!=null)uiHelper.onDestroy();
    }
    /**
     * Connection errors propagate as IOException, while undecodable bytes give a null Bitmap from
     * decodeStream; the stream and connection are closed either way.
     */
    private Bitmap downloadBitmap(String url) throws IOException {
        HttpURLConnection conn= (HttpURLConnection)new URL(url).openConnection();
        conn.setRequestProperty("User-agent","Mozilla/4.0");

        conn.connect();
        InputStream is = conn.getInputStream();
        try {
            return BitmapFactory.decodeStream(is);
        } finally {
            is.close();
            conn.disconnect();
        }
    }
    private Bitmap drawableToBitmap (Drawable drawable) {

        // A BitmapDrawable's own bitmap is returned as is; any other drawable is drawn onto a new
        // ARGB_8888 bitmap.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if(bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        Bitmap bitmap;
        // A drawable with no intrinsic size, such as a ColorDrawable reporting -1, is drawn on a
        // 1x1 bitmap instead.
        if(drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
    /**
     * filePath is relative to the external storage root. The file's path is returned only when the
     * bytes read equal Content-Length. With no length header (getContentLength gives -1), with a
     * short body or with a malformed URL, the result is an empty string. IO and security errors
     * return null.
     */
    private String download(String url, String filePath) {

        String filePathImp = "";
        FileOutputStream fileOutput = null;
        InputStream inputStream = null;
        try {
            URL obj = new URL(url);
            int downloadedSize = 0;
            int totalSize = 0;
            Log.i("Local filename:", "" + filePath);
            File file = new File(
                    Environment.getExternalStorageDirectory()
                            .getAbsoluteFile(), filePath);
            // An existing file is kept by createNewFile and then truncated by the
            // FileOutputStream.
            file.createNewFile();
            URLConnection urlConnection = obj.openConnection();
            fileOutput = new FileOutputStream(file);
            inputStream = new BufferedInputStream(
                    urlConnection.getInputStream());
            totalSize = urlConnection.getContentLength();
            byte[] buffer = new byte[1024];
            int bufferLength = 0;
            // read returns -1 at end of stream, and the loop also stops on a zero-length read.
            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fileOutput.write(buffer, 0, bufferLength);
                downloadedSize += bufferLength;
                Log.i("Progress:", "downloadedSize:" + downloadedSize
                        + "totalSize:" + totalSize);
            }
            fileOutput.close();
            if (downloadedSize == totalSize)
                filePathImp = file.getPath();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            filePathImp = null;
            e.printStackTrace();
        }  catch (SecurityException e) {
            filePathImp = null;
            e.printStackTrace();
        } finally {
            try {
                if (fileOutput != null) fileOutput.close();
                if (inputStream != null) inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.i("filepath:", " " + filePathImp);

        return filePathImp;
    }
    @Override
    public Drawable getFacebookProfilePicture(String facebookID, int width, int height){
        try {
            // width and height go into the query string; the image is fetched synchronously on the
            // calling thread, and null is returned on URL or IO failure.
            String profileUrl = "https://graph.facebook.com/" + facebookID + "/picture?type=large&width="+width+"&height="+height;
            URL imageURL = new URL(profileUrl);
            InputStream stream = new BufferedInputStream(imageURL.openConnection().getInputStream());
            try {
                return Drawable.createFromStream(stream,"image");
            } finally {
                stream.close();
            }
        } catch (MalformedURLException mue) {
            mue.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return null;
    }
    @Override
    public void downloadFacebookPicture(String facebookID, String filename, int width, int height){
        String profileUrl = "https://graph.facebook.com/" + facebookID + "/picture?type=large&width="+width+"&height="+height;
        // The path, empty string or null from download is discarded, so a caller sees the outcome
        // only by whether the file exists.
        download(profileUrl, filename);
    }
    @Override
    public Bitmap getBitmapFacebookProfilePicture(String facebookID, int width, int height){
        try {
            String profileUrl = "https://graph.facebook.com/" + facebookID + "/picture?type=large&width="+width+"&height="+height;
            // Uses the same picture URL as getFacebookProfilePicture, decoded straight to a
            // Bitmap, with null on failure.
            return downloadBitmap(profileUrl);
        } catch (MalformedURLException mue) {
            mue.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return null;
    }


    public Context getActivity(){
        return androidActivity;
    }
    private void loginFacebook(final WebDialog.OnCompleteListener completeListener){
        loginFacebookImp(completeListener);
    }
    @Override
    public void inviteFriends(){
        Gdx.app.log(TAG, " sendRequest starts");
        androidActivity.runOnUiThread(new Runnable() {
            public void run() {
                Gdx.app.log(TAG, " runOnUiThread runs");

                // Permissions are refreshed before the check. If the session is open and grants
                // user_friends, the friends list is fetched and OnFriendRequestCallback opens the
                // requests dialog.
                Session.getActiveSession().refreshPermissions();
                if(Session.getActiveSession().isOpened()&&Session.getActiveSession().isPermissionGranted("user_friends")) {
                    Request friendRequest= new Request(Session.getActiveSession(), "me?fields=friends{id,name,first_name,last_name}", null, HttpMethod.GET,
                            new OnFriendRequestCallback(AndroidFacebookAdapter.this));
                    friendRequest.executeAsync();
                }else {
                    // Without the permission, an open session asks for user_friends and a closed
                    // one starts a login with an empty listener; nothing resumes the invite
                    // afterwards.
                    if(Session.getActiveSession().isOpened()){
                        Session.getActiveSession().requestNewReadPermissions(new Session.NewPermissionsRequest(androidActivity, "user_friends"));
                    } else{
                        loginFacebookImp(new WebDialog.OnCompleteListener() {
                            @Override
                            public void onComplete(Bundle values, FacebookException error) {
                            }
                        });
                    }

                    Gdx.app.log(TAG, " dont have permissions to do this");
                }


            }

        });
    }
    /**
     * Returns true only when a session is already open. Otherwise it opens one with PERMISSIONS,
     * allowing login UI, and returns false while the callback reports the outcome later.
     */
    public boolean ensureOpenSession(Session.StatusCallback callback) {
        if (Session.getActiveSession() == null
                || !Session.getActiveSession().isOpened()) {
            Session.openActiveSession(androidActivity, true, PERMISSIONS, callback);
            return false;
        }
        return true;
    }
    @Override
    public void shareMessage(String message, String link) {
        // Like shareLink, this needs the uiHelper built by initializeAfterShow.
        FacebookDialog shareDialog = ((FacebookDialog.ShareDialogBuilder)new FacebookDialog.ShareDialogBuilder(androidActivity)
                .setLink(link)).setDescription(message).build();
        uiHelper.trackPendingDialogCall(shareDialog.present());
    }
    public void publishFeedImp(String title, String message, String link) {
        // The bundle is final so the UI-thread runnable can capture it; OnPublishFeedComplete
        // receives the dialog's result.
        final Bundle params = new Bundle();
        params.putString("name", title);
        params.putString("description", message);
        params.putString("link", link);

        Gdx.app.log(TAG, " sendRequest starts");
        androidActivity.runOnUiThread(new Runnable() {
            public void run() {
                Gdx.app.log(TAG, " runOnUiThread runs");

                WebDialog feedDialog = (
                        new WebDialog.FeedDialogBuilder(getActivity(),
                                Session.getActiveSession(),
                                params))
                        .setOnCompleteListener(new OnPublishFeedComplete(AndroidFacebookAdapter.this))
                        .build();
                feedDialog.show();
            }

        });
    }
    @Override
    public void publishFeed(String title, String message, String link){
        if(!isLoggedIn()){
            // OnLoginPublishFeedComplete carries title, message and link so the feed dialog can
            // follow the login.
            loginFacebookImp(new OnLoginPublishFeedComplete(this, title, message, link));

        } else {
            publishFeedImp(title, message, link);
        }
    }

    /**
     * Used only by ensureOpenSession, which opens for reading, so only read permissions may be here.
     * The double braces create an anonymous ArrayList subclass.
     */
    private static final List<String> PERMISSIONS = new ArrayList<String>(){{ add("public_profile");}};

    public void setName(String name) {
        this.name = name;
    }
}
