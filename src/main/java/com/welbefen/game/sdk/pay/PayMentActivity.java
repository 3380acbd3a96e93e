/*
 * Confirms an in-game purchase and returns the outcome as an activity result. onCreate reads the
 * price, product name, currency balance, pid, a user-defined string and a caller-supplied activity
 * class from the launching intent. It then binds views, attaches listeners and fills in values, in
 * that order. On confirm, enterPay checks the balance against the price and registers a network
 * callback before posting the pay request. The callback parses the JSON reply into a PayInfo. It
 * then finishes with a code: 0 with PayInfo on success, the server's own result value, -100 for an
 * unparsable reply, -101 for a network failure, or -102 when no id is stored.
 */
package com.welbefen.game.sdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.welbefen.ajb_game_sdk_lib.data.DataServices;
import com.welbefen.ajb_game_sdk_lib.model.PayInfo;
import com.welbefen.ajb_game_sdk_lib.net.HttpRequestParams;
import com.welbefen.ajb_game_sdk_lib.net.NetInterface;
import com.welbefen.ajb_game_sdk_lib.net.NetMessage;
import com.welbefen.ajb_game_sdk_lib.util.Logger;
import com.welbefen.game.sdk.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 付款
 */
public class PayMentActivity  extends Activity{
	public static final int PAYMENT_REQUEST_CODE=0;
    /**
     * Key under which the parsed PayInfo is placed on the result intent.
     */
    public static final String PAYMENT_RESULT="payment_result";
    
    String TAG="PayMentActivity";
	String accountName;
	String accountId;
	String gameName;
	String productName;
	String pId;
	Float productPrice;        //商品价格
	/**
	 * Balance compared against the price after scaling by 1000, as traced in initViewValue and
	 * enterPay.
	 */
	int gameCurrency;
	String userDefined = "";
	
	String gId = "";
	
    TextView tvAccount; 
    TextView tvGameName; 
    TextView tvProductName; 
    TextView tvProductPrice;
    TextView tvDeductPriceDian; //抵扣钻数
    TextView tvTotalDian;       //账户总钻
    ImageButton ib_enter_payment;
    Button btBack;
    WaitDialog waitDialog;
    
    /**
     * The caller's class; enterPay builds the result intent as an explicit intent for it.
     */
    Class activity_class;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_activity);
		// Missing extras default to 0, so an absent pid becomes the string "0".
		productPrice = getIntent().getFloatExtra("productPrice", 0);
		productName = getIntent().getStringExtra("productName");
		gameCurrency=getIntent().getIntExtra("gameCurrency", 0);
		pId = getIntent().getIntExtra("pid", 0)+"";
		gId = getIntent().getStringExtra("");
		userDefined = getIntent().getStringExtra("userDefined");
		activity_class = (Class)getIntent().getSerializableExtra("activity_class");
		//初始化
		initView();
		setOnClickListener();
		// Must follow initView, because it writes into the view fields bound there.
		initViewValue();
	}
	/**
	 * 初始化控件
	 */
	public void initView(){
		 tvAccount = (TextView)findViewById(R.id.tv_account);
		 tvGameName = (TextView)findViewById(R.id.tv_game_name);
		 tvProductName = (TextView)findViewById(R.id.tv_product_name);
		 tvProductPrice = (TextView)findViewById(R.id.tv_product_price);
		 tvDeductPriceDian = (TextView)findViewById(R.id.tv_deduct_price_dian);
		 tvTotalDian = (TextView)findViewById(R.id.tv_total_dian);
		 ib_enter_payment =(ImageButton)findViewById(R.id.ib_enter_payment);
		 btBack = (Button)findViewById(R.id.bt_back);
		 waitDialog=new WaitDialog(this, R.layout.wait_dialog, R.style.wait_dialog);
		
		 
	}
	/**
	 * 初始化值
	 */
	public void initViewValue(){
		tvGameName.setText(getApplicationName());
		tvAccount.setText(DataServices.getDyPhone(getApplicationContext()));
		tvProductName.setText(productName);
		// The layout's current text serves as the format template, so calling this twice would
		// format text that is already formatted. The price is wrapped in a font tag and rendered
		// by Html.fromHtml.
		tvProductPrice.setText(Html.fromHtml(String.format(tvProductPrice.getText().toString(), "<font color=\"#f10000\">"+productPrice+"</font>")));
		tvTotalDian.setText(String.format(tvTotalDian.getText().toString(), gameCurrency));
		
		// Shows the smaller of the scaled balance and the price. For example, a balance of 5000
		// with price 8.0 gives 5.0 < 8.0 and shows 5.0; a balance of 9000 shows 8.0.
		if(gameCurrency/1000f<productPrice){
			tvDeductPriceDian.setText(String.format(tvDeductPriceDian.getText().toString(), gameCurrency/1000f));
		}else{
			tvDeductPriceDian.setText(String.format(tvDeductPriceDian.getText().toString(), productPrice));
		}
		
	}
	/**
	 * controls setOnclick listener
	 */
	public void setOnClickListener(){
		btBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		/**
		 * 确认支付
		 */
		ib_enter_payment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				enterPay();
			}
		});
		
	    
	}
    
	public void enterPay(){
		final Intent intent=new Intent(this, activity_class); 
	    // Example: price 8.0 gives 8000, so balances of 8000 or less only show the toast and no
	    // request is sent.
	    if(productPrice*1000>=gameCurrency){
	    	Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
	    }else{
	    	 waitDialog.show();
		// Registered before posting so the reply reaches this callback, which dismisses the dialog
		// before any branch.
		NetInterface.setNetCallBack(new NetInterface.NetCallBack() {
			public void callBack(NetMessage netMessage) {
				waitDialog.dismiss();
				if (netMessage.getResult() == 0) {
					Logger.D(TAG,netMessage.getData().toString());
					try {
						JSONObject jsonObject=new JSONObject(netMessage.getData().toString());
					// The body's own "result" field decides the outcome: 0 parses "data" into
					// PayInfo and returns code 0, and any other value is passed through as the
					// result code.
					if(jsonObject.getInt("result")==0){
					Gson gson = new Gson();
					PayInfo payInfo = gson.fromJson(jsonObject.getString("data"),
							new TypeToken<PayInfo>() {
							}.getType());
					intent.putExtra(PAYMENT_RESULT, payInfo);
					intent.putExtra("", gId);
					setResult(0,intent);// 拉起支付成功
					finish();
				    }else{
				    	setResult(jsonObject.getInt("result"),intent);
						finish();
				    }
					} catch (JSONException e) {
						e.printStackTrace();
						setResult(-100,intent);
						finish();
					}
				} else {
					Logger.D(TAG, netMessage.getMessage());
					setResult(-101,intent);
					finish();
				}
			}

		});
		String dy_id = DataServices.getDyId(this);
		// The check comes after the callback is registered; without a stored id, nothing is posted
		// and the activity ends with -102.
		if(dy_id==null||"".equals(dy_id)){
			Logger.D(TAG, "");
			waitDialog.dismiss();
			setResult(-102,intent);// 拉起支付的前提不满足
			finish();
		}else{
		// A non-empty gId selects payDwonDatas, which also sends gId. Both variants send the price
		// times 1000 rounded (8.25 becomes 8250), the raw price and 0f.
		if(gId!=null&&!"".equals(gId)){
			NetInterface.postHttp(this,
						"/anjubaoGame/player/pay",
						HttpRequestParams.payDwonDatas(this, dy_id,
								pId, gId,
								Math.round(productPrice * 1000),
								productPrice, 0f, userDefined));
		}else{
			NetInterface.postHttp(this,
					"/anjubaoGame/player/pay",
					HttpRequestParams.payDatas(this, dy_id,
							pId, Math.round(productPrice * 1000),
							productPrice, 0f, userDefined));
		}
		}
	    }
	}
    /**
     * get current game's name
     * @return applicationName
     */
    public String getApplicationName(){
    	 PackageManager packageManager = null;
 	    ApplicationInfo applicationInfo = null;
 	    try {
		       packageManager = getApplicationContext().getPackageManager();
		      // Reads this app's own ApplicationInfo so that its label can be shown as the game
		      // name.
		      applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
		       }catch (PackageManager.NameNotFoundException e) {           
                 applicationInfo = null;       
             }
 	    String applicationName = 
 	      (String) packageManager.getApplicationLabel(applicationInfo);
        return applicationName;
    }

	@Override
	protected void onResume() {
		super.onResume();
	}


	
	  

	/**
	 * Returns 0 when the string is not a valid number, after printing the stack trace.
	 */
	private double getDouble(String string) {
		double money=0;
		try{
			money=Double.parseDouble(string);
		}catch(NumberFormatException e){
			e.printStackTrace();
		}
		return money;
	}


}
