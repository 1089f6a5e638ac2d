/*
 * Shows the video list-item layout and, when its play image is tapped, hands a fixed video URL to
 * CommonMethod.playVideo with this activity as the context.
 */
package cn.gov.mellavia.dacd.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.common.CommonMethod;

public class DetailModel6Activity extends Activity {
	private ImageView play;
	String url = "http://media.example/12114251phyf.mp4";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.listitem_video);
		play = (ImageView) findViewById(R.id.play);
		play.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CommonMethod.playVideo(DetailModel6Activity.this, url);
			}
		});
	}
}
