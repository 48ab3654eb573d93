/*
 * City picker that hands back the chosen city as a JSON string in the "json" result extra with
 * RESULT_OK, then finishes. onCreate reads city data cached in ParkTimeManager. Up to three
 * "common_city" entries fill the hot-city slots, and the "py" object, keyed by letter, fills both
 * a flat city list and a letter side bar. The city name saved under "cityname" is marked with its
 * image in a matching hot slot, or shown in slot 0 when no hot slot matches. currentCity holds
 * that city's entry from the letter lists. scrollToLetter connects the side bar to the list.
 */
package app.baf.com.quavirio.control;

import adapters.SideBarAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import com.flyco.roundview.RoundRelativeLayout;

import lists.CityListAdapter;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;


import parktime.ParkTimeManager;

import app.util.ToastUtil;

import screens.ScrollListener;
import screens.CityClickListener;

import itemclick.ItemClickListener;

import results.ResultCallback;
import app.util.UserPrefs;

public class City1Activity extends BaseActivity implements View.OnClickListener {

    public RelativeLayout cityLayout0;
    public RelativeLayout cityLayout1;
    public RelativeLayout cityLayout2;
    public RelativeLayout cityLayout3;
    public ImageView backIcon;
    /**
     * The city last placed into the result intent.
     */
    public JSONObject selectedJson;
    public ImageView cityImage0;
    public ImageView cityImage1;
    public ImageView cityImage2;
    public ImageView cityImage3;
    public TextView cityText0;
    public TextView cityText1;
    public TextView cityText2;
    public TextView cityText3;
    /**
     * Stays null until a city in the letter lists has a title equal to the saved city name; slot 0
     * returns a result only when it is set.
     */
    public JSONObject currentCity = null;
    /**
     * Letters in the key order of the "py" object; a letter's index here is also its side bar row,
     * which is the index scrollToLetter receives.
     */
    public final ArrayList letters = new ArrayList();
    public ListView cityListView;
    public SideBarAdapter sideBarAdapter;
    public CityListAdapter cityAdapter;
    public RecyclerView sideBarView;
    public TextView dialogText;
    public RoundRelativeLayout inputLayout;
    /**
     * Every city of every letter in one flat list, grouped in the same letter order as letters.
     */
    public final ArrayList cityItems = new ArrayList();
    public JSONArray commonCities;
    public LinearLayout hotCityLayout;
    /**
     * Registered in onCreate, before the activity starts, as the result API requires; its results
     * go to ResultCallback with code 6.
     */
    public ActivityResultLauncher pickCityLauncher;

    @Override
    public void onClick(View v) {
        // Slot 0 returns currentCity, or shows a toast when the saved city was not found in the
        // lists; slots 1 to 3 return common_city entries 0 to 2.
        if (v.getId() == cityLayout0.getId()){
            if (currentCity != null){
                selectedJson = currentCity;
                Intent intent = new Intent();
                intent.putExtra("json", selectedJson.toString());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }else{
                ToastUtil.showText(City1Activity.this, "当前城市没有开通，请选择其他城市");
            }
            return;
        }
        if (v.getId() == R.id.viewCity1){
            selectedJson = commonCities.optJSONObject(0);
            Intent intent = new Intent();
            intent.putExtra("json", selectedJson.toString());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        if (v.getId() == R.id.viewCity2){
            selectedJson = commonCities.optJSONObject(1);
            Intent intent = new Intent();
            intent.putExtra("json", selectedJson.toString());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        if (v.getId() == R.id.viewCity3){
            selectedJson = commonCities.optJSONObject(2);
            Intent intent = new Intent();
            intent.putExtra("json", selectedJson.toString());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_city1);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        pickCityLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultCallback(this, 6));

        backIcon = (ImageView) findViewById(R.id.ivBack);
        hotCityLayout = (LinearLayout) findViewById(R.id.ll_hot_city);
        cityLayout0 = (RelativeLayout) findViewById(R.id.viewCity0);
        cityLayout1 = (RelativeLayout) findViewById(R.id.viewCity1);
        cityLayout2 = (RelativeLayout) findViewById(R.id.viewCity2);
        cityLayout3 = (RelativeLayout) findViewById(R.id.viewCity3);
        cityText0 = (TextView) findViewById(R.id.tvCity0);
        cityText1 = (TextView) findViewById(R.id.tvCity1);
        cityText2 = (TextView) findViewById(R.id.tvCity2);
        cityText3 = (TextView) findViewById(R.id.tvCity3);
        cityImage0 = (ImageView) findViewById(R.id.imgCity0);
        cityImage1 = (ImageView) findViewById(R.id.imgCity1);
        cityImage2 = (ImageView) findViewById(R.id.imgCity2);
        cityImage3 = (ImageView) findViewById(R.id.imgCity3);
        cityListView = (ListView) findViewById(R.id.recyclerView);
        dialogText = findViewById(R.id.tvDialog);
        inputLayout = (RoundRelativeLayout) findViewById(R.id.viewInput);
        sideBarView = findViewById(R.id.rvSideBar);
        sideBarView.setLayoutManager(new LinearLayoutManager(this));

        cityLayout0.setOnClickListener(this);
        cityLayout1.setOnClickListener(this);
        cityLayout2.setOnClickListener(this);
        cityLayout3.setOnClickListener(this);

        // List taps go to ItemClickListener; the back icon and the search box use
        // CityClickListener with codes 0 and 1.
        cityListView.setOnItemClickListener(new ItemClickListener(this, 1));

        backIcon.setOnClickListener(new CityClickListener(this, 0));
        inputLayout.setOnClickListener(new CityClickListener(City1Activity.this, 1));

        // Touches on the letter side bar are handled by ScrollListener, which is given this
        // activity.
        sideBarView.addOnItemTouchListener(new ScrollListener(City1Activity.this));

        ParkTimeManager manager = ParkTimeManager.getInstance();
        JSONObject json = manager.cityData;

        // Without cached city data the screen keeps its listeners but shows no hot cities and no
        // list.
        if (null == json){
            return;
        }

        commonCities = json.optJSONArray("common_city");
        JSONObject pinyinLetters = json.optJSONObject("py");

        if (commonCities != null) {
            hotCityLayout.setVisibility(View.VISIBLE);

            // Each pass fills every slot up to i, so after the loop slots 1 to min(n, 3) are
            // visible and titled; for example, two common cities show slots 1 and 2, and entries
            // past the third are ignored.
            for (int i=0;i<commonCities.length();i++){
                if (i==0){
                    cityLayout1.setVisibility(View.VISIBLE);
                    cityText1.setText(commonCities.optJSONObject(0).optString("title"));
                }
                if (i==1){
                    cityLayout1.setVisibility(View.VISIBLE);
                    cityLayout2.setVisibility(View.VISIBLE);
                    cityText1.setText(commonCities.optJSONObject(0).optString("title"));
                    cityText2.setText(commonCities.optJSONObject(1).optString("title"));
                }
                if (i==2){
                    cityLayout1.setVisibility(View.VISIBLE);
                    cityLayout2.setVisibility(View.VISIBLE);
                    cityLayout3.setVisibility(View.VISIBLE);
                    cityText1.setText(commonCities.optJSONObject(0).optString("title"));
                    cityText2.setText(commonCities.optJSONObject(1).optString("title"));
                    cityText3.setText(commonCities.optJSONObject(2).optString("title"));
                }
            }

            UserPrefs userSession = UserPrefs.getInstance();
            String cityName = UserPrefs.getInstance().get(City1Activity.this, "cityname");

            // bl records whether the saved city name matches a hot slot title; without a match,
            // slot 0 shows the saved name as the current city.
            boolean bl = false;
            if (cityText1.getText().toString().equals(cityName)){
                bl = true;
                cityImage1.setVisibility(View.VISIBLE);
            }
            if (cityText2.getText().toString().equals(cityName)){
                bl = true;
                cityImage2.setVisibility(View.VISIBLE);
            }
            if (cityText3.getText().toString().equals(cityName)){
                bl = true;
                cityImage3.setVisibility(View.VISIBLE);
            }
            if (!bl){
                cityLayout0.setVisibility(View.VISIBLE);
                cityImage0.setVisibility(View.VISIBLE);
                cityText0.setText(cityName);
            }
        }else{
            hotCityLayout.setVisibility(View.GONE);
        }

        if (pinyinLetters != null) {
            // Clearing first keeps a letter from being listed twice if this block runs again.
            letters.clear();
            Iterator<String> letterKeys = pinyinLetters.keys();
            while (letterKeys.hasNext()) {
                String letter = letterKeys.next();
                letters.add(letter);

                JSONArray citiesOfLetter = pinyinLetters.optJSONArray(letter);
                for (int i = 0; i < citiesOfLetter.length(); i++) {
                    JSONObject city = citiesOfLetter.optJSONObject(i);
                    cityItems.add(city);
                    UserPrefs.getInstance();
                    // Compares each title with the saved city name; if several cities share the
                    // name, the last one wins.
                    if (city.optString("title").equals(UserPrefs.getInstance().get(City1Activity.this, "cityname"))){
                        currentCity = city;
                    }
                }
            }
            sideBarAdapter = new SideBarAdapter();
            // -1 leaves every side bar row unhighlighted until scrollToLetter picks one.
            sideBarAdapter.selectedIndex = -1;
            sideBarAdapter.letters = letters;
            sideBarView.setAdapter(sideBarAdapter);

            cityAdapter = new CityListAdapter(0);
            cityAdapter.cityItems = cityItems;
            cityAdapter.activity = City1Activity.this;
            cityListView.setAdapter(cityAdapter);
        }
    }

    public static final int DEFAULT_INDEX = 0;

    /**
     * Index -1 means no letter was hit and changes nothing. Otherwise it highlights that side bar
     * row, shows the letter in dialogText and selects the list position the adapter reports for
     * it. For example, index 2 with letters [A, B, C] highlights C and jumps to C's cities.
     * Nothing in this method hides dialogText again.
     */
    public static void scrollToLetter(City1Activity activity, int index){
        if (index == -1){
            return;
        }
        String letter = (String) activity.letters.get(index); // 获得当前选择的字母位置
        activity.sideBarAdapter.selectedIndex = index;
        activity.sideBarAdapter.notifyDataSetChanged();
        activity.dialogText.setText(letter);
        activity.dialogText.setVisibility(View.VISIBLE);
        // DEFAULT_INDEX 0 takes the letter key's first character, which is the value the adapter
        // looks up.
        int position = activity.cityAdapter.getPositionForLetter(letter.charAt(DEFAULT_INDEX));
        activity.cityListView.setSelection(position);
    }
}
