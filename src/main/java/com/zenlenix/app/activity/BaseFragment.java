package com.zenlenix.app.activity;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

import com.loopj.android.http.AsyncHttpClient;

/**
 * Base fragment: an HTTP client for its requests and its own progress dialog, so it works in any
 * host screen.
 */
public class BaseFragment extends Fragment {

    protected AsyncHttpClient mClient = new AsyncHttpClient();

    private ProgressDialog mProgressDialog;

    public void showProgressDialog(String message) {
        showFragmentProgressDialog(message, true);
    }

    public void showProgressDialog(String message, boolean cancelable) {
        showFragmentProgressDialog(message, cancelable);
    }

    public void hideProgressDialog() {
        hideFragmentProgressDialog();
    }

    /**
     * Does nothing while the fragment has no host screen. The dialog replaces one already showing.
     */
    public void showFragmentProgressDialog(String message, boolean cancelable) {
        if (getActivity() == null) {
            return;
        }
        hideFragmentProgressDialog();
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    public void hideFragmentProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Stores what the user entered; fragments with input override this.
     */
    public void saveData() {
    }

    @Override
    public void onDestroyView() {
        hideFragmentProgressDialog();
        super.onDestroyView();
    }
}
