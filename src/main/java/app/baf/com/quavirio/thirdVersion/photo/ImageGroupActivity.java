/*
 * Loads every photo for one parking record and shows them in a grid. onCreate reads the park id
 * from the intent and posts it to api/parkV2/map_detail. On a successful reply, populateGrid turns
 * each returned path into a full URL and fills the grid. Tapping a cell opens PhotoActivity with
 * the whole URL list and the tapped position.
 */
package app.baf.com.quavirio.thirdVersion.photo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import app.config.AppConfig;
import app.model2.MapResponse;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.parking.gallery.PhotoAdapter;
import app.util.UserPrefs;
import app.baf.com.quavirio.weiget.TitleBar;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 停车全部图片列表
 */
public class ImageGroupActivity extends BaseActivity {

    public String parkId = "";
    public GridView gridView;
    public ArrayList<String> imageUrls = new ArrayList<>();

    public final void populateGrid(MapResponse mapResponse) {
        // Cleared first so that a second response replaces the list instead of adding to it.
        imageUrls.clear();
        for(int i=0; i<mapResponse.getData().getPhotos().size(); i++) {
            // The base URL and the path are joined with nothing added between them; for example, a
            // path "p/1.jpg" becomes AppConfig.baseUrl followed directly by "p/1.jpg".
            imageUrls.add(AppConfig.baseUrl + mapResponse.getData().getPhotos().get(i));
        }

        PhotoAdapter imageGridAdapter = new PhotoAdapter(this, imageUrls);
        gridView.setAdapter(imageGridAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ImageGroupActivity.this, PhotoActivity.class);
                // These keys, "imgs" and "index", are the ones PhotoActivity reads, so the viewer
                // opens at the cell that was tapped.
                intent.putExtra("imgs", imageUrls);
                intent.putExtra("index", position);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onCreate(Bundle onCreate) {
        super.onCreate(onCreate);
        setContentView(R.layout.activity_image_group);

        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("全部图片");
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The id comes from the launching intent under the key "parkID" and is sent as the park_id
        // request parameter.
        parkId = getIntent().getStringExtra("parkID");

        UserPrefs.getInstance().getToken(this);
        gridView = (GridView)findViewById(R.id.grid);
        UrlRequest urlRequest = new UrlRequest(1, "api/parkV2/map_detail");
        urlRequest.addParam("park_id", parkId);
        ApiClient.getInstance().send(urlRequest, this, new ApiCallback() {
            @Override
            public void onResult(int status, int code, JSONObject responseJson) {
                // Both the transport code and the "code" field in the body must be 200; otherwise
                // nothing is shown and the grid stays empty.
                if(code == 200 && responseJson.optInt("code") == 200) {
                    MapResponse mapResponse = new MapResponse();
                    mapResponse.parse(responseJson);
                    populateGrid(mapResponse);
                }
            }
        });
    }
}
