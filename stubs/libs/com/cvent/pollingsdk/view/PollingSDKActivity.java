// Stand-in for the polling SDK's survey screen: a plain screen that names the survey.
package com.cvent.pollingsdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class PollingSDKActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Survey");
        setContentView(text);
    }
}
