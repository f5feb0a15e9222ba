/*
 * Forwards straight to another activity, whose intent action and category come from decrypted
 * strings, and then finishes itself.
 */
package com.v.junk.freestorage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.vallelia.cleaner.StringDecryptor;

public class StorageSettingsWrapperActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        intent.addCategory(StringDecryptor.decrypt(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing right after the launch keeps this wrapper off the back stack, so Back skips
        // it.
        finish();
    }

}
