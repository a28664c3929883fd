/*
 * Shows one topic of the content tree by parsing the JSON object passed in the VALUE extra,
 * titling the screen with its Name, and adding one button per nested topic and per page. Topic
 * buttons reopen this screen with the nested object, and page buttons open DisplayImage with the
 * page content. Each opening bumps the shared page counter that sets the flag passed to setupAds.
 */
package fun.solretro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import fun.solretro.util.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DisplayPage extends BaseActivity {
	
	JSONArray topics = null;
	JSONArray pages = null;
	String topic = null;
	Context context = null;
	LinearLayout ll = null;
	
	@Override    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.readxmlfile);
        context = this;
        ++Constants.PAGES_COUNT;
        // True on every INTERSTITIAL_FREQUENCY-th opening: with 5, counts 5 and 10 give true, and
        // counts 1 to 4 give false.
        boolean showAdvertisement = Constants.PAGES_COUNT % Constants.INTERSTITIAL_FREQUENCY == 0;
        setupAds(showAdvertisement);

        topic = getIntent().getStringExtra(Constants.VALUE);

    	try{
    		// A missing Name key throws here; the catch below then leaves the rest of the screen
    		// unbuilt. A missing Topics or Pages key counts as an empty list.
    		JSONObject jsonObject = new JSONObject(topic);
        	setTitle(jsonObject.getString(Constants.TAG_NAME));
        	ll = findViewById(R.id.ll);
        	//Top tier
        	topics = jsonObject.has(Constants.TAG_TOPICS) ? jsonObject.getJSONArray(Constants.TAG_TOPICS) : new JSONArray();
        	iterateJSONArray(topics, Constants.TAG_TOPICS, context, ll);
        	//Pages inside a topic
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
     * Adds buttons in array order and records each entry's JSON under its Name in the shared map,
     * so a later duplicate name replaces the earlier entry. An element that is not an object or
     * lacks Name throws, and the buttons added so far stay in place.
     */
    public void iterateJSONArray(final JSONArray array, final String tag, final Context context, final LinearLayout ll) throws JSONException{
        for (int i = 0; i < array.length(); i++) {
        	final JSONObject subTopic = array.getJSONObject(i);
        	
			final String name = subTopic.getString(Constants.TAG_NAME);
			ReadJsonFile.getApplicationMap().put(name, subTopic.toString());
			
			Button button = new Button(context);
			button.setText(name);
			button.setTextSize(18);
			button.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v) {
		        	Button b = (Button)v;
		        	String value = subTopic.toString();
		        	Class<?> c = DisplayPage.class;
	        		// Pages send their pageContent; if that key is missing, the exception is
	        		// logged and the whole entry's JSON is sent instead.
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
