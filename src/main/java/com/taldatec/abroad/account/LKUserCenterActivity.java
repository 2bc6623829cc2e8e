/*
 * Shows the logged-in account's user id and type name, and offers guests a bind to Facebook or
 * Google. A bind click hands the work to LKAccount.LKBind and closes this screen.
 */
package com.taldatec.abroad.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qualera.R;
import com.taldatec.abroad.LKAccount;
import com.taldatec.abroad.config.AppEnvironment;

/**
 * Shows the logged-in account; a guest may bind it to Facebook or Google.
 */
public class LKUserCenterActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lk_user_center);
        AppEnvironment.AccessUserInfo account = AppEnvironment.getInstance().getAccessUserInfo();
        // The account type is used as an index into lk_account_types, so each type value must be a
        // valid index into that array. An account must already be set in AppEnvironment.
        String type = getResources().getStringArray(R.array.lk_account_types)[account.getAccountType()];
        ((TextView) findViewById(R.id.lk_account_info)).setText(account.getUserId() + " (" + type + ")");
        for (int id : new int[]{R.id.lk_bind_facebook, R.id.lk_bind_google}) {
            View button = findViewById(id);
            // Both bind buttons show only for a guest account; every other type hides them.
            button.setVisibility(account.getAccountType() == LKAccount.GUEST ? View.VISIBLE : View.GONE);
            button.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Any button other than Facebook binds to Google. The screen closes straight away and does
        // not wait for the bind's outcome.
        LKAccount.LKBind(this, v.getId() == R.id.lk_bind_facebook ? LKAccount.FACEBOOK : LKAccount.GOOGLE);
        finish();
    }
}
