/*
 * Shows two ranked vote lists, one for cities and one for countries, and two buttons switch which
 * list is visible. logicDispose sends a request with auth_id "0", and BCCityAndCountryListParse
 * parses the reply into a BCCityAndCountryList. The callback stores its city and country votes in
 * citys and countrys and then signals the handler, after which processHandler binds a
 * BCTopNAdapter to each non-empty list. Tapping a row opens BCDetailActivity with that entry's
 * user name, nickname, score and avatar link.
 */
package com.app.onenet.beautifulchina;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.app.onenet.R;
import com.app.onenet.activity.DefaultActivity;
import com.app.onenet.beautifulchina.adapter.BCTopNAdapter;
import com.app.onenet.beautifulchina.model.BCCity;
import com.app.onenet.beautifulchina.model.BCCityAndCountryList;
import com.app.onenet.beautifulchina.parse.BCCityAndCountryListParse;
import com.app.onenet.model.DataRequest;
import com.app.onenet.sync.http.RequestParams;

import java.util.List;

public class BCTopNActivity extends DefaultActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	private Button leftButton;
	private Button rightButton;
	
	private ListView cityList;
	private ListView countryList;
	
	private BCTopNAdapter cityAdapter;
	private BCTopNAdapter countryAdapter;
	/**
	 * Set only by the request callback and read by processHandler and onItemClick, so both stay
	 * null until a response arrives.
	 */
	private List<BCCity> citys;
	private List<BCCity> countrys;
	@Override
	public void setupViewLayout() 
	{
		setContentView(R.layout.bc_topn);
	}

	@Override
	public void initView()
	{
		leftButton = (Button)findViewById(R.id.leftbut);
		rightButton = (Button)findViewById(R.id.rightbut);
		cityList = (ListView)findViewById(R.id.citylist);
		countryList = (ListView)findViewById(R.id.countrylist);
		// Hides the country list so the city list is the one shown first; onClick later swaps the
		// two.
		countryList.setVisibility(View.INVISIBLE);
	}

	@Override
	public void listener()
	{
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		cityList.setOnItemClickListener(this);
		// Both lists share one onItemClick, which tells them apart by the parent's id.
		countryList.setOnItemClickListener(this);
		
	}

	@Override
	public void logicDispose()
	{
		DataRequest	mRequestData=new DataRequest();
        mRequestData.url="http://bc-app.example/ywtServer2/vote_list.action";
        mRequestData.requestMethod=1;
        mRequestData.jsonParse=new BCCityAndCountryListParse();
        RequestParams requestParams = new RequestParams();
        requestParams.put("auth_id", "0");
        mRequestData.requestParams=requestParams;
        buildData(mRequestData, new DataCallback<BCCityAndCountryList>() {
			@Override
			public void processData(BCCityAndCountryList result,
					boolean success) {
				citys = result.getCityvote();
				countrys = result.getCountryvote();
				
				// The callback only stores the lists; adapters are built later in processHandler,
				// once the handler receives this message.
				handler.sendEmptyMessage(0);
			}
        });
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		
		
		switch (id) {
		case R.id.leftbut:
			
			
			// Styles the left button as pressed and the right one as unpressed, then shows only
			// the city list; the rightbut case mirrors this for countries.
			leftButton.setTextColor(Color.rgb(0xff, 0xff, 0xff));
			leftButton.setBackgroundResource(R.drawable.bc_but1_ped);
			rightButton.setTextColor(Color.rgb(0x1a, 0x49, 0x60));
			rightButton.setBackgroundResource(R.drawable.bc_but2_unp);
			
			cityList.setVisibility(View.VISIBLE);
			countryList.setVisibility(View.INVISIBLE);
			
			break;
		case R.id.rightbut:
			
			leftButton.setTextColor(Color.rgb(0x1a, 0x49, 0x60));
			leftButton.setBackgroundResource(R.drawable.bc_but1_unp);
			rightButton.setTextColor(Color.rgb(0xff, 0xff, 0xff));
			rightButton.setBackgroundResource(R.drawable.bc_but2_ped);
			
			cityList.setVisibility(View.INVISIBLE);
			countryList.setVisibility(View.VISIBLE);
			
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		switch (parent.getId()) {
		case R.id.citylist:

			// position indexes citys directly, which matches the rows because the adapter on
			// cityList was built from this same list.
			BCCity city = citys.get(position);
			intent = new Intent(this,BCDetailActivity.class);
			intent.putExtra("userName", city.getUsername());
			intent.putExtra("nickName", city.getNickname());
			intent.putExtra("userScore", city.getUserscore());
			intent.putExtra("link", city.getAvater_link());
			startActivity(intent);
			
			break;
			
		case R.id.countrylist:
			
			// Reuses the variable declared in the citylist case, since all cases of a switch share
			// one scope.
			city = countrys.get(position);
			intent = new Intent(this,BCDetailActivity.class);
			intent.putExtra("userName", city.getUsername());
			intent.putExtra("nickName", city.getNickname());
			intent.putExtra("userScore", city.getUserscore());
			intent.putExtra("link", city.getAvater_link());
			startActivity(intent);
			
			break;

		default:
			break;
		}
		
	}
	
	@Override
	protected void processHandler(Message msg)
	{
		// A list gets an adapter only when its data is non-null and non-empty, so an empty result
		// leaves that ListView blank.
		if(null != citys && citys.size()>0)
		{
			cityAdapter = new BCTopNAdapter(this,citys,cityList);
			cityList.setAdapter(cityAdapter);
		}
		if(null != countrys && countrys.size()>0)
		{
			countryAdapter = new BCTopNAdapter(this, countrys, countryList);
			countryList.setAdapter(countryAdapter);
		}
		
	}
}
