package com.solbenix.wdms.solbenix.util;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

/**
 * A result launcher whose callback is given at launch time, not at registration.
 */
public class CustomActivityResult<Input, Result> {
    public interface OnActivityResult<O> {
        void onActivityResult(O result);
    }

    private final ActivityResultLauncher<Input> launcher;
    private OnActivityResult<Result> onActivityResult;

    private CustomActivityResult(Fragment fragment, ActivityResultContract<Input, Result> contract) {
        launcher = fragment.registerForActivityResult(contract, result -> {
            if (onActivityResult != null) {
                onActivityResult.onActivityResult(result);
            }
        });
    }

    // AndroidX allows registering only while the fragment is created, e.g. in a field initializer.
    public static CustomActivityResult<Intent, ActivityResult> registerActivityForResult(Fragment fragment) {
        return new CustomActivityResult<>(fragment, new ActivityResultContracts.StartActivityForResult());
    }

    public void launch(Input input, OnActivityResult<Result> callback) {
        onActivityResult = callback;
        launcher.launch(input);
    }
}
