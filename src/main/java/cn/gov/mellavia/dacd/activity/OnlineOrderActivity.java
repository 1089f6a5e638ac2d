/*
 * Shows a static online order screen: onCreate inflates its layout, and init sets the window title
 * from a string resource.
 */
package cn.gov.mellavia.dacd.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.gov.mellavia.dacd.R;

public class OnlineOrderActivity extends BaseActivity {
    private TextView  tvMemo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_order);
        init();
    }

    private void init() {
        setTitle(getResources().getString(R.string.online_top_name));

    }
}
