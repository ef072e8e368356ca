package telriza.BricksF;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.admob.android.ads.AdManager;

/**
 * Splash screen shown for two seconds before it opens DrawActivity.
 */
public class LoadingActivity extends Activity {
    private Handler handler;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

        setContentView(R.layout.loding);
        
        AdManager.setTestDevices( new String[] {
                "emulator",             // Android emulator
                "D81E0EFAB674357C2895265D9C5C13D5",   // test phone
         } );
        
		handler = new Handler() {
			public void handleMessage(Message msg) {
				// 取道消息后要做的事情
				// 比如跳转页面之类的
				startMenuActivity();
			}
		};
		
		// 直接发送消息物件
		handler.sendMessageDelayed(handler.obtainMessage(), 2000);
    }
    
    
    @Override
    protected void onDestroy() {
    	// Back during the splash must not open the game afterwards.
    	handler.removeCallbacksAndMessages(null);
    	super.onDestroy();
    }

    public void startMenuActivity() {
    	System.gc();
    	// Finishing first keeps the splash out of the back stack, so Back from the game does not
    	// return to it.
    	finish();
		Intent intent = new Intent(this, DrawActivity.class);
		startActivity(intent);
    }
}
