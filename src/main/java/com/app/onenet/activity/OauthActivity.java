/*
 * Asks for an account name and password for the platform passed in extra platform, whose short
 * name titles the screen. The right navigation button posts them on top of OneNetManager.gidParams
 * to the oauth action. A parsed answer's accounts, reminds and platforms go to keepAccounts before
 * the screen finishes. A failed parse shows a toast and leaves the screen open for another try;
 * the back button finishes without setting a result.
 */
package com.app.onenet.activity;

import android.view.View;
import android.widget.EditText;

import com.app.onenet.OneNetManager;
import com.app.onenet.R;
import com.app.onenet.model.DataRequest;
import com.app.onenet.model.HomeList;
import com.app.onenet.model.PlatformInfo;
import com.app.onenet.parse.HomeListParse;
import com.app.onenet.sync.http.RequestParams;
import com.app.onenet.utils.Utils;
import com.app.onenet.widget.NavigationView;

/**
 * Binds an account of a platform (extra platform), or re-authorises an expired one: the account name
 * and password go to the server, which answers with the accounts; RESULT_OK when bound.
 */
public class OauthActivity extends DefaultActivity {
	private NavigationView navigationView;
	private EditText et_name;
	private EditText et_password;
	private PlatformInfo platform;

	@Override
	public void setupViewLayout() {
		setContentView(R.layout.oauth_webview_activity);
	}

	@Override
	public void initView() {
		navigationView = (NavigationView) findViewById(R.id.navigationView);
		et_name = (EditText) findViewById(R.id.name);
		et_password = (EditText) findViewById(R.id.authInfo);
		// Extra platform is required, since the title is read from it on the next line.
		platform = (PlatformInfo) getIntent().getSerializableExtra("platform");
		navigationView.getTv_title().setText(platform.getSname());
	}

	@Override
	public void listener() {
		navigationView.getBtn_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		navigationView.getBtn_right().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				oauth();
			}
		});
	}

	@Override
	public void logicDispose() {
	}

	private void oauth() {
		DataRequest<HomeList> dr = new DataRequest<HomeList>();
		dr.url = OneNetManager.SERVER_URL + "oauth.action";
		RequestParams params = OneNetManager.gidParams(this);
		params.put("pid", String.valueOf(platform.getPid()));
		// The name is trimmed, but the password is sent exactly as typed.
		params.put("userName", et_name.getText().toString().trim());
		params.put("password", et_password.getText().toString());
		dr.requestParams = params;
		dr.jsonParse = new HomeListParse();
		buildData(dr, new DataCallback<HomeList>() {
			@Override
			public void processData(HomeList result, boolean parseState) {
				if (!parseState) {
					Utils.showToast(context, R.string.app_msg_oauth_error);
					return;
				}
				OneNetManager.getInstance(context).keepAccounts(result.getAccouts(), result.getReminds(), result.getPlatforms());
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
