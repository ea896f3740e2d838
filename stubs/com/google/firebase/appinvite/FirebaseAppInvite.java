// Stand-in for Firebase App Invites: a link carries an invitation when it has an
// "invitation_id" query parameter. Not the real SDK.
package com.google.firebase.appinvite;

import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

public class FirebaseAppInvite {
    private final String invitationId;

    private FirebaseAppInvite(String invitationId) {
        this.invitationId = invitationId;
    }

    /** null when the link carries no invitation. */
    public static FirebaseAppInvite getInvitation(PendingDynamicLinkData data) {
        String id = data.getLink().isHierarchical() ? data.getLink().getQueryParameter("invitation_id") : null;
        return id == null ? null : new FirebaseAppInvite(id);
    }

    public String getInvitationId() {
        return invitationId;
    }
}
