/*
 * Requests runtime permissions by adding a fragment without a view to the activity and asking
 * through it; the fragment removes itself when the answer comes and passes it to the listener.
 * findActivity walks a context's wrapper chain down to the activity underneath, if there is one.
 */
package com.obrarel.permission;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Asks the system for permissions through a fragment without a view, which hands the answer to the
 * listener, so that no screen has to forward it.
 */
public final class ResultHelper {
    public interface PermissionResultListener {
        void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode, PermissionResultListener listener) {
        RequestFragment fragment = new RequestFragment();
        fragment.listener = listener;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
        fragment.requestPermissions(permissions, requestCode);
    }

    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            // An application context, or a wrapper chain with no activity in it, ends the loop and
            // gives null.
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static class RequestFragment extends Fragment {
        PermissionResultListener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Removal allows state loss, so it doesn't throw when the answer arrives after the
            // activity saved its state.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
