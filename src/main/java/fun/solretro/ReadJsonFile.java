/*
 * Builds the start screen: it loads purchase ownership from the purchase database, sets up ads and
 * the one-time rater prompt, then reads the asset jsonFile.txt, takes its Application object and
 * adds a button for each top-level topic and page. Topic buttons lead to DisplayPage and page
 * buttons to DisplayImage, and every entry's JSON is stored in a static map shared with
 * DisplayPage. The static context saved in onCreate is what checkIfOwnsItems uses, so that check
 * needs this activity to have been created first. The options menu offers sharing, the purchase
 * screen and a store search.
 */
package fun.solretro;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import fun.solretro.billing.Dungeons;
import fun.solretro.billing.PurchaseDatabase;
import fun.solretro.util.AppRater;
import fun.solretro.util.BaseActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadJsonFile extends BaseActivity {
	
	LinearLayout ll;
	
	static Set<String> ownedItems = new HashSet<String>();
	JSONArray topics = null;
	JSONArray pages = null;
	String name = null;
	/**
	 * Static, so the rater is invoked at most once per process even when this screen is recreated.
	 */
	static boolean raterLaunched = false;
	static Map<String, String> applicationMap = new HashMap<String, String>();
	static Context context = null;
	
	 @Override    
	 public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.readxmlfile);
        context = this;
        
        doInitializeOwnedItems();
        setupAds();
        if(!raterLaunched){
        	AppRater.app_launched(this);
        	raterLaunched = true;
        }
        
        try {
        	String feed = readJsonFile("jsonFile.txt");
        	// A missing Application key or empty or unparsable asset text throws here, and the
        	// catch then leaves the list without buttons.
        	JSONObject jsonObject = new JSONObject(feed).getJSONObject(Constants.TAG_APPLICATION);
        	ll = findViewById(R.id.ll);
        	//Top tier
        	topics = jsonObject.has(Constants.TAG_TOPICS) ? jsonObject.getJSONArray(Constants.TAG_TOPICS) : new JSONArray();
        	iterateJSONArray(topics, Constants.TAG_TOPICS, context, ll);
        	//Top-level pages
        	pages = jsonObject.has(Constants.TAG_PAGES) ? jsonObject.getJSONArray(Constants.TAG_PAGES) : new JSONArray();
        	iterateJSONArray(pages, Constants.TAG_PAGES, context, ll);
        	//INVISIBLE BUTTON AT THE END
			Button invisibleButton = new Button(context);
			invisibleButton.setVisibility(View.INVISIBLE);
			ll.addView(invisibleButton);
	    } catch (Exception e) {
           e.printStackTrace();
    	}
    }
    
    /**
     * Concatenates the asset's lines without their line breaks. On any read error it logs and
     * returns what was read so far, which may be an empty string; the reader is closed whenever it
     * was opened.
     */
    private String readJsonFile(String fileName) {
    	BufferedReader input = null;
    	StringBuilder buffer = new StringBuilder();
    	try {
    		AssetManager am = getAssets();
    		InputStream inputStream = am.open(fileName);
	    	input = new BufferedReader(new InputStreamReader(inputStream));
    	    String line = "";
    	    while ((line = input.readLine()) != null)
    	    	buffer.append(line);
    	} catch (Exception e) {
    		e.printStackTrace();
        } finally {
        	try {
        		if (input != null)
        			input.close();
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        }
		return buffer.toString();
	}
    
	/**
	 * Name-to-JSON map filled by both activities' iterateJSONArray; entries persist for the
	 * process and are overwritten by name.
	 */
	public static Map<String, String> getApplicationMap() {
		return applicationMap;
	}
	/*=============Actionbar=============*/
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();//fill the menu;
        inflater.inflate(R.layout.game_menu, menu);
        return true;
    }
    
	@Override  
    public boolean onOptionsItemSelected(MenuItem item) {  
        boolean returnValue = true;
        switch (item.getItemId()) {
        case R.id.share:
        	String data="https://market.android.com/details?id="+getPackageName();
        	share(data);
        	break;
        // Opens the Dungeons purchase screen.
        case R.id.stopAd:
            Intent i = new Intent(getApplicationContext(), Dungeons.class);
            startActivity(i);
        	break;
        case R.id.more:
        	Intent moreAppsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=example+publisher&c=apps"));
        	startActivity(moreAppsIntent);
        	break;	
        default:  
            returnValue = super.onOptionsItemSelected(item);  
            break;  
        }  
          
        return returnValue;  
    } 
    
    /**
     * Sends a store link built from this app's package name as plain text through the system
     * chooser.
     */
    private void share(String data) {
    	final Intent sendIntent=new Intent(Intent.ACTION_SEND);
    	sendIntent.setType("text/plain");
    	sendIntent.putExtra(Intent.EXTRA_TEXT, data);
    	startActivity(Intent.createChooser(sendIntent, "Share application with Friends"));
    }
   /*=============Billing=============*/
   private void doInitializeOwnedItems() {
       final PurchaseDatabase mPurchaseDatabase = new PurchaseDatabase(this);
       // Rebuilds the owned set from scratch on each onCreate, reading the _id column of every
       // purchased row; a null cursor leaves the set empty.
       ownedItems = new HashSet<String>();
       Cursor cursor = mPurchaseDatabase.queryAllPurchasedItems();
       if (cursor == null) {
           return;
       }

       try {
           final int productIdCol = cursor
                   .getColumnIndexOrThrow("_id");
           while (cursor.moveToNext()) {
               final String productId = cursor.getString(productIdCol);
               ownedItems.add(productId);
            }
       } finally {
            // Cursor and database are closed even if reading a row throws.
            cursor.close();
            mPurchaseDatabase.close();
        }
    }
	
	/**
	 * Because && binds tighter than ||, this is true if either the locally loaded set or the
	 * Dungeons set contains the product string; each set is checked for null before use.
	 */
	public static boolean checkIfOwnsItems(){
		return (ownedItems != null && ownedItems.contains(context.getString(R.string.product)) || 
				(Dungeons.getmOwnedItems() != null && Dungeons.getmOwnedItems().contains(context.getString(R.string.product))));
	}

    /**
     * Same logic as DisplayPage.iterateJSONArray: topic buttons open DisplayPage with the entry's
     * JSON, other buttons open DisplayImage with pageContent, falling back to the entry's JSON if
     * that key is missing. An invalid element throws and stops the loop, keeping earlier buttons.
     */
    public void iterateJSONArray(final JSONArray array, final String tag, final Context context, final LinearLayout ll) throws JSONException{
        for (int i = 0; i < array.length(); i++) {
        	final JSONObject subTopic = array.getJSONObject(i);
        	
			final String name = subTopic.getString(Constants.TAG_NAME);
			getApplicationMap().put(name, subTopic.toString());
			
			Button button = new Button(context);
			button.setText(name);
			button.setTextSize(18);
			button.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v) {
		        	Button b = (Button)v;
		        	String value = subTopic.toString();
		        	Class<?> c = DisplayPage.class;
	        		if(!tag.equals(Constants.TAG_TOPICS)){
	                	try {
	        				value = subTopic.getString(Constants.TOPIC_PAGE_CONTENT);
	        			} catch (JSONException e) {
	        				e.printStackTrace();
	        			}
	                	c = DisplayImage.class;
	        		}
	    	        Intent i = new Intent(context, c);
	    	        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    	        i.putExtra(Constants.TAG_NAME, b.getText().toString());
	    	        i.putExtra(Constants.VALUE, value);
	    	        context.startActivity(i);        	
		        }
		     });
        	ll.addView(button);
        }
    }
}
