/*
 * On its worker thread, fetches the push token for GlobalValue.SENDER_ID, stores it under fixed
 * preference keys and sends it to the backend through ModelManager.registerDevice.
 */
package com.obrera.worldcup.gcm;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.obrera.worldcup.config.GlobalValue;
import com.obrera.worldcup.modelmanager.ModelManager;

import java.io.IOException;

/**
 * Gets this install's push token, keeps it in the preferences and registers it with the backend.
 */
public class RegistrationIntentService extends IntentService {

    /**
     * ModelManager.sendClubIdPushNotification reads the token back through these two constants, so
     * renaming them changes both sides.
     */
    public static final String PREFS = "gcm";
    public static final String KEY_TOKEN = "token";

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            String token = InstanceID.getInstance(this).getToken(GlobalValue.SENDER_ID, GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            // The token is stored before registration so club choices sent later can read it;
            // commit writes synchronously, which is acceptable on this service's background
            // thread.
            getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString(KEY_TOKEN, token).commit();
            ModelManager.registerDevice(this, token);
        } catch (IOException e) {
            // When getting the token fails, nothing is stored and nothing is sent.
            e.printStackTrace();
        }
    }
}
