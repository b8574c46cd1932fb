/*
 * Builds one Skin for each name in R.array.themes and shows them in a grid; tapping a cell passes
 * that skin's id to ThemeUtils.changeToTheme with this activity.
 */
package com.app.onenet.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.app.onenet.R;
import com.app.onenet.adapter.SkinGrideViewAdapter;
import com.app.onenet.model.Skin;
import com.app.onenet.utils.ThemeUtils;
import com.app.onenet.widget.NavigationView;

import java.util.ArrayList;
import java.util.List;

/**
 * The skins; choosing one keeps it and rebuilds the screens with it.
 */
public class ChangeSkinActivity extends DefaultActivity {
	private static final int[] SKIN_ICONS = { R.drawable.bg_skin_temp, R.drawable.bg_skin_red };
	private NavigationView navigationView;
	private GridView gv_skin_list;
	/**
	 * Filled in logicDispose; on a tap, grid position p is read back as skins.get(p).
	 */
	private final List<Skin> skins = new ArrayList<Skin>();

	@Override
	public void setupViewLayout() {
		setContentView(R.layout.change_skin_activity);
	}

	@Override
	public void initView() {
		navigationView = (NavigationView) findViewById(R.id.navigationView);
		gv_skin_list = (GridView) findViewById(R.id.gv_skin_list);
	}

	@Override
	public void listener() {
		navigationView.getBtn_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		gv_skin_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ThemeUtils.changeToTheme(ChangeSkinActivity.this, skins.get(position).getSkinId());
			}
		});
	}

	@Override
	public void logicDispose() {
		String[] names = getResources().getStringArray(R.array.themes);
		for (int i = 0; i < names.length; i++) {
			Skin skin = new Skin();
			skin.setSkinName(names[i]);
			skin.setSkinIcon(SKIN_ICONS[i]);
			// Name i, icon SKIN_ICONS[i] and theme id THEME_DEFAULT + i go together, so the second
			// name gets the second icon and THEME_DEFAULT + 1; the string array and SKIN_ICONS
			// must stay in the same order.
			skin.setSkinId(ThemeUtils.THEME_DEFAULT + i);
			skins.add(skin);
		}
		gv_skin_list.setAdapter(new SkinGrideViewAdapter(this, skins, gv_skin_list));
	}
}
