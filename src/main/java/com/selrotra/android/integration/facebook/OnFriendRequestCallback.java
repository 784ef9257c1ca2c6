/*
 * Handles the friends-list response requested by inviteFriends. It opens an app requests dialog
 * with a fixed invitation message, addressed to those friends, and OnFriendRequestComplete
 * receives the dialog's result.
 */
package com.selrotra.android.integration.facebook;

import android.os.Bundle;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;

import java.util.List;

public class OnFriendRequestCallback implements Request.Callback {
    private AndroidFacebookAdapter adapter;
    public OnFriendRequestCallback(AndroidFacebookAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onCompleted(Response response) {
        List<GraphUser> friends = response.getGraphObjectListAs(GraphUser.class);
        Bundle params = new Bundle();
        params.putString("message", "play this great game :)");

        // When the list is null or empty, "to" is left out and the dialog still opens.
        if(friends!=null && !friends.isEmpty()){
            String usersId = "";
            // Ids are joined with commas, and the last one is added after the loop so there is no
            // trailing comma: friends a, b and c give "a,b,c", while a single friend gives just
            // its id.
            for(int i=0; i<friends.size()-1; i++){
                GraphUser user = friends.get(i);
                usersId += user.getId()+",";
            }
            usersId += friends.get(friends.size()-1).getId();
            params.putString("to", usersId);
        }
        WebDialog dialog = (new WebDialog.RequestsDialogBuilder(adapter.androidActivity, Session.getActiveSession(), params))
                .setOnCompleteListener(new OnFriendRequestComplete(adapter))
                .build();
        dialog.show();

    }
}
