/*
 * Lists contact entries built from three resource string arrays and dials the phone number of the
 * tapped entry. init builds one ConnectUsBean per name, sets the list adapter once, and registers
 * an item listener that looks up the bean at the clicked position.
 */
package cn.gov.mellavia.dacd.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.adapter.ListConnectUsAdapter;
import cn.gov.mellavia.dacd.bean.ConnectUsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系我们界面
 */
public class ConnectUsActivity extends Activity {
	// 声明从本地获取的列表数据
	private List<ConnectUsBean> ConnectUsInfo;

	// 声明 listView 控件和适配器对象
	private ListView lvListData;
    private ListConnectUsAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_connect_us);
		init();
	}
	private void init() {
		// 初始化数据
		Resources res = getResources();
		String[] mItems_name = res.getStringArray(R.array.connectus_name);
		String[] mItems_tel = res.getStringArray(R.array.connectus_tel);
		String[] mItems_address = res.getStringArray(R.array.connectus_address);
		ConnectUsInfo = new ArrayList<ConnectUsBean>();
		// Names, phones and addresses are paired by index, and the loop runs over the name array,
		// so the other two arrays need at least as many entries. The first constructor argument is
		// always an empty string.
		for (int i = 0; i < mItems_name.length; i++) {	
			ConnectUsBean item = new ConnectUsBean(
					"",
					mItems_name[i].toString(),
					mItems_tel[i].toString(),
					mItems_address[i].toString());
			ConnectUsInfo.add(item);
		}
		// 初始化数据完设置到适配器
		lvListData = (ListView) findViewById(R.id.list_connect_us);
		if (adapter == null) {
			adapter = new ListConnectUsAdapter(this, ConnectUsInfo);
			lvListData.setAdapter(adapter);
					}
		
		// 为 ListView 列表控件添加点击的事件
		lvListData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				String strTel = ConnectUsInfo.get(position).getTel();
				// ACTION_DIAL only opens the dialer with the number filled in, so the user still
				// places the call. The position can index ConnectUsInfo directly because the
				// adapter was built from that same list.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + strTel));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
	}
}
